package com.marvhong.videoeffect.composer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the video effect composer (FFmpeg/MediaCodec engine not served): start()
 * copies the source file to the destination on a worker thread, reporting progress, completion or
 * failure (a missing source fails and leaves no destination file) to its listener on that thread.
 */
public class Mp4Composer {

    /** Listener: progress from 0 to 1, completed, canceled, failed. */
    public interface Listener {

        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }

    private final String srcPath;
    private final String destPath;
    private Listener listener;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    /** The range of the source to keep, in milliseconds; the stand-in copies the whole source. */
    public Mp4Composer trim(long trimStartMs, long trimEndMs) {
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        new Thread(() -> {
            File src = new File(srcPath);
            File dest = new File(destPath);
            long total = Math.max(1, src.length());
            long written = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    written += n;
                    if (listener != null) {
                        listener.onProgress(written / (double) total);
                    }
                }
            } catch (IOException e) {
                dest.delete();
                if (listener != null) {
                    listener.onFailed(e);
                }
                return;
            }
            if (listener != null) {
                listener.onCompleted();
            }
        }, "Mp4Composer").start();
        return this;
    }
}
