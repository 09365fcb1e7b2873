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
 * Stand-in for the FFmpeg based EpMedia editor (engine not served). a(...) merges: on a worker thread
 * it writes the inputs one after another, byte for byte, into the output file, reporting progress per
 * input; no input or a missing input fails and leaves no output file.
 */
public class EpEditor {

    /** Output option (OutputOption): the path of the file to write. */
    public static class a_2 {

        final String outPath;

        public a_2(String outPath) {
            this.outPath = outPath;
        }
    }

    public static void a(Context context, final List<e> videos, final a_2 output, final f listener) {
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
                        listener.a((i + 1) / (float) videos.size());
                    }
                }
            } catch (IOException ex) {
                outFile.delete();
                listener.a();
                return;
            }
            listener.onSuccess();
        }, "EpEditor").start();
    }
}
