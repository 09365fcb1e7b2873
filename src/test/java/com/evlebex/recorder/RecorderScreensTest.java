package com.evlebex.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.Button;

import com.MyApplication;
import com.evlebex.camera.CameraManager;
import com.evlebex.camera.CameraView;
import com.evlebex.common.PrefKeys;
import com.evlebex.common.Settings2;
import com.evlebex.egl.EGLSurfaceView;
import com.evlebex.egl.EglHelper;
import com.evlebex.huawei.R;
import com.evlebex.recorder2.AbstractRecorder;
import com.evlebex.recorder2.VideoFileEncoder;
import com.evlebex.videomonitor.baseui.ActivityVRecorderFront;
import com.evlebex.videomonitor.baseui.FragmentVRecorderFront;
import com.evlebex.videomonitor.baseui.fragments.Fragment0;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The front recorder and the two camera recording screens: record button, photo button, folders;
 * the camera's torch and the recorder's file encoder.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderScreensTest {

    private final Context context = MyApplication.getContext();
    private final List<ShadowSurfaceView.FakeSurfaceHolder> holders = new ArrayList<>();
    /**
     * Counts every microphone read so a test can tell that capture has stopped when the count no
     * longer grows.
     */
    private final AtomicInteger microphoneReads = new AtomicInteger();

    /** Microphone PCM paced like a device: a full buffer about every 23 ms. */
    @Before
    public void pacedMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                microphoneReads.incrementAndGet();
                try {
                    Thread.sleep(23);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // Runs the pending re-enable of ButterKnife's click debouncer, which is shared by all tests.
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying every surface handed out by showCamera lets the camera views shut down their
        // render threads before the next test.
        for (ShadowSurfaceView.FakeSurfaceHolder holder : holders) {
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceDestroyed(holder);
            }
        }
        ShadowAudioRecord.clearSource();
    }

    /** The host gives a SurfaceView no surface: the test hands the camera view's callbacks one. */
    private void showCamera(Activity screen) throws InterruptedException {
        CameraView cameraView = screen.findViewById(R.id.cameraview);
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract(cameraView)).getFakeSurfaceHolder();
        holders.add(holder);
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // The created-then-changed order at 640 x 480 follows what a device delivers, and the
            // view's callbacks may depend on it.
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 640, 480);
        }
        // The texture is made on the view's GL thread, so this polls up to 200 x 50 ms = 10 s; 0
        // means none exists yet.
        for (int i = 0; i < 200 && cameraView.getTextureId() == 0; i++) {
            Thread.sleep(50);
        }
        assertNotEquals(0, cameraView.getTextureId());
    }

    /** Starts and stops a recording with the screen's record button; returns the files of its folder. */
    private File[] recordOnce(Activity screen, String folder) throws InterruptedException {
        showCamera(screen);
        Button record = screen.findViewById(R.id.btn_record);
        record.performClick();
        assertEquals("正在录制", record.getText().toString());
        // 300 ms of real time lets frames and microphone reads reach the file; idling the main
        // looper runs the debouncer's re-enable, so the second tap is not dropped.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        record.performClick();
        assertEquals("开始录制", record.getText().toString());
        // listFiles returns null when the folder was never created, so the caller's length check
        // then fails.
        return new File(Environment.getExternalStorageDirectory(), folder).listFiles();
    }

    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(context, screen);
        // Resolving the intent first makes a screen missing from the manifest fail here.
        assertNotNull(context.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void homeButtonOpensFrontRecorder() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist for the click below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment0()).commitNow();
        host.findViewById(R.id.main_fragment0_front_recorder).performClick();
        // The shadow records the started intent instead of launching it, so the test reads the
        // target class from it.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityVRecorderFront.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void frontRecorderButtonLeavesRecordingInItsFolder() throws Exception {
        File[] files = recordOnce(open(ActivityVRecorderFront.class), "ffmpegtest");
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".mp4"));
    }

    /** Waits for the microphone thread of a recording to end. */
    private static void assertCaptureEnds() throws InterruptedException {
        // Only threads still alive are found; each gets at most 2 s to end before the assertion.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("MicrophoneCapture".equals(thread.getName())) {
                thread.join(2000);
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void leavingFrontRecorderWhileRecordingEndsTheRecording() throws Exception {
        ActivityController<ActivityVRecorderFront> screen =
                Robolectric.buildActivity(ActivityVRecorderFront.class, new Intent(context, ActivityVRecorderFront.class)).setup();
        showCamera(screen.get());
        screen.get().findViewById(R.id.btn_record).performClick();
        // Idling lets the recording start fully before the lifecycle is torn down mid-recording.
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
        assertCaptureEnds();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentVRecorderFront fragment = new FragmentVRecorderFront();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        showCamera(host);
        host.findViewById(R.id.btn_record).performClick();
        // Removing the fragment while it records must end capture just as destroying the activity
        // does.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertCaptureEnds();
    }

    @Test
    public void recordScreenLeavesRecordingInItsFolder() throws Exception {
        File[] files = recordOnce(open(VideoRecordActivity.class), "zhiyin/ffmpegtest");
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".mp4"));
    }

    @Test
    public void photoButtonSavesJpegStampedOnlyWithPictureWatermark() throws Exception {
        VideoRecordActivity2 screen = open(VideoRecordActivity2.class);
        showCamera(screen);
        File folder = new File(Environment.getExternalStorageDirectory(), "zhiyin/ffmpegtest");
        // The host camera's JPEG is empty: the stamp (on by default) rewrites it as a picture.
        screen.findViewById(R.id.btn_capture).performClick();
        // The file appears at once but may stay empty until the stamp is written, hence the 10 s
        // poll for a non-zero length.
        File photo = folder.listFiles()[0];
        for (int i = 0; i < 200 && photo.length() == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(photo.getName().endsWith(".jpg"));
        assertTrue(photo.length() > 0);
        // Deleting the first photo makes the second capture the only file in the folder.
        assertTrue(photo.delete());

        // With this key set to 1 the photo is not rewritten, so it keeps the host camera's empty
        // JPEG and its length is 0.
        Settings2.putIntPref(context, PrefKeys.USER_SETTING_KEY, PrefKeys.PICTURE_WATERMARK_KEY, 1);
        screen.findViewById(R.id.btn_capture).performClick();
        Thread.sleep(300);
        File[] photos = folder.listFiles();
        assertEquals(1, photos.length);
        assertEquals(0, photos[0].length());
    }

    @Test
    public void closingRecordScreensEndsTheirRecording() throws Exception {
        List<Class<? extends Activity>> screens = Arrays.asList(VideoRecordActivity.class, VideoRecordActivity2.class);
        for (Class<? extends Activity> type : screens) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            showCamera(controller.get());
            controller.get().findViewById(R.id.btn_record).performClick();
            Thread.sleep(100);
            controller.pause().stop().destroy();
            // the microphone is read no more and no delayed message holds the screen
            int reads = microphoneReads.get();
            // Another 100 ms, room for about four 23 ms reads, must pass with no new read.
            Thread.sleep(100);
            assertEquals(reads, microphoneReads.get());
            // The private "handler" field is read by reflection; after destroy no message with
            // what 1 may still be queued.
            Handler handler = ReflectionHelpers.getField(controller.get(), "handler");
            assertFalse(handler.hasMessages(1));
        }
    }

    @Test
    public void torchWakeLockEndsWithTheCamera() {
        CameraManager manager = new CameraManager(context);
        manager.startPreview(new SurfaceTexture(0), 0);
        Camera.Parameters parameters = manager.getCamera().getParameters();
        // The torch mode is listed among the supported flash modes before turnOnFlash is called.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        manager.turnOnFlash();
        // Turning the torch on takes a wake lock, and the test reads the latest one from the power
        // manager shadow.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // the reopened camera starts with the flash off
        manager.switchCamera(0);
        // The wake lock must be released here even though the reopened camera's flash is already
        // off.
        manager.turnOffFlash();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        manager.closeCamera();
    }

    @Test
    public void fileEncoderCanBeReleasedBeforeAnyOutput() throws Exception {
        File file = new File(context.getCacheDir(), "encoder.mp4");
        VideoFileEncoder encoder = new VideoFileEncoder(640, 480, 1000000, file);
        encoder.release();
        // Releasing before any frame is encoded must neither throw nor leave the output file
        // missing.
        assertTrue(file.exists());
    }

    /** The host's encoders make no input surface; as on a device, this one gives one. */
    @Implements(MediaCodec.class)
    public static class ShadowSurfaceEncoder extends ShadowMediaCodec {
        @Implementation
        protected Surface createInputSurface() {
            // A Surface over a SurfaceTexture gives the recorder an input surface it can bind EGL
            // to.
            return new Surface(new SurfaceTexture(0));
        }
    }

    @Test
    @Config(shadows = ShadowSurfaceEncoder.class)
    public void whenDirtyRecorderDrawsOnEachRequest() throws Exception {
        AtomicInteger frames = new AtomicInteger();
        // AbstractRecorder is instantiated through an anonymous subclass with no overrides.
        AbstractRecorder recorder = new AbstractRecorder(context) {
        };
        recorder.setRenderer(new EGLSurfaceView.Renderer() {
            public void onSurfaceCreated() {
            }

            public void onSurfaceChanged(int width, int height) {
            }

            public void onDrawFrame() {
                frames.incrementAndGet();
            }
        });
        recorder.setRenderMode(AbstractRecorder.RENDER_MODE_WHEN_DIRTY);
        EglHelper egl = new EglHelper();
        // A context made with no display arguments is passed to prepare as the context the
        // recorder's own EGL context is created from.
        egl.initialize(null, null);
        recorder.prepare(egl.getEglContext(), new File(context.getCacheDir(), "dirty.mp4").getPath(),
                640, 480, 30, 1000000, 44100, 1, Arrays.asList(21));
        recorder.start();
        // the first frame is drawn twice, then the thread waits for a request
        for (int i = 0; i < 100 && frames.get() < 2; i++) {
            Thread.sleep(20);
        }
        // The extra 100 ms shows that no third frame is drawn without a request.
        Thread.sleep(100);
        assertEquals(2, frames.get());
        // One request must yield exactly one more draw, taking the count from 2 to 3.
        recorder.requestRender();
        for (int i = 0; i < 100 && frames.get() < 3; i++) {
            Thread.sleep(20);
        }
        assertEquals(3, frames.get());
        recorder.stop();
    }
}
