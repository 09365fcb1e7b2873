/*
 * Checks CameraRtmpActivity's RTMP push against a Python stub server started as a child process,
 * which prints one line per event it receives and writes what is published to an FLV file in a
 * temporary folder. startServer reads the server's first line to learn its port and points the
 * "rtmp.url" property at it. startPush is called once to connect on an "rtmp-connect" thread and
 * again to stop, and joinThread waits for that thread before the test goes on. stopServer clears
 * the property and the audio source and kills the server process.
 */
package com.evlebex.pusherrtmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraRtmpActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Process server;

    @After
    public void stopServer() {
        System.clearProperty("rtmp.url");
        ShadowAudioRecord.clearSource();
        if (server != null) {
            server.destroy();
        }
    }

    private BufferedReader startServer() throws Exception {
        // Port 0 lets the server pick a free port; readLine blocks until it has printed the line
        // that names it.
        server = new ProcessBuilder("python3", "stubs/server/rtmp_server.py", "--port", "0",
                "--dir", folder.getRoot().getPath()).redirectErrorStream(true).start();
        BufferedReader events = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // The port is the third space-separated word of the server's first line.
        String port = events.readLine().split(" ")[2];
        System.setProperty("rtmp.url", "rtmp://127.0.0.1:" + port + "/myapp/mystream");
        return events;
    }

    @Test
    public void pushReachesTheServerSequenceHeaderFirst() throws Exception {
        BufferedReader events = startServer();
        // Microphone PCM paced like a device; the host's AAC encoder makes a 6-byte frame of each chunk.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(23);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // The fake encoder copies the first 6 bytes of each input chunk into a 6-byte output
        // frame; with the 2-byte FLV AAC tag header this becomes the 8-byte "audio data 8" tag.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 6,
                (in, out) -> {
                    byte[] frame = new byte[6];
                    in.get(frame);
                    out.put(frame);
                }));
        CameraRtmpActivity activity = Robolectric.buildActivity(CameraRtmpActivity.class).setup().get();

        activity.startPush(null);
        joinThread("rtmp-connect");
        CameraPushCallback media = new CameraPushCallback(new CameraConnectListener(activity));
        // Start codes are stripped: SPS 9-4=5 and PPS 6-4=2 bytes, plus 11 fixed decoder-config
        // bytes and the 5-byte video tag header, give "video seq 23".
        media.onSpsPps(new byte[]{0, 0, 0, 1, 0x67, 0x42, 0, 0x1f, 1}, new byte[]{0, 0, 0, 1, 0x68, 2});
        // A 4-byte payload after the start code, a 4-byte length prefix and the 5-byte tag header
        // give "video key 13".
        media.onVideoData(new byte[]{0, 0, 0, 1, 0x65, 1, 2, 3}, true);
        // A 2-byte payload with the same 4+5 bytes of framing gives "video inter 11".
        media.onVideoData(new byte[]{0, 0, 0, 1, 0x41, 4}, false);
        List<String> lines = new ArrayList<>();
        // the encoder's audio goes out meanwhile: wait (up to 5 s) for a few frames of it
        for (int i = 0; i < 100 && Collections.frequency(lines, "audio data 8") < 3; i++) {
            Thread.sleep(50);
            while (events.ready()) {
                lines.add(events.readLine());
            }
        }
        // The second call stops the push, so the server next logs deleteStream and then "closed",
        // which ends the read loop below.
        activity.startPush(null);

        for (String line = events.readLine(); line != null && !line.equals("closed"); line = events.readLine()) {
            lines.add(line);
        }
        // Audio lines are split off because how many there are and where they fall among the video
        // lines depend on timing; only their contents are checked.
        List<String> audio = new ArrayList<>(lines);
        audio.removeIf(line -> !line.startsWith("audio "));
        lines.removeAll(audio);
        assertEquals(Arrays.asList("connect myapp", "createStream 1", "publish myapp/mystream",
                "video seq 23", "video key 13", "video inter 11", "deleteStream 1"), lines);
        // The first audio line is the AAC sequence header (2 tag bytes plus 2 config bytes), and
        // every later one is a data frame.
        int frames = audio.size() - 1;
        assertTrue(frames > 0);
        assertEquals("audio seq 4", audio.get(0));
        assertEquals(Collections.nCopies(frames, "audio data 8"), audio.subList(1, audio.size()));
        // FLV header and first back pointer, then each tag with its 11-byte header and back pointer
        assertEquals(13 + 23 + 13 + 11 + 4 + 8 * frames + (4 + frames) * (11 + 4),
                new File(folder.getRoot(), "myapp_mystream.flv").length());
    }

    @Test
    public void stopTappedWhileConnectingEndsTheConnection() throws Exception {
        BufferedReader events = startServer();
        CameraRtmpActivity activity = Robolectric.buildActivity(CameraRtmpActivity.class).setup().get();

        activity.startPush(null);
        // The second call comes before the connect thread finishes, so the stop must take effect
        // once the connection is made.
        activity.startPush(null);
        joinThread("rtmp-connect");

        // The connection was still made and then closed, so the server sees publish followed
        // straight by deleteStream and no media.
        assertNull(activity.streamer);
        List<String> lines = new ArrayList<>();
        for (String line = events.readLine(); line != null && !line.equals("closed"); line = events.readLine()) {
            lines.add(line);
        }
        assertEquals(Arrays.asList("connect myapp", "createStream 1", "publish myapp/mystream", "deleteStream 1"), lines);
    }

    @Test
    public void failedConnectIsReported() throws Exception {
        int port;
        // Binding and closing a socket yields a port on which nothing listens, so the connect is
        // refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("rtmp.url", "rtmp://127.0.0.1:" + port + "/myapp/mystream");
        CameraRtmpActivity activity = Robolectric.buildActivity(CameraRtmpActivity.class).setup().get();

        activity.startPush(null);
        joinThread("rtmp-connect");
        // The failure toast is posted to the main looper from the connect thread, so the looper
        // must run before it can be read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
        assertNull(activity.streamer);
    }

    /**
     * Looks the thread up by name among all live threads and waits at most 10 s for each match; a
     * thread that has already ended is not found, and the method returns at once.
     */
    private static void joinThread(String name) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(name)) {
                thread.join(10000);
            }
        }
    }
}
