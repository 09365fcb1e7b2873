/*
 * Static OpenGL ES 2.0 helpers for a thread with a current context. Shader text is read from raw
 * resources as UTF-8, compiled and linked into a program. Bitmaps, including the text bitmaps
 * built here, are uploaded into 2D textures. Compile and link failures are logged and returned as
 * 0, and a failed resource read returns an empty string.
 */
package com.evlebex.egl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.evlebex.videomonitor.myutils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * OpenGL ES 2.0 helpers: shader programs from raw resources, textures from bitmaps, text bitmaps.
 */
public class GlUtil {
    private static final String TAG = "GlUtil";

    /**
     * Draws text in one line on a bitmap just large enough for it plus padding on each side.
     * Colors are given as "#RRGGBB" or "#AARRGGBB".
     */
    public static Bitmap createTextBitmap(String text, int textSizePx, String textColor,
                                          String backgroundColor, int padding) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSizePx);
        // parseColor throws IllegalArgumentException for a string it cannot parse, before any
        // bitmap is allocated.
        paint.setColor(Color.parseColor(textColor));
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Rounds the measured width up so no glyph is cut; example: text measuring 100.4 px with
        // padding 4 gives 101 + 8 = 109 px.
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * padding;
        // In the font metrics, top is negative (above the baseline) and bottom positive, so bottom
        // - top is the full line height; with top -30, bottom 8 and padding 4 the height is 38 + 8
        // = 46.
        int height = metrics.bottom - metrics.top + 2 * padding;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor(backgroundColor));
        // The baseline sits at padding - top, which puts the highest glyph extent at padding; with
        // padding 4 and top -30 the baseline is at y 34.
        canvas.drawText(text, padding, padding - metrics.top, paint);
        return bitmap;
    }

    /**
     * Returns the text of a raw resource, i.e. a shader's source.
     */
    public static String loadShader(Context context, int rawResId) {
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1 KB chunks until read returns -1, then decodes everything at once, so a
            // multi-byte UTF-8 character split across chunks stays whole.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Compiles both shaders and links them into a program on the current context. Returns 0 when
     * compiling or linking fails.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // 0 is never a valid shader name, so it doubles as compileShader's failure signal.
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        // The link status goes into status[0]; the info log is read before the program is deleted,
        // since it cannot be read afterwards.
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Logger.debug(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Returns the new shader name, or 0 after logging the compiler's info log and deleting the
     * shader.
     */
    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Logger.debug(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Uploads the bitmap into the GL_TEXTURE_2D textureId, or into a new texture when textureId
     * names none, and returns the texture's id.
     */
    public static int uploadTexture(Bitmap bitmap, int textureId) {
        // glIsTexture is false for 0 and for names never bound, so passing 0 always creates a
        // texture. Passing the returned id back on later calls reuses that texture.
        if (!GLES20.glIsTexture(textureId)) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            // Linear filtering without mipmaps and edge clamping are what ES 2.0 requires to
            // sample textures whose sides are not powers of two.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        }
        // Takes the size and format from the bitmap and replaces level 0, so a bitmap of a
        // different size resizes the texture.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // Unbinds so that later texture calls cannot change this texture by accident.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textureId;
    }
}
