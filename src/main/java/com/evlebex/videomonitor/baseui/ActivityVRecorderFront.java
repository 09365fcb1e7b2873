/*
 * Drives a front recording screen: the record button switches between startRecording and
 * stopRecording and relabels itself, and onDestroy finishes any recording still running. Settings2
 * supplies the size, frame rate and bitrate for each new file. A Handler built on
 * RecorderFrontHandler receives delayed message 1 on start and message 0 on stop.
 */
package com.evlebex.videomonitor.baseui;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlebex.camera.CameraView;
import com.evlebex.common.Settings2;
import com.evlebex.huawei.R;
import com.evlebex.push.MicrophoneCapture;
import com.evlebex.recorder2.OverlayRecorder;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;

/**
 * Records camera frames to an mp4 through OverlayRecorder while MicrophoneCapture forwards frames. A
 * non-null encoder means a recording is running.
 */
public class ActivityVRecorderFront extends SuperActivity
{
    OverlayRecorder encoder;

    @BindView(R.id.cameraview) CameraView cameraView;
    @BindView(R.id.btn_record) Button btn_record;



    int recordSeconds=0;

    /***
     * 录制文件所在文件夹
     */
    private String outputDir = Environment.getExternalStorageDirectory() + "/" + "ffmpegtest" + "/";

    public static ActivityVRecorderFront newInstance()
    {
        return new ActivityVRecorderFront();
    }


    @OnClick(
            {
                    R.id.btn_record,

                    R.id.btn_capture,
            }
    )
    public void clickBtn(View view)
    {
        // Both bound buttons arrive here, but only the record button acts; the capture button
        // falls through.
        if(view.getId()== R.id.btn_record)
        {
            toggleRecording();
        }
    }

    private void toggleRecording()
    {
        if (encoder == null)
        {
            startRecording();

            btn_record.setText("正在录制");
        }
        else
        {
            stopRecording();

            btn_record.setText("开始录制");
        }
    }

    /**
     * 录制文件输出路径
     * 
     * @return 输出文件路径
     */
    private String newOutputPath()
    {
        // The file name is the current time in FORMAT_1 plus ".mp4" inside outputDir. The
        // directory is created by the recorder's prepare.
        return outputDir + DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_1) +".mp4";
    }

    private MicrophoneCapture audioCapture = null;
    
    private void startRecording()
    {
        // audioCapture and encoder are set together here and cleared together in stopRecording.
        if(audioCapture == null)
        {
            // The recorder reads frames from the preview's texture and is prepared with its EGL
            // context, so cameraView must be bound and its GL objects created before this runs.
            encoder = new OverlayRecorder(this, cameraView.getTextureId());

            int mVideoWidth = Settings2.getVideoResolution().getWidth();
            int mVideoHeight = Settings2.getVideoResolution().getHeight();
            int fps = Settings2.getVideoFramerate();
            int bitrate = Settings2.getVideoBitrate();

            encoder.prepare(cameraView.getEglContext(), newOutputPath(), mVideoWidth, mVideoHeight, fps, bitrate, 44100,2,cameraView.getPreviewFormats());

            encoder.setProgressListener(new FrontProgressListener(this));

            audioCapture = new MicrophoneCapture();

            audioCapture.setDataListener(new FrameForwardListener(this));

            // Capture starts before the encoder here, and stopRecording stops it before the
            // encoder.
            audioCapture.start();

            encoder.start();
            
            // Message 1 is posted 500 × 1000 ms, that is 500 seconds, after start;
            // RecorderFrontHandler decides what it triggers.
            handler.sendEmptyMessageDelayed(1,500*1000);
        }
    }


    private void stopRecording()
    {
        // The calling thread then polls every 100 ms until capture reports stopped, so
        // encoder.stop runs only after no more frames are forwarded; an interrupt is logged and
        // polling continues.
        audioCapture.stop();

        // 等待推流结束
        while(!audioCapture.isStopped())
        {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        encoder.stop();

        // Clearing both references returns the activity to the idle state that toggleRecording and
        // onDestroy test.
        encoder = null;

        audioCapture = null;

        // Message 0 is posted 500 ms after the stop.
        handler.sendEmptyMessageDelayed(0,500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_video_record_front);

        ButterKnife.bind(this);


    }

    @Override
    protected void onDestroy()
    {
        // A running recording is finished, as the record button does.
        if (encoder != null)
        {
            stopRecording();
        }
        super.onDestroy();
    }

    

    /**
     * Created during field initialization, so it uses the looper of the thread that constructs the
     * activity.
     */
    private Handler handler = new Handler(new RecorderFrontHandler(this));

}
