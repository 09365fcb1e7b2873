/*
 * Wraps EGL14 setup and teardown for one thread. initialize picks an RGBA8888 ES 2.0 config that
 * can also feed a recording surface, creates a context that may share objects, creates a window or
 * pbuffer surface and makes them current. swapBuffers presents a frame, and release destroys
 * everything. A per-thread record of the last initialized helper lets releaseContext rebind that
 * helper's context after other code has switched contexts on the same thread. release clears that
 * record only on the thread that calls it.
 */
package com.evlebex.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.evlebex.videomonitor.myutils.Logger;

/**
 * One EGL context for OpenGL ES 2.0 with a window surface, made current on the thread that calls
 * initialize. The context may share its objects (textures) with another context.
 */
public class EglHelper {
    private static final String TAG = "EglHelper";
    // Lets the config render into a MediaCodec input surface.
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    // The helper each thread initialized last, for releaseContext.
    private static final ThreadLocal<EglHelper> threadHelper = new ThreadLocal<>();

    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    /**
     * Volatile because other threads read it through getEglContext while the owning thread sets
     * and clears it.
     */
    private volatile EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    /**
     * Creates the context, shared with sharedContext when it is not null, and a window surface on
     * surface (a 1x1 offscreen surface when surface is null), then makes both current on the
     * calling thread. Failures are logged.
     */
    public void initialize(Surface surface, EGLContext sharedContext) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // Writes the major version to version[0] and the minor to version[1]; a failure is only
        // logged, and the calls below still run.
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            Logger.debug(TAG, "eglInitialize failed: " + EGL14.eglGetError());
        }
        int[] configAttribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one matching config, and that first config is used for both the context
        // and the surface.
        if (!EGL14.eglChooseConfig(eglDisplay, configAttribs, 0, configs, 0, 1, numConfigs, 0)) {
            Logger.debug(TAG, "eglChooseConfig failed: " + EGL14.eglGetError());
        }
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // Sharing with sharedContext lets this context use textures and buffers created on the
        // other, such as the camera view's.
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0],
                sharedContext != null ? sharedContext : EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        if (surface != null) {
            eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface,
                    new int[]{EGL14.EGL_NONE}, 0);
        } else {
            int[] pbufferAttribs = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
            eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, configs[0], pbufferAttribs, 0);
        }
        // The same surface serves for drawing and reading, and the context stays current on this
        // thread until release or releaseContext.
        if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            Logger.debug(TAG, "eglMakeCurrent failed: " + EGL14.eglGetError());
        }
        threadHelper.set(this);
    }

    public EGLContext getEglContext() {
        return eglContext;
    }

    /**
     * Posts the drawn frame to the surface.
     */
    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

    /**
     * Unbinds and destroys the surface and the context. Only the first call has an effect.
     */
    public void release() {
        // release ends by resetting the display to EGL_NO_DISPLAY, so a second call, or a call
        // before initialize, returns here.
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        // Unbinds first, because EGL only defers destroying a surface or context that is still
        // current.
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(eglDisplay, eglSurface);
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(eglDisplay);
        // Resetting the fields makes getEglContext report EGL_NO_CONTEXT to other threads from now
        // on.
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
        // Removes the record only when it points at this helper, so a newer helper initialized
        // later on the same thread stays registered.
        if (threadHelper.get() == this) {
            threadHelper.remove();
        }
    }

    /**
     * Releases a context that other code left current on the calling thread and makes the context
     * of this thread's helper current again, so the next GL calls go to it. A thread with no helper,
     * or whose helper's context is current, is left as it is.
     */
    public static void releaseContext() {
        EglHelper helper = threadHelper.get();
        // Compares the context handles; when this helper's context is already current, there is
        // nothing to restore.
        if (helper == null || helper.eglContext.equals(EGL14.eglGetCurrentContext())) {
            return;
        }
        // Unbinds whatever context is current, then binds the helper's own surface and context
        // again.
        EGL14.eglMakeCurrent(helper.eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT);
        EGL14.eglMakeCurrent(helper.eglDisplay, helper.eglSurface, helper.eglSurface,
                helper.eglContext);
    }
}
