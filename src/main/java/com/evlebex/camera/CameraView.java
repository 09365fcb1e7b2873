/*
 * EGLSurfaceView calls the Renderer methods here on its GL thread. onSurfaceCreated builds the
 * textures, the frame buffer and both programs and starts the camera, and onSurfaceChanged sizes
 * the 2D texture and attaches it to the frame buffer. Each new camera frame triggers requestRender
 * through onFrameAvailable, and onDrawFrame then draws into the frame buffer and from there to the
 * screen. Picture and focus calls go to the CameraManager, and surfaceDestroyed closes the camera
 * and resets textureId to 0.
 */
package com.evlebex.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.evlebex.egl.EGLSurfaceView;
import com.evlebex.egl.GlUtil;
import com.evlebex.huawei.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * Camera preview drawn with OpenGL ES. Each camera frame is drawn into a GL_TEXTURE_2D through a
 * frame buffer, then that texture to the screen. Recorders sharing getEglContext() draw the same
 * texture (getTextureId()); it holds the frame top row first, like a bitmap uploaded with GLUtils.
 */
public class CameraView extends EGLSurfaceView implements EGLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {

    private final CameraManager cameraManager;
    private SurfaceTexture surfaceTexture;
    private int oesTextureId;
    private int frameBufferId;
    /**
     * Set last in onSurfaceCreated and reset to 0 in surfaceDestroyed; volatile so threads other
     * than the GL thread see both changes.
     */
    private volatile int textureId;
    private int cameraProgram;
    private int screenProgram;
    /**
     * Filled each frame by getTransformMatrix and passed to the camera program as u_TexMatrix.
     */
    private final float[] texMatrix = new float[16];
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;

    // A full-screen strip; t runs from 1 at the bottom to 0 at the top.
    private static final float[] VERTICES = {-1, -1, 1, -1, -1, 1, 1, 1};
    private static final float[] TEX_COORDS = {0, 1, 1, 1, 0, 0, 1, 0};

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraManager = new CameraManager(context);
        vertexBuffer = toBuffer(VERTICES);
        texCoordBuffer = toBuffer(TEX_COORDS);
        setRenderer(this);
        // Draws happen only on request, which means once per camera frame through
        // onFrameAvailable.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(values);
        buffer.position(0);
        return buffer;
    }

    /**
     * The GL_TEXTURE_2D holding the latest frame; 0 until the surface exists.
     */
    public int getTextureId() {
        return textureId;
    }

    /**
     * Requires an opened camera.
     */
    public List<Integer> getPreviewFormats() {
        return cameraManager.getPreviewFormats();
    }

    /**
     * Writes the next picture to jpegPath (see PhotoCallback).
     */
    public void takePicture(String jpegPath) {
        // Stored even when no camera is open; in that case no picture is taken.
        cameraManager.savePath = jpegPath;
        if (cameraManager.camera != null) {
            cameraManager.camera.takePicture(null, null, cameraManager.pictureCallback);
        }
    }

    public Camera getCamera() {
        return cameraManager.getCamera();
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        cameraManager.autoFocus(callback);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // May arrive off the GL thread, so it only schedules a draw; updateTexImage then runs on
        // the GL thread, where the texture's context is current.
        requestRender();
    }

    /**
     * On the GL thread: makes the camera's texture, the frame buffer and both programs, then opens
     * the camera on the texture.
     */
    @Override
    public void onSurfaceCreated() {
        int[] textures = new int[2];
        GLES20.glGenTextures(2, textures, 0);
        oesTextureId = textures[0];
        // Camera frames must go to an external OES texture; they cannot be sampled as
        // GL_TEXTURE_2D.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId);
        setTextureParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
        setTextureParameters(GLES20.GL_TEXTURE_2D);
        // Storage for textures[1] is allocated later, in onSurfaceChanged, once the view size is
        // known.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        int[] frameBuffers = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        frameBufferId = frameBuffers[0];
        cameraProgram = GlUtil.createProgram(
                GlUtil.loadShader(getContext(), R.raw.vertex_shader_camera),
                GlUtil.loadShader(getContext(), R.raw.fragment_shader_camera));
        screenProgram = GlUtil.createProgram(
                GlUtil.loadShader(getContext(), R.raw.vertex_shader_screen_8),
                GlUtil.loadShader(getContext(), R.raw.fragment_shader_screen_8));

        // The camera writes its frames into the OES texture through this SurfaceTexture.
        surfaceTexture = new SurfaceTexture(oesTextureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        cameraManager.startPreview(surfaceTexture, Camera.CameraInfo.CAMERA_FACING_BACK);
        textureId = textures[1];
    }

    private static void setTextureParameters(int target) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Sizes the frame texture like the view; its id stays the same.
     */
    @Override
    public void onSurfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Null data only allocates storage, sized like the viewport: a 1080x1920 view gives a
        // 1080x1920 RGBA texture.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        // Attached while the frame buffer is bound, then unbound so the default target is the
        // screen again.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void onDrawFrame() {
        // Latches the newest camera frame into the OES texture; this must come before the draw
        // that samples it.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);

        // First pass: the OES frame is drawn into textureId through the frame buffer, with the
        // transform matrix applied.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(cameraProgram);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(cameraProgram, "u_TexMatrix"), 1,
                false, texMatrix, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId);
        drawQuad(cameraProgram);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // Second pass: the default frame buffer, which is the screen, is drawn from the 2D
        // texture.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(screenProgram);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        drawQuad(screenProgram);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    private void drawQuad(int program) {
        // Both programs must name their attributes v_Position and f_Position, since this one
        // helper draws for both.
        int positionHandle = GLES20.glGetAttribLocation(program, "v_Position");
        int texCoordHandle = GLES20.glGetAttribLocation(program, "f_Position");
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    /**
     * Stops the GL thread, then closes the camera.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        cameraManager.closeCamera();
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // Reset so getTextureId callers see 0 again, as they did before the surface was created.
        textureId = 0;
    }
}
