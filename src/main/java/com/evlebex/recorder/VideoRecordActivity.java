/*
 * Records camera video with microphone audio into MP4 files under outputDir, each named by its
 * start time. The record button toggles: startRecording builds an OverlayRecorder on the camera
 * view's texture and EGL context and sizes it from Settings2. It then starts MicrophoneCapture,
 * whose chunks AudioDataListener feeds into the recorder, and finally starts the recorder.
 * stopRecording stops the capture, waits for it to finish, stops the recorder and clears both
 * fields, and a null recorder marks the idle state. The capture button saves JPEG stills through
 * CaptureClickListener.
 */
package com.evlebex.recorder;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.evlebex.camera.CameraView;
import com.evlebex.common.Settings2;
import com.evlebex.huawei.R;
import com.evlebex.push.MicrophoneCapture;
import com.evlebex.recorder2.OverlayRecorder;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;

import java.io.File;

public class VideoRecordActivity extends AppCompatActivity {
    CameraView cameraView;
    OverlayRecorder recorder;

    /**
     * Ends with a slash, so file names are appended directly. onCreate creates the folder.
     */
    String outputDir = Environment.getExternalStorageDirectory() + "/zhiyin/ffmpegtest/";

    /**
     * Last progress value reported by RecordProgressListener.
     */
    int recordedSeconds = 0;

    private Button recordButton;
    private Button captureButton;

    private MicrophoneCapture audioCapture = null;
    private static int segmentIndex;
    /**
     * The Handler's own handleMessage is not overridden, so messages 0 and 1 only wait in the
     * queue until they fire or onDestroy clears them.
     */
    private Handler handler = new Handler(new RecordHandlerCallback(this));

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recorder);
        new File(outputDir).mkdirs();

        cameraView = findViewById(R.id.cameraview);
        recordButton = findViewById(R.id.btn_record);
        captureButton = findViewById(R.id.btn_capture);

        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running recording is finished, and no delayed message keeps the screen afterwards.
        if (recorder != null) {
            stopRecording();
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void record(View view) {
        // recorder is null before the first tap and again after each stop, so taps alternate
        // between starting a new file and stopping the current one.
        if (recorder == null) {
            startRecording();
            recordButton.setText("正在录制");
        } else {
            recordButton.setText("开始录制");
            stopRecording();
        }
    }

    private String buildOutputPath() {
        String curTime = DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_1);
        return outputDir + curTime + ".mp4";
    }

    private void startRecording() {
        // Guarded by audioCapture, so a start while a recording runs does nothing.
        if (audioCapture == null) {
            recorder = new OverlayRecorder(this, cameraView.getTextureId());

            int width = Settings2.getVideoResolution().getWidth();
            int height = Settings2.getVideoResolution().getHeight();
            int frameRate = Settings2.getVideoFramerate();
            int bitrate = Settings2.getVideoBitrate();
            // prepare runs before start and uses the texture passed to the constructor together
            // with the matching EGL context.
            recorder.prepare(cameraView.getEglContext(), buildOutputPath(), width,
                    height, frameRate, bitrate, 44100, 2, cameraView.getPreviewFormats());
            recorder.setProgressListener(new RecordProgressListener(this));

            // Each chunk from MicrophoneCapture is fed to the recorder as audio by
            // AudioDataListener.
            audioCapture = new MicrophoneCapture();
            audioCapture.setDataListener(new AudioDataListener(this));
            // Capture starts before recorder.start. Chunks that arrive in between are fed to a
            // recorder that has already been prepared.
            audioCapture.start();

            recorder.start();

            handler.sendEmptyMessageDelayed(1, 500000);
        }
    }

    private void stopRecording() {
        audioCapture.stop();
        // 等待采集结束后再停止录制
        while (!audioCapture.isStopped()) {
            try {
                // Polls every 100 ms on the calling thread. An interrupt is printed and the
                // polling goes on.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        recorder.stop();

        // Clearing recorder makes AudioDataListener drop late chunks. Clearing audioCapture lets
        // the next startRecording pass its guard.
        recorder = null;
        audioCapture = null;

        // If this message is still pending at onDestroy, it is removed there.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    private void setupListeners() {
        captureButton.setOnClickListener(new CaptureClickListener(this));
    }

}
