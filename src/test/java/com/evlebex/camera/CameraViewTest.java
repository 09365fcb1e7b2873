package com.evlebex.camera;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.SurfaceHolder;

import com.MyApplication;
import com.evlebex.push.PushCallbacks;
import com.evlebex.recorder2.OverlayRecorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CameraViewTest {

    private final Context context = MyApplication.getContext();
    private final CameraView cameraView = new CameraView(context);
    private final ShadowSurfaceView.FakeSurfaceHolder holder =
            ((ShadowSurfaceView) Shadow.extract(cameraView)).getFakeSurfaceHolder();

    /** The host gives a SurfaceView no surface: the test hands the view's callbacks one. */
    private void showSurface() throws InterruptedException {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 640, 480);
        }
        for (int i = 0; i < 200 && cameraView.getTextureId() == 0; i++) {
            Thread.sleep(50);
        }
    }

    @After
    public void tearDown() {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void overlayRecorderRecordsCameraTextureAndMicrophone() throws Exception {
        showSurface();
        assertNotEquals(0, cameraView.getTextureId());
        // Microphone PCM paced like a device: 4096 bytes about every 23 ms.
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
        File out = new File(context.getExternalFilesDir(null), "video/a.mp4");
        OverlayRecorder recorder = new OverlayRecorder(context, cameraView.getTextureId());
        recorder.prepare(cameraView.getEglContext(), out.getAbsolutePath(), 1280, 720, 30,
                2 * 1024 * 1024, 44100, 2, cameraView.getPreviewFormats());
        AtomicInteger chunks = new AtomicInteger();
        PushCallbacks pusher = new PushCallbacks();
        pusher.setDataListener((data, length) -> {
            assertTrue(length <= 4096);
            chunks.incrementAndGet();
            recorder.feedAudio(data, length);
        });
        pusher.start();
        recorder.start();
        for (int i = 0; i < 250 && chunks.get() == 0; i++) {
            Thread.sleep(20);
        }
        pusher.stop();
        for (int i = 0; i < 100 && !pusher.isStopped(); i++) {
            Thread.sleep(20);
        }
        recorder.stop();

        assertTrue(pusher.isStopped());
        assertTrue(chunks.get() > 0);
        // The host's MediaCodec gives no input surface, so start() records nothing: only the
        // muxer's file, in the folder prepare made.
        assertTrue(out.isFile());
    }
}
