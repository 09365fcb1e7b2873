/*
 * Ties a GL thread to the surface's lifetime. surfaceCreated starts a GLThread, which makes an
 * EglHelper context current on the holder's surface, calls onSurfaceCreated and then loops.
 * surfaceChanged passes sizes to that thread, and requestRender and setRenderMode wake it.
 * surfaceDestroyed blocks until the thread has released its context. Every hand-off between the UI
 * thread and the GL thread goes through the GLThread's lock and flags. setRenderer must come
 * before the surface is created, because the thread calls the renderer without a null check.
 */
package com.evlebex.egl;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A SurfaceView drawn by a Renderer on its own GL thread, which holds an EGL OpenGL ES 2.0
 * context from the surface's creation until its destruction. Other threads may share that context
 * through getEglContext.
 */
public class EGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    /**
     * Called on the GL thread with the context current.
     */
    public interface Renderer {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onDrawFrame();
    }

    private Renderer renderer;
    /**
     * The GL thread reads this in its wait condition and again after each frame; it defaults to
     * continuous.
     */
    private int renderMode = RENDERMODE_CONTINUOUSLY;
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed; requestRender and getEglContext
     * copy it into a local so a concurrent clear cannot null it mid-call.
     */
    private GLThread glThread;

    public EGLSurfaceView(Context context) {
        this(context, null);
    }

    public EGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        // Wakes the GL thread, so switching to continuous mode starts drawing at once instead of
        // waiting for a request.
        requestRender();
    }

    /**
     * Asks for one more frame; in RENDERMODE_WHEN_DIRTY frames are drawn only on request.
     */
    public void requestRender() {
        GLThread thread = glThread;
        if (thread != null) {
            thread.requestRender();
        }
    }

    /**
     * The GL thread's context: null while the surface does not exist, EGL_NO_CONTEXT until the
     * thread has made it.
     */
    public EGLContext getEglContext() {
        GLThread thread = glThread;
        // Reads the helper's volatile field, so another thread sees the context as soon as the GL
        // thread has created it.
        return thread != null ? thread.eglHelper.getEglContext() : null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each surface gets a new thread and a new EglHelper; any previous thread was already
        // joined in surfaceDestroyed.
        glThread = new GLThread(this, holder);
        glThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (glThread != null) {
            glThread.onSizeChanged(width, height);
        }
    }

    /**
     * Returns after the GL thread has released its context.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (glThread != null) {
            glThread.requestExitAndWait();
            // Cleared only after the join, so requestRender and getEglContext see null once the
            // context is gone.
            glThread = null;
        }
    }

    /**
     * Owns one surface's EGL context. The lock guards exitRequested, exited, renderRequested,
     * sizeChanged, width and height: the UI thread sets them and notifies, and the GL thread waits
     * on them.
     */
    static class GLThread extends Thread {
        private final EGLSurfaceView view;
        private final SurfaceHolder holder;
        private final Object lock = new Object();
        final EglHelper eglHelper = new EglHelper();
        private boolean exitRequested;
        private boolean exited;
        /**
         * Starts true, so in RENDERMODE_WHEN_DIRTY the first frame is drawn as soon as a non-zero
         * size arrives.
         */
        private boolean renderRequested = true;
        private boolean sizeChanged;
        private int width;
        private int height;

        GLThread(EGLSurfaceView view, SurfaceHolder holder) {
            super("EGLSurfaceView");
            this.view = view;
            this.holder = holder;
        }

        @Override
        public void run() {
            try {
                // Created with no shared context; other contexts (such as an encoder's) share this
                // one through getEglContext.
                eglHelper.initialize(holder.getSurface(), null);
                view.renderer.onSurfaceCreated();
                drawLoop();
            } finally {
                eglHelper.release();
                synchronized (lock) {
                    exited = true;
                    lock.notifyAll();
                }
            }
        }

        private void drawLoop() {
            while (true) {
                boolean changed;
                int w;
                int h;
                synchronized (lock) {
                    // Waits for a size, then for a request unless rendering continuously.
                    while (!exitRequested && (width == 0 || height == 0
                            || (!renderRequested && view.renderMode == RENDERMODE_WHEN_DIRTY))) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (exitRequested) {
                        break;
                    }
                    // The flags and size are copied and cleared under the lock, and the renderer
                    // then runs outside it. Requests made while a frame draws therefore cause
                    // exactly one more frame and never block the caller.
                    renderRequested = false;
                    changed = sizeChanged;
                    sizeChanged = false;
                    w = width;
                    h = height;
                }
                if (changed) {
                    // Runs before the first draw, because the loop waits for a non-zero size that
                    // only onSizeChanged sets, and onSizeChanged always sets sizeChanged.
                    view.renderer.onSurfaceChanged(w, h);
                }
                view.renderer.onDrawFrame();
                eglHelper.swapBuffers();
                if (view.renderMode == RENDERMODE_CONTINUOUSLY) {
                    try {
                        // In continuous mode a 16 ms pause after each swap gives roughly 60 frames
                        // per second; in dirty mode the wait on the lock paces the loop instead.
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        void onSizeChanged(int width, int height) {
            synchronized (lock) {
                this.width = width;
                this.height = height;
                sizeChanged = true;
                renderRequested = true;
                lock.notifyAll();
            }
        }

        void requestRender() {
            synchronized (lock) {
                renderRequested = true;
                lock.notifyAll();
            }
        }

        /**
         * Blocks the caller until run's finally block sets exited; lock.wait gives up the lock
         * meanwhile, so the GL thread can take it to see exitRequested and to set that flag.
         */
        void requestExitAndWait() {
            synchronized (lock) {
                exitRequested = true;
                lock.notifyAll();
                while (!exited) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
