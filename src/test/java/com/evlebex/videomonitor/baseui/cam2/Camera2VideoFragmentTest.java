/*
 * Tests Camera2VideoFragment against Robolectric's camera and media recorder shadows. host()
 * attaches the fragment and reports its texture as available, which makes the fragment open a
 * camera. The first test registers camera "0" with a single 1280×720 output size, presses record
 * and polls until recording starts. The second registers no camera and checks that confirming the
 * error dialog finishes the activity.
 */
package com.evlebex.videomonitor.baseui.cam2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Size;

import com.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
public class Camera2VideoFragmentTest {

    /**
     * The camera is registered with this context's CameraManager.
     */
    private final Context context = MyApplication.getContext();

    /** Hosts the fragment and gives its texture view a surface, which opens the camera. */
    private FragmentActivity host(Camera2VideoFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // The texture is set on the view, and then the fragment's own listener is called with a
        // 640×480 size, as the platform does when a surface becomes ready.
        SurfaceTexture texture = new SurfaceTexture(0);
        fragment.textureView.setSurfaceTexture(texture);
        fragment.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 640, 480);
        // Runs the camera-open callbacks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void recordButtonRecordsFromTheOpenedCamera() throws Exception {
        // The only output size offered is 1280×720, so the video size the fragment picks must be
        // that one, and the recorder width must be 1280.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(characteristics)).set(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1280, 720)).build());
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        Camera2VideoFragment fragment = new Camera2VideoFragment();
        host(fragment);
        assertNotNull(fragment.cameraDevice);

        fragment.recordButton.performClick();
        // The recording session is configured on the camera thread, which then posts the start.
        for (int i = 0; i < 100 && !fragment.isRecordingVideo; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(fragment.isRecordingVideo);
        assertEquals("Stop", fragment.recordButton.getText().toString());
        ShadowMediaRecorder recorder = Shadow.extract(fragment.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(1280, recorder.getVideoWidth());
    }

    @Test
    public void withoutCameraTheErrorDialogEndsTheScreen() {
        // No camera is registered in this test, so opening fails and the fragment shows its error
        // dialog under the tag "dialog" in its child fragment manager.
        Camera2VideoFragment fragment = new Camera2VideoFragment();
        FragmentActivity activity = host(fragment);
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
