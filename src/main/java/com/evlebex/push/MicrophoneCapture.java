package com.evlebex.push;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Captures the microphone on its own thread and hands the listener 16-bit PCM, 44100 Hz, stereo,
 * in chunks of at most 4096 bytes (the recorder's audio input size). Needs RECORD_AUDIO.
 */
public class MicrophoneCapture extends DataProvider {

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int CHUNK_SIZE = 4096;

    private volatile boolean stopRequested;
    private volatile boolean stopped = true;

    public void start() {
        stopRequested = false;
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                capture();
            }
        }, "MicrophoneCapture").start();
    }

    private void capture() {
        AudioRecord audioRecord = null;
        try {
            int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
            // Whole frames of 4 bytes (2 channels of 16 bit).
            int bufferSize = (Math.max(minBufferSize, 2 * CHUNK_SIZE) + 3) / 4 * 4;
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG,
                    AUDIO_FORMAT, bufferSize);
            audioRecord.startRecording();
            byte[] buffer = new byte[CHUNK_SIZE];
            while (!stopRequested) {
                int read = audioRecord.read(buffer, 0, CHUNK_SIZE);
                if (read < 0) {
                    break;
                }
                DataListener listener = dataListener;
                if (listener != null) {
                    listener.onData(buffer, read);
                }
            }
            audioRecord.stop();
        } catch (IllegalStateException | IllegalArgumentException e) {
            // Not initialized, e.g. without RECORD_AUDIO: no data is delivered.
            e.printStackTrace();
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
            stopped = true;
        }
    }

    /**
     * Asks the capture thread to end; isStopped() tells when it has.
     */
    public void stop() {
        stopRequested = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
