/*
 * Handles the result of configuring the preview capture session. On success it stores the session
 * in previewSession and then calls updatePreview, which works from that field. On failure it shows
 * a short toast, but only while the fragment is still attached to an activity.
 */
package com.evlebex.videomonitor.baseui.cam2;

import android.app.Activity;
import android.hardware.camera2.CameraCaptureSession;
import android.support.annotation.NonNull;
import android.widget.Toast;

class PreviewSessionStateCallback extends CameraCaptureSession.StateCallback {

    final Camera2VideoFragment fragment;

    PreviewSessionStateCallback(Camera2VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
        fragment.previewSession = cameraCaptureSession;
        fragment.updatePreview();
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
        Activity activity = fragment.getActivity();
        if (null != activity) {
            Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
