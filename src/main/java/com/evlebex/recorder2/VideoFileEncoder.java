package com.evlebex.recorder2;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import com.evlebex.videomonitor.myutils.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 封装硬编码类
 */
public class VideoFileEncoder {
	/**
	 * A single-track encoder. The caller renders into the input surface and calls drainEncoder,
	 * which is the only writer to the muxer.
	 */
	private static final String TAG = "recdebug";
	private static final boolean DEBUG = false;
	private static final String MIME_TYPE = "video/avc";
	private static final int FRAME_RATE = 30; // 30fps
	private static final int I_FRAME_INTERVAL = 5; // 5 seconds between
													// I-frames

	private MediaCodec encoder;
	private Surface inputSurface;
	private MediaMuxer muxer;
	private MediaCodec.BufferInfo bufferInfo;
	private int trackIndex;
	private boolean muxerStarted;

	/**
	 * Configures encoder and muxer state, and prepares the input Surface.
	 */
	public VideoFileEncoder(int width, int height, int bitRate, File outputFile)
            throws IOException {
		bufferInfo = new MediaCodec.BufferInfo();
		MediaFormat format =
				MediaFormat.createVideoFormat(MIME_TYPE, width,
						height);
		// Set some properties. Failing to specify some of these can cause the
		// MediaCodec configure() call to throw an unhelpful exception.
		int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
		format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
		Logger.debug(TAG, "format: " + format);
		// Create a MediaCodec encoder, and configure it with our format. Get a
		// Surface we can use for input.
		encoder = MediaCodec.createEncoderByType(MIME_TYPE);
		encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		inputSurface = encoder.createInputSurface();
		// The encoder starts here, so frames can be rendered into the input surface right after
		// construction.
		encoder.start();
		// Create a MediaMuxer.
		// We can't add the video track and start() the muxer here, because our
		// MediaFormat doesn't have the Magic Goodies. These can only be
		// obtained from the encoder after it has started processing data.
		try {
			muxer = new MediaMuxer(outputFile.toString(),
					MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		} catch (IOException e) {
			// No object reaches the caller, so the started encoder is released here.
			release();
			throw e;
		}
		trackIndex = -1;
		muxerStarted = false;
	}

	/**
	 * @return a reference to the input Surface
	 */
	public Surface getInputSurface() {
		return inputSurface;
	}

	/**
	 * Releases resources.
	 */
	public void release() {
		Logger.debug(TAG, "releasing encoder objects");
		// The encoder is released before the muxer. MediaMuxer.stop throws if the muxer never
		// started (no drain saw the output format), so then the muxer is only released.
		if (encoder != null) {
			encoder.stop();
			encoder.release();
			encoder = null;
		}
		if (muxer != null) {
			if (muxerStarted) {
				muxer.stop();
			}
			muxer.release();
			muxer = null;
		}
	}

	/**
	 * 从编码器中取出所有已编码的数据并写入muxer
	 */
	public void drainEncoder(boolean endOfStream) {
		// Each dequeue waits up to 10 ms. With endOfStream false the call returns at the first
		// timeout. With true it keeps looping until the end-of-stream flag appears.
		final int TIMEOUT_USEC = 10000;
		Logger.debug(TAG, "drainEncoder(" + endOfStream + ")");
		// 通知编码器输入结束
		if (endOfStream) {
			Logger.debug(TAG, "sending EOS to encoder");
			// No frame may be rendered into the input surface after this.
			encoder.signalEndOfInputStream();
		}
		ByteBuffer[] encoderOutputByteBuffers = encoder.getOutputBuffers();
		while (true) {
			int encoderOutputBufferIndex = encoder
					.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
			if (encoderOutputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
				// no output available yet
				if (!endOfStream) {
					break; // out of while
				} else {
					Logger.debug(TAG, "no output available, spinning to await EOS");
				}
			} else if (encoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				encoderOutputByteBuffers = encoder.getOutputBuffers();
			} else if (encoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				// should happen before receiving buffers, and should only
				// happen once
				if (muxerStarted) {
					throw new RuntimeException("format changed twice");
				}
				MediaFormat newFormat = encoder.getOutputFormat();
				Logger.debug(TAG, "encoder output format changed: " + newFormat);
				// now that we have the Magic Goodies, start the muxer
				trackIndex = muxer.addTrack(newFormat);
				muxer.start();
				muxerStarted = true;
			} else if (encoderOutputBufferIndex < 0) {
				// let's ignore it
				Logger.debug(TAG, "unexpected result from encoder.dequeueOutputBuffer: " +
							   encoderOutputBufferIndex);
			} else {
				ByteBuffer encodedData = encoderOutputByteBuffers[encoderOutputBufferIndex];
				if (encodedData == null) {
					throw new RuntimeException("encoderOutputBuffer " +
											   encoderOutputBufferIndex + " was null");
				}
				if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
					// The codec config data was pulled out and fed to the muxer
					// when we got the INFO_OUTPUT_FORMAT_CHANGED status. Ignore
					// it.
					Logger.debug(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
					bufferInfo.size = 0;
				}
				// Zero-sized buffers, including codec config, are released without being written.
				if (bufferInfo.size != 0) {
					if (!muxerStarted) {
						throw new RuntimeException("muxer hasn't started");
					}

					// adjust the ByteBuffer values to match BufferInfo
					encodedData.position(bufferInfo.offset);
					encodedData.limit(bufferInfo.offset + bufferInfo.size);
					muxer.writeSampleData(trackIndex, encodedData, bufferInfo);
					Logger.debug(TAG, "sent " + bufferInfo.size + " bytes to muxer, ts=" +
							   bufferInfo.presentationTimeUs);
				}
				encoder.releaseOutputBuffer(encoderOutputBufferIndex, false);
				if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					if (!endOfStream) {
						Logger.debug(TAG, "reached end of stream unexpectedly");
					} else {
						Logger.debug(TAG, "end of stream reached");
					}
					// out of while
					break;
				}
			}
		}
	}

}
