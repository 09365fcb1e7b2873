/*
 * Sets the service's camera view clickable whenever an autofocus pass finishes, whether or not
 * focus succeeded.
 */
package com.evlebex.videomonitor.services;

import android.hardware.Camera;

class RecorderFocusCallback implements Camera.AutoFocusCallback {

    final VideoRecorderService service;

    RecorderFocusCallback(VideoRecorderService service) {
        this.service = service;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        service.service_video_camera_view.setClickable(true);
    }
}
