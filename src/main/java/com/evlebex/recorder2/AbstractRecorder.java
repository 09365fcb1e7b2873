package com.evlebex.recorder2;

import android.content.Context;
import android.graphics.ImageFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import com.evlebex.egl.EGLSurfaceView;
import com.evlebex.egl.EglHelper;
import com.evlebex.videomonitor.myutils.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.List;

import android.opengl.EGLContext;

/**
 * Recorder基类，使用OpenGl ES2.0
 * <p/>
 * 在开始录制之前必须初始化或设置：EGLContext,Renderer
 * 
 */
public abstract class AbstractRecorder {
	public static final int RENDER_MODE_WHEN_DIRTY = 0;
	public static final int RENDER_MODE_CONTINUOUSLY = 1;
	// 从外部设置
	private EGLContext eglContext;// 录制视频纹理的Context
	private Surface inputSurface;
	private long audioPresentationTimeUs = 0;
	// video encoder
	private MediaCodec videoEncoder;
	private MediaCodec.BufferInfo videoBufferInfo;
	// audio encoder
	private MediaCodec audioEncoder;
	private MediaCodec.BufferInfo audioBufferInfo;
	private int audioSampleRate;
	private int audioChannelCount;
	// muxer
	private MediaMuxer muxer;
	private volatile boolean muxerStarted;

	private int width;
	private int height;

	private boolean videoFinished, audioFinished;

	/**
	 * Shared by both drain threads. Neither writes a sample until the video drain thread has seen
	 * its first key frame, so leading audio is dropped as well.
	 */
	private volatile boolean keyFrameReceived = false;

	private RenderThread renderThread;
	private VideoDrainThread videoDrainThread;
	private AudioDrainThread audioDrainThread;
	private EGLSurfaceView.Renderer renderer;

	private int renderMode = RENDER_MODE_CONTINUOUSLY;

	private ProgressListener progressListener;

	public AbstractRecorder(Context context) {
	}

