/*
 * The feeder thread calls setFrameData, which copies the planes into direct buffers while holding
 * the renderer's lock and then requests a render. On the GL thread, onDrawFrame takes the same
 * lock, uploads those buffers to the three textures, and draws the quad with the program built in
 * onSurfaceCreated. Buffers are reallocated only when the frame size changes, so frames of a
 * steady size reuse them.
 */
package com.evlebex;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.evlebex.egl.GlUtil;
import com.evlebex.huawei.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws I420 frames: the Y, U and V planes go into three GL_LUMINANCE textures, and the fragment
 * shader turns them into RGB over the whole view.
 */
class YuvRenderer implements GLSurfaceView.Renderer {
    // x, y, s, t of a triangle strip over the view
    private static final float[] QUAD = {
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f,
    };

    private final Context context;
    private final GLSurfaceView view;
    /**
     * Direct, native-order copy of QUAD, as glVertexAttribPointer needs; both attributes read from
     * it with a 16-byte stride.
     */
    private final FloatBuffer quad;
    /**
     * Texture names for Y, U and V; index i is bound to texture unit i and to sampler s_Y, s_U or
     * s_V.
     */
    private final int[] textures = new int[3];
    private int program;

    // the latest frame, guarded by this
    int frameWidth;
    int frameHeight;
    ByteBuffer yPlane;
    ByteBuffer uPlane;
    ByteBuffer vPlane;

    YuvRenderer(Context context, GLSurfaceView view) {
        this.context = context;
        this.view = view;
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    /**
     * Keeps a copy of the frame's planes (the caller reuses its arrays) and asks the view to draw.
     */
    void setFrameData(int width, int height, byte[] y, byte[] u, byte[] v) {
        synchronized (this) {
            // Example: a 640x480 frame needs 307200 Y bytes and 76800 bytes each for U and V,
            // since I420 chroma is half width and half height.
            if (yPlane == null || frameWidth != width || frameHeight != height) {
                yPlane = ByteBuffer.allocateDirect(width * height);
                uPlane = ByteBuffer.allocateDirect(width * height / 4);
                vPlane = ByteBuffer.allocateDirect(width * height / 4);
                frameWidth = width;
                frameHeight = height;
            }
            yPlane.clear();
            // Copies exactly capacity bytes, so each caller array must hold at least that many;
            // flip sets the limit the GL upload reads up to.
            yPlane.put(y, 0, yPlane.capacity()).flip();
            uPlane.clear();
            uPlane.put(u, 0, uPlane.capacity()).flip();
            vPlane.clear();
            vPlane.put(v, 0, vPlane.capacity()).flip();
        }
        // Called after the lock is released; the actual draw happens later on the GL thread.
        view.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GlUtil.createProgram(GlUtil.loadShader(context, R.raw.yuv_vertex_shader),
                GlUtil.loadShader(context, R.raw.yuv_fragment_shader));
        GLES20.glGenTextures(3, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        // Half-width chroma rows need not be multiples of 4 bytes (width 360 gives 180-byte rows),
        // and alignment 1 makes GL read every row tightly packed.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        synchronized (this) {
            // No frame has arrived yet, so only the cleared view is shown.
            if (yPlane == null) {
                return;
            }
            upload(0, frameWidth, frameHeight, yPlane);
            // Integer halves of the frame size: 640x480 uploads 320x240 chroma textures.
            upload(1, frameWidth / 2, frameHeight / 2, uPlane);
            upload(2, frameWidth / 2, frameHeight / 2, vPlane);
        }
        GLES20.glUseProgram(program);
        String[] samplers = {"s_Y", "s_U", "s_V"};
        for (int i = 0; i < 3; i++) {
            // Points each sampler at the texture unit its plane was uploaded to.
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, samplers[i]), i);
        }
        int position = GLES20.glGetAttribLocation(program, "a_Position");
        int texCoord = GLES20.glGetAttribLocation(program, "a_TexCoord");
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        // A two-float offset makes the texture-coordinate attribute start at s, t of each
        // four-float vertex.
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    private void upload(int unit, int width, int height, ByteBuffer plane) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[unit]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
    }
}
