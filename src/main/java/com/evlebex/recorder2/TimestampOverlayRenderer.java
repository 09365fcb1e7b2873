/*
 * Draws one texture across the whole surface and, when the watermark setting is on, a text bitmap
 * of the current time over its lower-left corner, blended by alpha. The constructor fixes both
 * quads in one vertex array: four full-screen corners, then four overlay corners sized from the
 * bitmap's aspect ratio. onSurfaceCreated builds the program and copies vertices and texture
 * coordinates into one GL buffer, so it must run on the GL thread before any onDrawFrame. Each
 * onDrawFrame then redraws the time bitmap, uploads it into the same overlay texture and draws
 * both quads as triangle strips from that buffer.
 */
package com.evlebex.recorder2;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.evlebex.common.Settings2;
import com.evlebex.egl.EGLSurfaceView;
import com.evlebex.egl.EglHelper;
import com.evlebex.egl.GlUtil;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 一个带水印的渲染器
 * 
 */
public class TimestampOverlayRenderer implements EGLSurfaceView.Renderer {
	private Context context;
	private int textureId;
	private int program;
	private FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;
	private float[] vertices = {
            -1, -1,
            1, -1,
            -1, 1,
            1, 1,

            // square for bitmap
            0, 0,// 0
            0, 0,// 1
            0, 0,// 2
            0, 0// 3
    };
    //纹理坐标数组
    private float[] texCoords = {
            0, 1,
            1, 1,
            0, 0,
            1, 0,
    };
    private int positionHandle;
    private int texCoordHandle;

    private Bitmap overlayBitmap;
    private int overlayTextureId = Integer.MIN_VALUE;
    private boolean showOverlay;

	private int bufferObject;

    public TimestampOverlayRenderer(Context context, int textureId) {
        this.context = context;
        this.textureId = textureId;
        // Read once here, so a later change of the setting affects only renderers created
        // afterwards.
        showOverlay = Settings2.isVideoWatermarkOn();

        // The bitmap made from this text only sets the overlay's aspect ratio; each frame redraws
        // it with the current time, but these vertices stay as computed here.
        String text = "2000-00-00 00:00:00";
        String backgroundColor = "#00000000"; // 完全透明 A R G B
        overlayBitmap = GlUtil.createTextBitmap(text, 50, "#ffffff", backgroundColor, 0);

        final float squareWidth = 0.1f;

        // Overlay height in clip space is top minus bottom, 0.13; width is the bitmap's aspect
        // ratio times 0.1. Example: a 400 by 50 bitmap gives 8 * 0.1 = 0.8, so the right edge
        // lands at -0.98 + 0.8 = -0.18.
        float overlayWidth = overlayBitmap.getWidth() * 1.0f / overlayBitmap.getHeight() * squareWidth;
        float left = -0.98f;
        float top = -0.85f;
        float bottom = -0.98f;
        // Overlay corners go bottom-left, bottom-right, top-left, top-right, the same order as the
        // full-screen quad, so both quads share one set of texture coordinates.
        vertices[8] = left;
        vertices[9] = bottom;

        vertices[12] = left;
        vertices[13] = top;

        vertices[14] = left + overlayWidth;
        vertices[15] = top;

        vertices[10] = left + overlayWidth;
        vertices[11] = bottom;


        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertices);
        vertexBuffer.position(0);

        texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(texCoords);
        texCoordBuffer.position(0);
    }

    // 程序和模型在这里初始化。
	@Override
    public void onSurfaceCreated() {
        // Blending by source alpha lets the transparent background of the text bitmap show the
        // video beneath it.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        program =
                GlUtil.createProgram(
                        GlUtil.loadShader(this.context, R.raw.vertex_shader_screen_8),
                        GlUtil.loadShader(context, R.raw.fragment_shader_screen_8)); // 创建程序，用于OpenGL ES对象
        //拿到顶点坐标和纹理坐标
        positionHandle = GLES20.glGetAttribLocation(program, "v_Position");
        texCoordHandle = GLES20.glGetAttribLocation(program, "f_Position");
        // 生成缓存区的索引
        int[] buffers = new int[1];
        // One buffer holds the 16 vertex floats (64 bytes) followed by the 8 texture-coordinate
        // floats (32 bytes), 96 bytes in all.
        GLES20.glGenBuffers(1, buffers, 0);
        bufferObject = buffers[0];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferObject);
        // 设置GL_ARRAY_BUFFER,就是刚生成的
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertices.length * 4 + texCoords.length * 4, null,
                GLES20.GL_STATIC_DRAW);
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, vertices.length * 4, vertexBuffer);
        // 替换，顶点坐标数组
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, vertices.length * 4, texCoords.length * 4,
                texCoordBuffer);
        // 替换，纹理坐标数组
        //		离开
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // Uploads the placeholder bitmap and keeps the returned id, which each frame passes back
        // to reuse.
        overlayTextureId = GlUtil.uploadTexture(overlayBitmap, overlayTextureId);
    }

	/**
	 * 在内存中生成一个带时间文字的位图，并把它作为纹理叠加绘制。
	 */
	@Override
	public void onDrawFrame() {
		EglHelper.releaseContext();
		String text = DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_2);
		String backgroundColor = "#00000000"; // 完全透明 A R G B 背景色
		overlayBitmap = GlUtil.createTextBitmap(text, 50, "#ffffff", backgroundColor, 0);
		overlayTextureId = GlUtil.uploadTexture(overlayBitmap, overlayTextureId);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		/** 认识GL操作的流程
		 * 1. 清空GL_COLOR_BUFFER_BIT
		 * 2. 使用程序 "program"
		 * 3. 绑定缓存bufferObject
		 * 4. 绑定纹理
		 * 5. 激活顶点坐标， 并且根据positionHandle,形状计算出顶点位置: vertexBuffer
		 * 6. 激活纹理坐标， 计算纹理坐标 texCoordBuffer
		 * 7. 以三角形的形式作图
		 */
		GLES20.glClearColor(1f, 0f, 0f, 1f);
		GLES20.glUseProgram(program);
		// bind to the texture in OpenGL
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferObject);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glEnableVertexAttribArray(positionHandle);
		// Offset 0 with an 8-byte stride picks vertices 0 to 3, the full-screen quad.
		GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, 0 * 4);
		GLES20.glEnableVertexAttribArray(texCoordHandle);
		GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4,
				vertices.length * 4);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		if (showOverlay) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTextureId);
			GLES20.glEnableVertexAttribArray(positionHandle);
			// Byte offset 32 is float 8, so this strip draws vertices 4 to 7, the overlay square;
			// texture coordinates restart at byte 64 as for the first quad.
			GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, 8 * 4);
			GLES20.glEnableVertexAttribArray(texCoordHandle);
			GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4,
					vertices.length * 4);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}

	/**
	 * If the surface changes, e.g. from portrait to landscape, the viewport
	 * needs to be changed.
	 *
	 */
	@Override
	public void onSurfaceChanged(int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

}
