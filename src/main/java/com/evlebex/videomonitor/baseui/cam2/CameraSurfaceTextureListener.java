/*
 * Bridges the texture view's surface lifecycle to Camera2VideoFragment: the first available
 * surface opens the camera at the surface's size, and every later size change recomputes the
 * preview transform.
 */
package com.evlebex.videomonitor.baseui.cam2;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Opens the camera once the texture view has its surface and keeps the preview turned to the
 * view's size.
 */
class CameraSurfaceTextureListener implements TextureView.SurfaceTextureListener {

    final Camera2VideoFragment fragment;

    CameraSurfaceTextureListener(Camera2VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        fragment.openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        fragment.configureTransform(width, height);
    }

    /**
     * Returning true lets the view release the SurfaceTexture itself once it is destroyed.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