	public void setRenderer(EGLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * The render thread is asked to stop first, so it draws no more into the encoder's surface. Then
	 * audio is stopped, then video, each polled every 50 ms. The muxer is stopped only after both
	 * drain threads report finished, because they write into it, and only when it started (both
	 * tracks added). Returns without effect when start never ran.
	 */
	public void stop() {
		if (renderThread == null || videoDrainThread == null || audioDrainThread == null) {
			return;
		}

		renderThread.requestStop();
		audioDrainThread.requestStop();
		while (!audioDrainThread.isFinished()) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		videoDrainThread.requestStop();
		while (!videoDrainThread.isFinished()) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (muxerStarted) {
			muxer.stop();
		}
		muxer.release();
		muxer = null;
		inputSurface.release();
		inputSurface = null;
		renderThread = null;
		videoDrainThread = null;
		audioDrainThread = null;

	}

	/**
	 * Throws unless setRenderer ran first. The render thread reads this on every pass, so a change
	 * applies from the next frame, which is requested here so a waiting thread sees it.
	 */
	public void setRenderMode(int renderMode) {
		if (renderer == null) {
			throw new RuntimeException("must set render before");
		}
		this.renderMode = renderMode;
		requestRender();
	}

	/**
	 * Asks for one more frame; in the when-dirty mode frames are drawn only on request. Does
	 * nothing before start or after stop.
	 */
	public void requestRender() {
		RenderThread thread = renderThread;
		if (thread != null) {
			thread.requestRender();
		}
	}

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	/**
	 * 准备工作
	 *
	 * @param eglContext
	 *            绑定一个EGLContext
	 * @param destinationFile
	 *            保存的路径
	 * @param width
	 *            录制视频宽
	 * @param height
	 *            录制视频高
	 * @param frameRate
	 *            录制视频帧率
	 * @param videoBitRate
	 *            录制视频码率
	 * @param sampleRate
	 *            录制音频采样频率
	 * @param channelCount
	 *            录制音频通道数
	 * @param previewFormats
	 *            相机支持的预览格式
	 */
	public void prepare(EGLContext eglContext, String destinationFile, int width,
            int height, int frameRate, int videoBitRate, int sampleRate, int channelCount,
                        List<Integer> previewFormats) {
		// Must run before start, because the drain threads copy the encoders and the muxer from
		// these fields when they are constructed.
		this.width = width;
		this.height = height;
		this.eglContext = eglContext;
		setupMuxerAndEncoders(destinationFile, width, height, frameRate, videoBitRate, sampleRate,
				channelCount, previewFormats);
	}

	/**
	 * 开始录制
	 */
	public void start() {
		// Returns silently when prepare was not called, the video encoder produced no input
		// surface or the audio encoder could not be created.
		if (inputSurface == null || eglContext == null || audioEncoder == null) {
			return;
		}
		audioPresentationTimeUs = 0;
		videoFinished = false;
		audioFinished = false;
		muxerStarted = false;
		renderThread = new RenderThread(new WeakReference<AbstractRecorder>(this));
		videoDrainThread = new VideoDrainThread(new WeakReference<AbstractRecorder>(this));
		audioDrainThread = new AudioDrainThread(new WeakReference<AbstractRecorder>(this));

		// Both pending flags make the render thread call onSurfaceCreated and onSurfaceChanged
		// once, on that thread, before its first draw.
		renderThread.surfaceCreatedPending = true;
		renderThread.surfaceChangedPending = true;
		renderThread.start();
		videoDrainThread.start();
		audioDrainThread.start();
	}

	private void setupMuxerAndEncoders(String destinationFile, int width, int height, int frameRate,
            int videoBitRate, int sampleRate, int channelCount,
                                       List<Integer> previewFormats) {
		try {
			new File(destinationFile).getParentFile().mkdirs();
			muxer = new MediaMuxer(destinationFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			setupVideoEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, width, height, frameRate, videoBitRate,
					previewFormats);
			setupAudioEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount);
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Set up the video encoder and its input surface.
	 */
	private void setupVideoEncoder(String mimeType, int width, int height, int frameRate,
            int videoBitRate, List<Integer> previewFormats) {
		try {
			videoBufferInfo = new MediaCodec.BufferInfo();
			MediaFormat videoFormat = MediaFormat.createVideoFormat(mimeType, width, height);
			int previewFormat;
			// The list holds the camera's preview formats. Either way the encoder takes its input
			// from the surface drawn by the render thread, so both choices set the surface color
			// format, which createInputSurface needs.
			if (previewFormats.indexOf(ImageFormat.NV21) != -1
						|| previewFormats.indexOf(ImageFormat.YV12) == -1) {
				previewFormat = ImageFormat.NV21;
			} else {
				previewFormat = ImageFormat.YV12;
			}
			if (previewFormat == ImageFormat.NV21) {
				Logger.debug("----------------------------------> format 1");
				videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
						MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
			} else if (previewFormat == ImageFormat.YV12) {
				Logger.debug("----------------------------------> format 2");
				videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
						MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
			}
			videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoBitRate);
			videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
			// One second between key frames.
			videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

			videoEncoder = MediaCodec.createEncoderByType(mimeType);
			videoEncoder.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			// Must follow configure and come before the encoder's start, which the video drain
			// thread calls.
			inputSurface = videoEncoder.createInputSurface();
		} catch (IOException exception) {
			exception.printStackTrace();
			// On failure inputSurface stays null, so start returns without recording.
			videoEncoder = null;
			videoBufferInfo = null;
		}
	}

	/**
	 * Set up the audio encoder.
	 */
	private void setupAudioEncoder(String mimeType, int sampleRate, int channelCount) {
		try {
			audioSampleRate = sampleRate;
			audioChannelCount = channelCount;
			audioBufferInfo = new MediaCodec.BufferInfo();
			MediaFormat audioFormat =
						MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
			audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 96000);
			audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
					MediaCodecInfo.CodecProfileLevel.AACObjectLC);
			// feedAudio copies the whole array into one input buffer, so each array has to fit in
			// it.
			audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4 * 1024);
			audioEncoder = MediaCodec.createEncoderByType(mimeType);
			audioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		} catch (IOException exception) {
			exception.printStackTrace();
			audioBufferInfo = null;
			audioEncoder = null;
		}
	}

	/**
	 * 在这里，我们发送一个缓冲区到音频编码器。
	 * 
	 * @param buffer
	 *            data in PCM format
	 * @param bufferSize
	 *            size of buffer
	 */
	public void feedAudio(byte[] buffer, int bufferSize) {
		// Data arriving before start, after a stop request, or as an empty buffer is dropped.
		if (audioDrainThread == null || audioDrainThread.stopRequested) {
			return;
		}
		if (buffer == null || bufferSize <= 0) {
			return;
		}
		// A zero timeout never blocks the caller. When no input buffer is free, the chunk is
		// dropped and the audio clock does not advance.
		int index = audioEncoder.dequeueInputBuffer(0);
		if (index >= 0) {
			ByteBuffer inputBuffer = audioEncoder.getInputBuffers()[index];
			inputBuffer.clear();
			inputBuffer.put(buffer); // put sound data into input buffer
			long presentationTimeUs = computeAudioPtsUs(bufferSize, audioSampleRate);
			audioEncoder.queueInputBuffer(index, 0 /* offset */, bufferSize,
					presentationTimeUs /* presentation time */, 0);
		}
	}

	/**
	 * The running total is advanced before it is returned, so the first buffer is stamped with its
	 * own duration, not zero. Example: 4096 bytes at 44100 Hz stereo is 4096 / 176400 s, truncated
	 * to 23219 us.
	 */
	private long computeAudioPtsUs(int bufferSize, int sampleRate) {
		// PCM 16bit => 2bytes per sample, for each channel given to prepare
		audioPresentationTimeUs += (long) (1.0 * bufferSize / (sampleRate * 2 * audioChannelCount) * 1000000.0);
		return audioPresentationTimeUs;
	}

	public interface ProgressListener {
		void onProgress(int second);
	}

	/**
	 * Draws the renderer into the encoder's input surface. The first pass draws at once. Later
	 * passes either sleep 16 ms (about 60 fps) or, in the when-dirty mode, wait on lock until a
	 * render or a stop is requested.
	 */
	static class RenderThread extends Thread {

		private volatile boolean stopRequested = false;
		private volatile boolean renderRequested = false;
		private WeakReference<AbstractRecorder> recorderRef;
		private boolean surfaceCreatedPending = false;
		private boolean surfaceChangedPending = false;

		// 是否至少渲染过一帧
		private boolean frameRendered = false;

		private EglHelper eglHelper;
		private volatile Object lock;

		public RenderThread(WeakReference<AbstractRecorder> recorderRef) {
			super();
			this.recorderRef = recorderRef;
		}

		// 创建
		private void dispatchSurfaceCreated() {
			// The pending flag is cleared only when a renderer exists, so the call is retried on
			// each pass until one is set.
			if (surfaceCreatedPending) {
				if (recorderRef.get().renderer != null) {
					surfaceCreatedPending = false;
					recorderRef.get().renderer.onSurfaceCreated();
				}
			}
		}

		// 尺寸变化
		private void dispatchSurfaceChanged(int width, int height) {
			if (surfaceChangedPending) {
				if (recorderRef.get().renderer != null) {
					surfaceChangedPending = false;
					recorderRef.get().renderer.onSurfaceChanged(width, height);
				}
			}

		}

		// 绘图
		private void drawFrame() {
			// Skips drawing before EGL is set up or while no renderer is set.
			if (recorderRef.get().renderer == null || eglHelper == null) {
				return;
			}
			// 第一帧绘制两次
			recorderRef.get().renderer.onDrawFrame();
			if(!frameRendered){
				recorderRef.get().renderer.onDrawFrame();
			}
			// 交给MediaCodec的InputSurface进行交换
			eglHelper.swapBuffers();
		}

		@Override
		public void run() {
			super.run();
			frameRendered = false;
			lock = new Object();
			eglHelper = new EglHelper();
			// EGL is initialized on this thread, against the encoder's input surface and the
			// context passed to prepare.
			eglHelper.initialize(recorderRef.get().inputSurface, recorderRef.get().eglContext);

			while (!stopRequested) {
				if (frameRendered) {
					if (recorderRef.get().renderMode == RENDER_MODE_WHEN_DIRTY) {
						synchronized (lock) {
							try {
								// Checked under the lock, so a stop or render request cannot
								// slip in between the check and the wait.
								if (!stopRequested && !renderRequested) {
									lock.wait();
								}
								renderRequested = false;
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} else if (recorderRef.get().renderMode == RENDER_MODE_CONTINUOUSLY) {
						try {
							Thread.sleep(16);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						// Any renderMode other than the two constants ends the thread with this
						// exception.
						throw new RuntimeException("renderMode is wrong value");
					}
				}
				dispatchSurfaceCreated();
				dispatchSurfaceChanged(recorderRef.get().width, recorderRef.get().height);
				drawFrame();
				frameRendered = true;
			}
			release();
		}

		/**
		 * Release all resources held by this class.
		 */
		public void release() {
			// Only the first call releases. Later calls find eglHelper null and do nothing.
			if (eglHelper != null) {
				eglHelper.release();
				eglHelper = null;

				lock = null;
				recorderRef = null;
			}
		}

		/**
		 * Notifying after setting the flag wakes a thread blocked in lock.wait, so it can see the
		 * flag and leave the loop.
		 */
		public void requestStop() {
			stopRequested = true;
			wakeRenderThread();
		}

		void requestRender() {
			renderRequested = true;
			wakeRenderThread();
		}

		private void wakeRenderThread() {
			// lock is null until run starts, and again after release.
			if (lock != null) {
				synchronized (lock) {
					lock.notifyAll();
				}
			}
		}
	}

	/**
	 * Moves encoded video from the encoder to the muxer. It must be constructed after prepare,
	 * since the constructor copies the encoder, buffer info and muxer.
	 */
	static class VideoDrainThread extends Thread {

		private WeakReference<AbstractRecorder> recorderRef;

		private volatile boolean stopRequested;

		private MediaCodec encoder;
		private MediaCodec.BufferInfo bufferInfo;
		private MediaMuxer muxer;
		private long firstPtsUs;
		private int trackIndex = -1;
		private volatile boolean finished = false;

		public VideoDrainThread(WeakReference<AbstractRecorder> recorderRef) {
			super();
			this.recorderRef = recorderRef;
			this.encoder = recorderRef.get().videoEncoder;
			bufferInfo = recorderRef.get().videoBufferInfo;
			this.muxer = recorderRef.get().muxer;
			trackIndex = -1;
		}

		public boolean isFinished() {
			return finished;
		}

		@Override
		public void run() {
			super.run();
			finished = false;
			firstPtsUs = 0;
			trackIndex = -1;
			encoder.start();
			ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
			while (!stopRequested) {
				// The zero timeout makes this a polling loop that spins while no output is ready.
				int index = encoder.dequeueOutputBuffer(bufferInfo, 0);
				if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
					continue;
				}
				if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
					encoderOutputBuffers = encoder.getOutputBuffers();
					continue;
				}
				if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					// Whichever drain thread adds its track second starts the muxer. The check
					// reads the other thread's trackIndex, under the muxer's lock that both take.
					synchronized (muxer) {
						trackIndex = muxer.addTrack(encoder.getOutputFormat());
						if (recorderRef.get().audioDrainThread.trackIndex != -1) {
							muxer.start();
							recorderRef.get().muxerStarted = true;

						}
					}
					continue;
				}
				if (index >= 0) {
					ByteBuffer encoderOutputBuffer = encoderOutputBuffers[index];
					// Codec config reaches the muxer through the output format, so it is not
					// written as a sample.
					if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
						bufferInfo.size = 0;
					}
					if (bufferInfo.size != 0) {
						// adjust the ByteBuffer values to match BufferInfo
						encoderOutputBuffer.position(bufferInfo.offset);
						encoderOutputBuffer.limit(bufferInfo.offset + bufferInfo.size);
						// The first written timestamp becomes zero and later ones are shifted by
						// it. For example, 5000000 and 5033333 become 0 and 33333.
						if (firstPtsUs == 0) {
							firstPtsUs = bufferInfo.presentationTimeUs;
						}
						bufferInfo.presentationTimeUs -= firstPtsUs;
						// A key frame counts only once the muxer has started (both tracks added),
						// so no sample is written into a muxer that is not started.
						if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
							if (!recorderRef.get().keyFrameReceived && recorderRef.get().muxerStarted) {
								recorderRef.get().keyFrameReceived = true;
							}
						}
						if (recorderRef.get().keyFrameReceived) {
							muxer.writeSampleData(trackIndex, encoderOutputBuffer, bufferInfo);
						}
						// Reports whole seconds of the shifted timestamp, so 2500000 us gives 2.
						if (recorderRef.get().progressListener != null) {
							recorderRef.get().progressListener
									.onProgress((int) (bufferInfo.presentationTimeUs / 1000000));
						}
					}
					encoder.releaseOutputBuffer(index, false);
					if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
						return;
					}
				}
			}
			encoder.stop();
			encoder.release();
			encoder = null;
			recorderRef.get().videoFinished = true;
			finished = true;
		}

		public void requestStop() {
			stopRequested = true;
		}
	}

	/**
	 * Moves encoded audio to the muxer. Output is released unwritten until the muxer has started
	 * and a video key frame has been seen.
	 */
	static class AudioDrainThread extends Thread {

		private WeakReference<AbstractRecorder> recorderRef;

		private volatile boolean stopRequested;

		private MediaCodec encoder;
		private MediaCodec.BufferInfo bufferInfo;
		private MediaMuxer muxer;
		private long firstPtsUs;
		private int trackIndex = -1;
		private volatile boolean finished = false;

		public AudioDrainThread(WeakReference<AbstractRecorder> recorderRef) {
			super();
			this.recorderRef = recorderRef;
			this.encoder = recorderRef.get().audioEncoder;
			bufferInfo = recorderRef.get().audioBufferInfo;
			this.muxer = recorderRef.get().muxer;
			this.trackIndex = -1;
			// Started here, before start() publishes this thread, so feedAudio never reaches an
			// encoder that is not started yet.
			this.encoder.start();
		}

		@Override
		public void run() {
			super.run();
			finished = false;
			firstPtsUs = 0;
			while (!stopRequested) {
				// Extract stream data from encoder output buffers
				int index = encoder.dequeueOutputBuffer(bufferInfo, 0);
				if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

					if (muxer != null) {
						synchronized (muxer) {
							trackIndex = muxer.addTrack(encoder.getOutputFormat());

							if (recorderRef.get().videoDrainThread.trackIndex != -1) {
								muxer.start();
								recorderRef.get().muxerStarted = true;

							}
						}
					}
				} else if (index >= 0) {
					// Drains every ready output buffer before the stop flag is checked again.
					while (index >= 0) {
						if (recorderRef.get().muxerStarted) {
							// The buffer array is fetched again for each index, so
							// INFO_OUTPUT_BUFFERS_CHANGED needs no handling.
							ByteBuffer encoderOutputBuffers[] = encoder.getOutputBuffers();
							ByteBuffer encoderOutputBuffer = encoderOutputBuffers[index];
							encoderOutputBuffer.position(bufferInfo.offset);
							encoderOutputBuffer.limit(bufferInfo.offset + bufferInfo.size);
							// Same rebasing as for video: the first written audio timestamp
							// becomes zero.
							if (firstPtsUs == 0) {
								firstPtsUs = bufferInfo.presentationTimeUs;
							}
							bufferInfo.presentationTimeUs -= firstPtsUs;
							if (recorderRef.get().keyFrameReceived) {
								muxer.writeSampleData(trackIndex, encoderOutputBuffer, bufferInfo);
							}
						}
						encoder.releaseOutputBuffer(index, false);
						index = encoder.dequeueOutputBuffer(bufferInfo, 0);
					}
				}
			}

			encoder.stop();
			encoder.release();
			encoder = null;
			recorderRef.get().audioFinished = true;
			finished = true;
		}

		public void requestStop() {
			stopRequested = true;
		}

		public boolean isFinished() {
			return finished;
		}
	}

}
