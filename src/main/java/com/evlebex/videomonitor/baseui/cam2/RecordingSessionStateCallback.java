/*
 * Reacts to the capture session built for recording: a configured session is stored on the
 * fragment as previewSession before updatePreview runs, so updatePreview works on the new session,
 * while a failed configuration only shows a short toast.
 */
package com.evlebex.videomonitor.baseui.cam2;

import android.app.Activity;
import android.hardware.camera2.CameraCaptureSession;
import android.support.annotation.NonNull;
import android.widget.Toast;

/**
 * Session callback used when recording: once configured, it updates the preview and then starts
 * recording.
 */
class RecordingSessionStateCallback extends CameraCaptureSession.StateCallback {

    final Camera2VideoFragment fragment;

    RecordingSessionStateCallback(Camera2VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
        fragment.previewSession = cameraCaptureSession;
        fragment.updatePreview();
        // Recording starts only after the preview has been updated. The button change is posted to
        // the UI thread.
        fragment.getActivity().runOnUiThread(new RecordingStartRunnable(this));
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
        // The fragment may already be detached, in which case getActivity() returns null and no
        // toast is shown.
        Activity activity = fragment.getActivity();
        if (null != activity) {
            Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
