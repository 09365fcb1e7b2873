/*
 * Connects the camera's JPEG callback to CameraManager's file writers, in the order: restart the
 * preview, write the raw bytes, then an optional watermark pass.
 */
package com.evlebex.camera;

import android.hardware.Camera;

import com.evlebex.common.Settings2;

/**
 * Receives the JPEG of CameraView.takePicture: restarts the preview, which taking a picture
 * stopped, writes the bytes to the manager's savePath and, with the picture watermark on, has
 * PhotoSaveTask stamp that file on another thread.
 */
class PhotoCallback implements Camera.PictureCallback {

    final CameraManager manager;

    PhotoCallback(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        camera.startPreview();
        // The watermark pass starts only after a successful raw write, so it always has a file to
        // read.
        if (manager.writeRawBytes(data) && Settings2.isPictureWatermarkOn()) {
            manager.startSaveTask(manager.savePath);
        }
    }
}
