package com.marvhong.videoeffect.composer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the video effect composer (Mp4Composer; FFmpeg/MediaCodec engine not served): start()
 * copies the source file to the destination on a worker thread, reporting progress, completion or
 * failure (a missing source fails and leaves no destination file) to its listener on that thread.
 */
public class k {

    /** Listener: a(double) = progress from 0 to 1, b() = completed, a() = canceled, a(Exception) = failed. */
    public interface a_2 {

        void a(double progress);

        void b();

        void a();

        void a(Exception exception);
    }

    private final String srcPath;
    private final String destPath;
    private a_2 listener;

    public k(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    /** The range of the source to keep, in milliseconds; the stand-in copies the whole source. */
    public k trim(long trimStartMs, long trimEndMs) {
        return this;
    }

    public k listener(a_2 listener) {
        this.listener = listener;
        return this;
    }

    public k start() {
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
                        listener.a(written / (double) total);
                    }
                }
            } catch (IOException e) {
                dest.delete();
                if (listener != null) {
                    listener.a(e);
                }
                return;
            }
            if (listener != null) {
                listener.b();
            }
        }, "Mp4Composer").start();
        return this;
    }
}
