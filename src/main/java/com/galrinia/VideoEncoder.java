package com.galrinia;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Drives a MediaCodec AVC encoder synchronously: each call queues one raw frame, then drains every
 * output buffer that is ready so far to the listener.
 */
public class VideoEncoder {

    private static final String TAG = "VideoEncoder";

    private int width;
    private int height;
    private int bitrate;
    private int frameRate;

    private MediaCodec codec;

    private static final String MIME_TYPE = "Video/AVC";

    private EncodedFrameListener listener;

    /**
     * bitrate is in bits per second and frameRate in frames per second. The codec is configured
     * and started before the constructor returns; if that fails, the constructor throws.
     */
    public VideoEncoder(int width, int height, int bitrate, int frameRate, EncodedFrameListener listener)
            throws IOException {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.listener = listener;

        configureEncoder();
    }

    /*
    * 配置编码器
    * */
    private void configureEncoder() throws IOException {
        try {
            //创建编码器
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
            //创建编码器的一些参数 MIME_TYPE 视频的宽高
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            //码率
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            //帧率
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            //定义文件颜色格式YUV。8位 YUV 每一个YCbCr 占一个字节
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            //间隔多少帧为一个关键帧
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);

            // With no surface and no crypto, raw frames must arrive as byte arrays copied into
            // input buffers.
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        }catch (Exception e){
            throw new IOException("encoder setup failed", e);
        }
    }

    /*
    *  编码一帧数据，并把编码结果回调出去
    * */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void encodeFrame(byte[] data){
        try {
            // A timeout of -1 blocks until an input buffer is free, so the caller's thread can
            // stall here.
            int inputBufferIndex = codec.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0){
                ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferIndex);
                inputBuffer.clear();
                //压数据
                inputBuffer.put(data);
                //数据大小为一帧，时间戳用当前时间的微秒数
                codec.queueInputBuffer(inputBufferIndex, 0, data.length, System.currentTimeMillis() * 1000, 0);
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // A timeout of 0 only polls. Output that is not ready yet stays in the codec and is
            // drained on a later call, and any negative status code ends the loop.
            int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            while (outputBufferIndex >= 0){
                ByteBuffer outputBuffer = codec.getOutputBuffer(outputBufferIndex);
                // Each chunk gets its own array because the output buffer goes back to the codec
                // while the listener may still use the data on another thread.
                byte[] encodedFrame = new byte[outputBuffer.remaining()];
                //拿数据
                outputBuffer.get(encodedFrame, 0, encodedFrame.length);
                //通知出去
                if (listener != null) {
                    listener.onEncodedFrame(encodedFrame);
                }
                //获取下一帧数据
                codec.releaseOutputBuffer(outputBufferIndex, false);
                outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * A second call does nothing, because codec is set to null.
     */
    public void release(){
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
    }

    /*
    * 编码结果回调
    * */
    public interface EncodedFrameListener{
        void onEncodedFrame(byte[] data);
    }
}
