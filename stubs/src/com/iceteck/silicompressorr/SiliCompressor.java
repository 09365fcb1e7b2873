package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the SiliCompressor video compressor (MediaCodec engine not served): compressVideo copies
 * the video into a new file in the destination folder and returns its path. Like the real one it blocks
 * the calling thread; a missing video fails with an exception and leaves no file.
 */
public class SiliCompressor {

    private static final SiliCompressor INSTANCE = new SiliCompressor();

    /** The stand-in needs no context: it only reads and writes files. */
    public static SiliCompressor with(Context context) {
        return INSTANCE;
    }

    /**
     * outWidth, outHeight and bitrate are ignored: the result holds the same bytes as the source,
     * not a video re-encoded to that size and rate.
     */
    public String compressVideo(String videoPath, String destinationDir, int outWidth, int outHeight, int bitrate)
            throws IOException {
        File dest = new File(destinationDir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(videoPath); OutputStream out = new FileOutputStream(dest)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            dest.delete();
            throw e;
        }
        return dest.getAbsolutePath();
    }
}
