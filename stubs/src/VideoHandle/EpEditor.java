/*
 * Joins the inputs as raw bytes, with no decoding or re-encoding, while EpMedia runs FFmpeg to
 * build one new video from them.
 */
package VideoHandle;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Stand-in for the FFmpeg based EpMedia editor (engine not served). merge(...): on a worker thread
 * it writes the inputs one after another, byte for byte, into the output file, reporting progress per
 * input; no input or a missing input fails and leaves no output file.
 */
public class EpEditor {

    /** Output option: the path of the file to write. */
    public static class OutputOption {

        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    public static void merge(Context context, final List<EpVideo> videos, final OutputOption output, final OnEditorListener listener) {
        new Thread(() -> {
            File outFile = new File(output.outPath);
            try {
                if (videos.isEmpty()) {
                    throw new IOException("no input");
                }
                byte[] buffer = new byte[64 * 1024];
                try (OutputStream out = new FileOutputStream(outFile)) {
                    for (int i = 0; i < videos.size(); i++) {
                        try (InputStream in = new FileInputStream(videos.get(i).getVideoPath())) {
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        }
                        listener.onProgress((i + 1) / (float) videos.size());
                    }
                }
            } catch (IOException ex) {
                outFile.delete();
                listener.onFailure();
                return;
            }
            listener.onSuccess();
        }, "EpEditor").start();
    }
}
