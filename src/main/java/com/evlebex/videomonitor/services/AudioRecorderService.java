package com.evlebex.videomonitor.services;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.MyApplication;
import com.evlebex.common.AppConstants;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileType;
import com.evlebex.videomonitor.eventbus.EventFlagValue;
import com.evlebex.videomonitor.eventbus.Events;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;

import org.greenrobot.eventbus.Subscribe;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Date;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Records the microphone as 16-bit mono PCM at AppConstants.AUDIO_SAMPLE_RATE into a WAV file in
 * AppConstants.AUDIO_DIR from start until the service is destroyed. While it records it posts
 * EventCountUpdate(seconds) once a second; on stop it stores an AUDIO record and posts
 * Events.EventFileSaved.
 */
public class AudioRecorderService extends Service {

    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;
    private static final int HEADER_SIZE = 44;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            HermesEventBus.getDefault().post(new Events.EventCountUpdate(seconds));
            handler.postDelayed(this, 1000);
        }
    };

    private AudioRecord audioRecord;
    private Thread writer;
    private volatile boolean recording;
    private volatile long dataLength;
    private IOException writeError;
    private File file;
    private Date startTime;
    private int seconds;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HermesEventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!recording) {
            startRecording();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (recording) {
            stopRecording();
        }
        HermesEventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The screen's status request when it opens: tells it whether this service records and for how long. */
    @Subscribe
    public void onStatusRequest(Events.EventStatusRequest event) {
        HermesEventBus.getDefault().post(new EventFlagValue(recording));
        HermesEventBus.getDefault().post(new Events.EventCountUpdate(seconds));
    }

    private void startRecording() {
        File dir = new File(AppConstants.AUDIO_DIR);
        dir.mkdirs();
        file = new File(dir, DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_1) + ".wav");
        final OutputStream out;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(wavHeader(0));
        } catch (IOException e) {
            stopSelf();
            return;
        }
        int bufferSize = AudioRecord.getMinBufferSize(AppConstants.AUDIO_SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, AppConstants.AUDIO_SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        startTime = new Date();
        seconds = 0;
        dataLength = 0;
        writeError = null;
        recording = true;
        final byte[] buffer = new byte[bufferSize];
        writer = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (recording) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read > 0) {
                            out.write(buffer, 0, read);
                            dataLength += read;
                        }
                    }
                } catch (IOException e) {
                    writeError = e;
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                        writeError = e;
                    }
                }
            }
        }, "AudioRecorderService");
        writer.start();
        handler.postDelayed(tick, 1000);
        HermesEventBus.getDefault().post(new EventFlagValue(true));
        HermesEventBus.getDefault().post(new Events.EventRecordStatus(0, true));
        HermesEventBus.getDefault().post(new Events.EventCountUpdate(0));
    }

    private void stopRecording() {
        recording = false;
        handler.removeCallbacks(tick);
        audioRecord.stop();
        try {
            writer.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.release();
        audioRecord = null;
        if (writeError == null) {
            try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
                wav.write(wavHeader(dataLength));
            } catch (IOException e) {
                writeError = e;
            }
        }
        if (writeError == null) {
            MediaFileRecord record = new MediaFileRecord(null, MediaFileType.AUDIO, file.getAbsolutePath(),
                    file.getName(), startTime, new Date(), file.length(), false);
            MyApplication.getInstance().getDaoSession().getTabMediaFileDao().insert(record);
            HermesEventBus.getDefault().post(new Events.EventFileSaved(file));
        } else {
            file.delete();
        }
        HermesEventBus.getDefault().post(new EventFlagValue(false));
        HermesEventBus.getDefault().post(new Events.EventRecordStatus(0, false));
    }

    /** The 44-byte header of a PCM WAV file holding dataLength bytes of samples. */
    static byte[] wavHeader(long dataLength) {
        int byteRate = AppConstants.AUDIO_SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        byte[] header = new byte[HEADER_SIZE];
        putText(header, 0, "RIFF");
        putInt(header, 4, dataLength + HEADER_SIZE - 8);
        putText(header, 8, "WAVE");
        putText(header, 12, "fmt ");
        putInt(header, 16, 16);
        header[20] = 1; // PCM
        header[22] = CHANNELS;
        putInt(header, 24, AppConstants.AUDIO_SAMPLE_RATE);
        putInt(header, 28, byteRate);
        header[32] = CHANNELS * BITS_PER_SAMPLE / 8;
        header[34] = BITS_PER_SAMPLE;
        putText(header, 36, "data");
        putInt(header, 40, dataLength);
        return header;
    }

    private static void putText(byte[] header, int offset, String text) {
        for (int i = 0; i < 4; i++) {
            header[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] header, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            header[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
