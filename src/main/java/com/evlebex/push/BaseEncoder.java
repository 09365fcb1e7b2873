/*
 * Builds two MediaCodec encoders and runs workers around them. The render thread owns an EglHelper
 * whose window surface is the video encoder's input surface, so each swapBuffers submits one
 * frame. The drain and audio threads poll the encoders' outputs with 10 ms timeouts, while the
 * microphone pushes PCM chunks into the audio encoder from its own callback. The volatile running
 * flag is the only stop signal every loop checks, and stop joins the threads before releasing the
 * codecs.
 */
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
 * frame with its key flag and the media time in whole seconds. Meanwhile the microphone
 * (MicrophoneCapture) feeds an AAC LC encoder (44100 Hz, stereo), and an audio thread hands each AAC
 * frame it makes to onAudioData.
 * <p/>
 * Order: setRenderer, initEncoder, start, then stop.
 */
public abstract class BaseEncoder {
    private static final String TAG = "BaseEncoder";
    private static final String MIME_TYPE = "video/avc";
    private static final String AUDIO_MIME_TYPE = "audio/mp4a-latm";
    /**
     * Used both in the encoder format and to pace the render loop.
     */
    private static final int FRAME_RATE = 30;

    /**
     * The camera view's context, which the render thread's context shares so it can draw the
     * view's textures.
     */
    private EGLContext eglContext;
    private MediaCodec videoEncoder;
    private Surface inputSurface;
    private int width;
    private int height;
    private EGLSurfaceView.Renderer renderer;
    /**
     * Each drain pass copies it into a local, so a listener swapped mid-pass is used consistently
     * within that pass.
     */
    private volatile OnMediaInfoListener onMediaInfoListener;
    /**
     * Set by start and cleared by stop; each worker loop ends at its next check after it turns
     * false.
     */
    private volatile boolean running;
    private Thread renderThread;
    private Thread drainThread;
    private MediaCodec audioEncoder;
    private MicrophoneCapture microphone;
    private Thread audioThread;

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
            // Four bits per pixel per second; 1280x720 gives 921600 × 4 = 3,686,400 bps.
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            // Asks for a key frame every second.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            videoEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
            videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // createInputSurface must follow configure and come before start; frames drawn on this
            // surface are the video encoder's only input.
            inputSurface = videoEncoder.createInputSurface();
            MediaFormat audioFormat = MediaFormat.createAudioFormat(AUDIO_MIME_TYPE, 44100, 2);
            audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
                    MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 96000);
            // each microphone chunk (at most 4096 bytes) goes into one input buffer
            audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4096);
            audioEncoder = MediaCodec.createEncoderByType(AUDIO_MIME_TYPE);
            audioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (IOException e) {
            Log.e(TAG, "initEncoder", e);
            // Cleared on any failure, video or audio, because start checks only videoEncoder
            // before starting both codecs.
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
        // Both codecs start before the threads that dequeue from them and before the microphone
        // feeds input.
        videoEncoder.start();
        audioEncoder.start();
        renderThread = new Thread(new RenderTask(), "push-render");
        drainThread = new Thread(new DrainTask(), "push-drain");
        AudioTask audioTask = new AudioTask();
        audioThread = new Thread(audioTask, "push-audio");
        microphone = new MicrophoneCapture();
        // The same AudioTask queues microphone input from the microphone's callback and, as the
        // audio thread's body, drains the encoded output.
        microphone.setDataListener(audioTask);
        renderThread.start();
        drainThread.start();
        audioThread.start();
        microphone.start();
    }

    /**
     * Ends the threads and the microphone, then releases the encoders; blocks until then.
     */
    public void stop() {
        if (!running) {
            return;
        }
        // Cleared first so every loop exits; the render loop's pause of about 33 ms bounds how
        // long its join waits.
        running = false;
        microphone.stop();
        try {
            renderThread.join();
            drainThread.join();
            audioThread.join();
            // Waits in 10 ms steps for MicrophoneCapture's isStopped before the audio encoder that
            // onData feeds is stopped and released below.
            while (!microphone.isStopped()) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            // An interrupt cuts the waiting short but the codecs are still released; the interrupt
            // flag is restored for the caller.
            Thread.currentThread().interrupt();
        }
        videoEncoder.stop();
        videoEncoder.release();
        videoEncoder = null;
        audioEncoder.stop();
        audioEncoder.release();
        audioEncoder = null;
        // The input surface is released after the encoder that created it.
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }

    private class RenderTask implements Runnable {
        @Override
        public void run() {
            EglHelper eglHelper = new EglHelper();
            // Initialized on this thread, so the context is current only here and every renderer
            // call below runs on it.
            eglHelper.initialize(inputSurface, eglContext);
            renderer.onSurfaceCreated();
            // Called once with the encoder size, because the input surface never changes size.
            renderer.onSurfaceChanged(width, height);
            while (running) {
                renderer.onDrawFrame();
                eglHelper.swapBuffers();
                try {
                    // 1000 / 30 gives a 33 ms pause, about 30 frames per second; drawing time is
                    // not counted.
                    Thread.sleep(1000 / FRAME_RATE);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // Released on the thread that initialized it, which also clears that thread's helper
            // record.
            eglHelper.release();
        }
    }

    private class DrainTask implements Runnable {
        @Override
        public void run() {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // -1 until the first frame arrives; media time is counted from that frame's timestamp.
            long firstPtsUs = -1;
            while (running) {
                // Waits at most 10 ms, so running is rechecked even while the encoder produces
                // nothing.
                int index = videoEncoder.dequeueOutputBuffer(info, 10000);
                OnMediaInfoListener listener = onMediaInfoListener;
                // The encoder reports its output format once before the first frame, with the SPS
                // in csd-0 and the PPS in csd-1.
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
                        listener.onVideoData(output(videoEncoder, index, info),
                                (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0);
                        if (firstPtsUs < 0) {
                            firstPtsUs = info.presentationTimeUs;
                        }
                        // Whole seconds since the first frame; a timestamp 2,500,000 µs after it
                        // gives 2.
                        listener.onMediaTime((int) ((info.presentationTimeUs - firstPtsUs) / 1000000));
                    }
                    // Every dequeued buffer is released, including skipped ones, so the encoder
                    // does not run out of output buffers.
                    videoEncoder.releaseOutputBuffer(index, false);
                }
            }
        }
    }

    /**
     * Queues each microphone chunk into the AAC encoder; its thread hands each encoded frame to
     * onAudioData (the AudioSpecificConfig buffer is left out: VideoPusher sends its own).
     */
    private class AudioTask implements Runnable, DataProvider.DataListener {
        @Override
        public void onData(byte[] data, int length) {
            // Runs on the microphone's thread and waits at most 10 ms for a free input buffer; a
            // chunk that finds none is dropped.
            int index = audioEncoder.dequeueInputBuffer(10000);
            if (index >= 0) {
                ByteBuffer buffer = audioEncoder.getInputBuffers()[index];
                buffer.clear();
                buffer.put(data, 0, length);
                // The timestamp is the current time in microseconds, taken from System.nanoTime.
                audioEncoder.queueInputBuffer(index, 0, length, System.nanoTime() / 1000, 0);
            }
        }

        @Override
        public void run() {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (running) {
                int index = audioEncoder.dequeueOutputBuffer(info, 10000);
                OnMediaInfoListener listener = onMediaInfoListener;
                // Negative results, such as a timeout or a format change, are skipped.
                if (index >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0
                            && listener != null) {
                        listener.onAudioData(output(audioEncoder, index, info));
                    }
                    audioEncoder.releaseOutputBuffer(index, false);
                }
            }
        }
    }

    /** The bytes of the codec's output buffer at index, as info places them. */
    private static byte[] output(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        ByteBuffer buffer = codec.getOutputBuffers()[index];
        // Position and limit narrow the buffer to the bytes the codec filled.
        buffer.position(info.offset);
        buffer.limit(info.offset + info.size);
        return bytes(buffer);
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] data = new byte[buffer.remaining()];
        // Reads through a duplicate, so the buffer's own position is not moved; the caller gets a
        // copy it may keep after the codec buffer is released.
        buffer.duplicate().get(data);
        return data;
    }
}
