/*
 * Checks that TestCodecActivity encodes camera preview frames and sends the encoded chunks as UDP
 * datagrams to the host and port read from system properties. The test opens a loopback socket on
 * a free port, points the properties at it, and registers a fake encoder that turns each input
 * into its first 16 bytes. Once the surface callbacks run, the activity's camera is read by
 * reflection, and two frames are fed through its preview callback; the datagram received must hold
 * exactly the first frame's head. The after-method clears the properties and codecs so later tests
 * see no stray settings or encoders.
 */
package com.galrinia;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evlebex.huawei.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TestCodecActivityTest {

    @After
    public void clearSettings() {
        System.clearProperty("udp.host");
        System.clearProperty("udp.port");
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void encodedPreviewFramesArriveAsDatagrams() throws Exception {
        // Port 0 picks a free port; the five-second timeout makes receive fail instead of hanging
        // if nothing is sent.
        DatagramSocket receiver = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        receiver.setSoTimeout(5000);
        System.setProperty("udp.host", "127.0.0.1");
        System.setProperty("udp.port", String.valueOf(receiver.getLocalPort()));
        // the host's encoder: each frame comes out as a chunk of its first 16 bytes
        ShadowMediaCodec.addEncoder("Video/AVC", new ShadowMediaCodec.CodecConfig(4 << 20, 16,
                (in, out) -> {
                    byte[] head = new byte[16];
                    in.get(head);
                    out.put(head);
                }));
        TestCodecActivity activity = Robolectric.buildActivity(TestCodecActivity.class).setup().get();
        SurfaceView view = activity.findViewById(R.id.camera_surfaceview);
        // Telling the callbacks the surface exists is what makes the activity open its camera and
        // start the preview.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // Width times height times 3/2 is the size of a 4:2:0 YUV preview frame, for example
        // 460800 bytes at 640 by 480.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            // Multiples of 7 make the first 16 bytes distinct, so a chunk taken from the
            // zero-filled second frame could not match.
            frame[i] = (byte) (i * 7);
        }
        // the first drain only sees the output format; the chunk comes out with the next frame
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(camera).invokePreviewCallback(new byte[frame.length]);

        // A 1500-byte buffer is enough for the 16-byte chunk; getLength bounds the comparison to
        // what was received.
        DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
        receiver.receive(packet);
        receiver.close();
        assertArrayEquals(Arrays.copyOf(frame, 16), Arrays.copyOf(packet.getData(), packet.getLength()));
    }
}
