/*
 * Wraps one MediaMetadataRetriever that is opened on a video path in the constructor. Callers read
 * the duration string, pull frames out as JPEG files, and call release when they are done. Every
 * method is synchronized on the instance, so frame grabs from several threads run one at a time
 * against the single retriever.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reads one video's duration and frames through MediaMetadataRetriever.
 */
class VideoExtractor {

    /**
     * One retriever per instance. It is bound to its source in the constructor and freed only by
     * release.
     */
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    VideoExtractor(String videoPath) {
        retriever.setDataSource(videoPath);
    }

    /** The duration in milliseconds as a decimal string, or null when the file has none. */
    synchronized String getVideoDuration() {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * Writes the frame nearest to timeMs as a JPEG into dir and describes it; path is null when the
     * frame could not be read or written.
     */
    synchronized VideoEditInfo extractFrame(long timeMs, String dir) {
        VideoEditInfo info = new VideoEditInfo();
        info.time = timeMs;
        // getFrameAtTime takes microseconds, hence the factor 1000: 2500 ms becomes 2500000 us.
        // CLOSEST_SYNC returns the nearest sync frame, so the image can come from a time other
        // than the one requested.
        Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (frame == null) {
            return info;
        }
        // System.nanoTime keeps the names distinct when several frames go into the same directory.
        File file = new File(dir, "frame_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            info.path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled whether or not the write succeeded, because its pixels are
            // not needed once compress has run.
            frame.recycle();
        }
        return info;
    }

    synchronized void release() {
        // Exceptions from release are printed and swallowed, so teardown never throws to the
        // caller.
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
