package com.evlebex.pusherrtmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraRtmpActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Process server;

    @After
    public void stopServer() {
        System.clearProperty("rtmp.url");
        if (server != null) {
            server.destroy();
        }
    }

    @Test
    public void pushReachesTheServerSequenceHeaderFirst() throws Exception {
        server = new ProcessBuilder("python3", "stubs/server/rtmp_server.py", "--port", "0",
                "--dir", folder.getRoot().getPath()).redirectErrorStream(true).start();
        BufferedReader events = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String port = events.readLine().split(" ")[2];
        System.setProperty("rtmp.url", "rtmp://127.0.0.1:" + port + "/myapp/mystream");
        CameraRtmpActivity activity = Robolectric.buildActivity(CameraRtmpActivity.class).setup().get();

        activity.startPush(null);
        joinThread("rtmp-connect");
        CameraPushCallback media = new CameraPushCallback(new CameraConnectListener(activity));
        media.onSpsPps(new byte[]{0, 0, 0, 1, 0x67, 0x42, 0, 0x1f, 1}, new byte[]{0, 0, 0, 1, 0x68, 2});
        media.onVideoData(new byte[]{0, 0, 0, 1, 0x65, 1, 2, 3}, true);
        media.onVideoData(new byte[]{0, 0, 0, 1, 0x41, 4}, false);
        media.onAudioData(new byte[]{0x21, 0x10});
        activity.startPush(null);

        List<String> lines = new ArrayList<>();
        for (String line = events.readLine(); line != null && !line.equals("closed"); line = events.readLine()) {
            lines.add(line);
        }
        assertEquals(Arrays.asList("connect myapp", "createStream 1", "publish myapp/mystream",
                "video seq 23", "video key 13", "video inter 11", "audio seq 4", "audio data 4",
                "deleteStream 1"), lines);
        // FLV header and first back pointer, then each tag with its 11-byte header and back pointer
        assertEquals(13 + 23 + 13 + 11 + 4 + 4 + 5 * (11 + 4),
                new File(folder.getRoot(), "myapp_mystream.flv").length());
    }

    @Test
    public void failedConnectIsReported() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("rtmp.url", "rtmp://127.0.0.1:" + port + "/myapp/mystream");
        CameraRtmpActivity activity = Robolectric.buildActivity(CameraRtmpActivity.class).setup().get();

        activity.startPush(null);
        joinThread("rtmp-connect");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
        assertNull(activity.streamer);
    }

    private static void joinThread(String name) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(name)) {
                thread.join(10000);
            }
        }
    }
}
