package com.evlebex.push;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.util.Log;
import android.view.Surface;

import com.evlebex.egl.EGLSurfaceView;
import com.evlebex.egl.EglHelper;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Base of the live encoders. A render thread draws the renderer into the input surface of an
 * H.264 encoder, in an EGL context shared with the camera view's; a drain thread hands what the
 * encoder makes to the OnMediaInfoListener: SPS and PPS when the output format is known, then each
 * frame with its key flag and the media time in whole seconds.
 * <p/>
 * Order: setRenderer, initEncoder, start, then stop.
 */
public abstract class BaseEncoder {
    private static final String TAG = "BaseEncoder";
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;

    private EGLContext eglContext;
    private MediaCodec videoEncoder;
    private Surface inputSurface;
    private int width;
    private int height;
    private EGLSurfaceView.Renderer renderer;
    private volatile OnMediaInfoListener onMediaInfoListener;
    private volatile boolean running;
    private Thread renderThread;
    private Thread drainThread;

    public interface OnMediaInfoListener {
        void onSpsPps(byte[] sps, byte[] pps);

        void onVideoData(byte[] data, boolean keyFrame);

        void onMediaTime(int time);

        void onAudioData(byte[] data);
    }

    public BaseEncoder(Context context) {
    }

    public void setRenderer(EGLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    public void setOnMediaInfoListener(OnMediaInfoListener onMediaInfoListener) {
        this.onMediaInfoListener = onMediaInfoListener;
    }

    public void initEncoder(EGLContext eglContext, int width, int height) {
        this.eglContext = eglContext;
        this.width = width;
        this.height = height;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            videoEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
            videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = videoEncoder.createInputSurface();
        } catch (IOException e) {
            Log.e(TAG, "initEncoder", e);
            videoEncoder = null;
        }
    }

    /**
     * Does nothing when initEncoder failed or was not called.
     */
    public void start() {
        if (videoEncoder == null || running) {
            return;
        }
        running = true;
        videoEncoder.start();
        renderThread = new Thread(new RenderTask(), "push-render");
        drainThread = new Thread(new DrainTask(), "push-drain");
        renderThread.start();
        drainThread.start();
    }

    /**
     * Ends both threads, then releases the encoder; blocks until then.
     */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        try {
            renderThread.join();
            drainThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        videoEncoder.stop();
        videoEncoder.release();
        videoEncoder = null;
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }

    private class RenderTask implements Runnable {
        @Override
        public void run() {
            EglHelper eglHelper = new EglHelper();
            eglHelper.initialize(inputSurface, eglContext);
            renderer.onSurfaceCreated();
            renderer.onSurfaceChanged(width, height);
            while (running) {
                renderer.onDrawFrame();
                eglHelper.swapBuffers();
                try {
                    Thread.sleep(1000 / FRAME_RATE);
                } catch (InterruptedException e) {
                    break;
                }
            }
            eglHelper.release();
        }
    }

    private class DrainTask implements Runnable {
        @Override
        public void run() {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstPtsUs = -1;
            while (running) {
                int index = videoEncoder.dequeueOutputBuffer(info, 10000);
                OnMediaInfoListener listener = onMediaInfoListener;
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat format = videoEncoder.getOutputFormat();
                    if (listener != null && format.containsKey("csd-0") && format.containsKey("csd-1")) {
                        listener.onSpsPps(bytes(format.getByteBuffer("csd-0")),
                                bytes(format.getByteBuffer("csd-1")));
                    }
                } else if (index >= 0) {
                    // codec config buffers repeat the SPS and PPS of the output format
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0
                            && listener != null) {
                        ByteBuffer buffer = videoEncoder.getOutputBuffers()[index];
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);
                        listener.onVideoData(bytes(buffer),
                                (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0);
                        if (firstPtsUs < 0) {
                            firstPtsUs = info.presentationTimeUs;
                        }
                        listener.onMediaTime((int) ((info.presentationTimeUs - firstPtsUs) / 1000000));
                    }
                    videoEncoder.releaseOutputBuffer(index, false);
                }
            }
        }
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] data = new byte[buffer.remaining()];
        buffer.duplicate().get(data);
        return data;
    }
}
