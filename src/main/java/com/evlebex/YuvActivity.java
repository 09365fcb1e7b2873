/*
 * Shows a GL view whose YuvRenderer draws only on request, and starts a separate feeder thread
 * that supplies the frames. The view's GL thread follows the activity's resume and pause, and
 * onDestroy interrupts the feeder and closes the input stream if one was set.
 */
package com.evlebex;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evlebex.huawei.R;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays the raw I420 test file: YuvFeeder reads it on its own thread and hands each frame to the
 * renderer of the GL view.
 */
public class YuvActivity extends AppCompatActivity {
    /**
     * Nothing here opens it; onDestroy closes it only when it is not null.
     */
    FileInputStream yuvInputStream;
    YuvRenderer yuvRenderer;
    Thread feederThread;
    private GLSurfaceView surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuv);
        surfaceView = findViewById(R.id.yuv_surface);
        // Must be set before setRenderer, and version 2 matches the GLES20 calls YuvRenderer
        // makes.
        surfaceView.setEGLContextClientVersion(2);
        yuvRenderer = new YuvRenderer(this, surfaceView);
        surfaceView.setRenderer(yuvRenderer);
        // The view redraws only when setFrameData calls requestRender, not continuously.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        feederThread = new Thread(new YuvFeeder(this));
        feederThread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView needs the activity's pause and resume to stop and restart its GL thread.
        surfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        surfaceView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ends the feeder's sleep between frames
        feederThread.interrupt();
        if (yuvInputStream != null) {
            try {
                yuvInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
