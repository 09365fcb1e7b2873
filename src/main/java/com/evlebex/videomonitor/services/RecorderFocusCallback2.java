/*
 * Sets VideoRecorderService2's camera view clickable when an autofocus pass finishes, whatever the
 * result. The view is read once into a local, and the call is skipped if it is null.
 */
package com.evlebex.videomonitor.services;

import android.hardware.Camera;
import android.view.SurfaceView;

class RecorderFocusCallback2 implements Camera.AutoFocusCallback {

    final VideoRecorderService2 service;

    RecorderFocusCallback2(VideoRecorderService2 service) {
        this.service = service;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        SurfaceView cameraView = service.service_video_camera_view;
        if (cameraView != null) {
            cameraView.setClickable(true);
        }
    }
}
