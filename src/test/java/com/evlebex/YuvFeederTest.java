/*
 * Writes a two-frame 640×360 YUV file, points YuvActivity at it through the yuv.file system
 * property, and checks that the feeder thread ends and the renderer holds the last frame's planes.
 */
package com.evlebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class YuvFeederTest {
    /**
     * Bytes in one 640×360 frame with quarter-size chroma: 230400 luma bytes plus two planes of
     * 57600, 345600 in all.
     */
    private static final int FRAME = 640 * 360 * 3 / 2;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearSetting() {
        // Removed after each test so the property does not leak into other tests in the same JVM.
        System.clearProperty("yuv.file");
    }

    @Test
    public void feederHandsEachFrameToTheRendererUntilTheFileEnds() throws Exception {
        byte[] frames = new byte[2 * FRAME];
        for (int i = 0; i < frames.length; i++) {
            // Frame 0 holds the values 0 to 6 and frame 1 holds 100 to 106, so planes from the two
            // frames never match by accident.
            frames[i] = (byte) (i / FRAME * 100 + i % 7);
        }
        // The name carries 640 and 360, the size asserted below.
        File file = folder.newFile("test_640_360.yuv");
        Files.write(file.toPath(), frames);
        System.setProperty("yuv.file", file.getPath());

        YuvActivity activity = Robolectric.buildActivity(YuvActivity.class).setup().get();
        // Waits at most five seconds; the next assertion fails if the feeder is still running.
        activity.feederThread.join(5000);

        assertFalse(activity.feederThread.isAlive());
        YuvRenderer renderer = activity.yuvRenderer;
        assertEquals(640, renderer.frameWidth);
        assertEquals(360, renderer.frameHeight);
        // The Y plane is the first 230400 bytes of frame 1 and the V plane its last 57600, so the
        // frame kept is the last one read.
        assertArrayEquals(Arrays.copyOfRange(frames, FRAME, FRAME + 640 * 360), bytes(renderer.yPlane));
        assertArrayEquals(Arrays.copyOfRange(frames, 2 * FRAME - 320 * 180, 2 * FRAME), bytes(renderer.vPlane));
    }

    private static byte[] bytes(ByteBuffer plane) {
        byte[] data = new byte[plane.remaining()];
        // duplicate reads the bytes without moving the renderer's buffer position.
        plane.duplicate().get(data);
        return data;
    }
}
