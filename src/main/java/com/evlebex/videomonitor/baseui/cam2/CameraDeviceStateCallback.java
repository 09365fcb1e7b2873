/*
 * Turns camera open and close events into shared state on the fragment. On open it stores the
 * device, starts the preview, releases cameraOpenCloseLock and recomputes the texture transform.
 * On disconnect or error it releases the lock, closes the device and clears the field, and an
 * error also finishes the hosting activity.
 */
package com.evlebex.videomonitor.baseui.cam2;

import android.app.Activity;
import android.hardware.camera2.CameraDevice;
import android.support.annotation.NonNull;

class CameraDeviceStateCallback extends CameraDevice.StateCallback {

    final Camera2VideoFragment fragment;

    CameraDeviceStateCallback(Camera2VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpened(@NonNull CameraDevice cameraDevice) {
        fragment.cameraDevice = cameraDevice;
        // startPreview runs after cameraDevice is assigned, because it works from that field.
        fragment.startPreview();
        fragment.cameraOpenCloseLock.release();
        if (null != fragment.textureView) {
            fragment.configureTransform(fragment.textureView.getWidth(), fragment.textureView.getHeight());
        }
    }

    @Override
    public void onDisconnected(@NonNull CameraDevice cameraDevice) {
        fragment.cameraOpenCloseLock.release();
        cameraDevice.close();
        fragment.cameraDevice = null;
    }

    @Override
    public void onError(@NonNull CameraDevice cameraDevice, int error) {
        fragment.cameraOpenCloseLock.release();
        cameraDevice.close();
        fragment.cameraDevice = null;
        Activity activity = fragment.getActivity();
        if (null != activity) {
            activity.finish();
        }
    }
}
