package com.evlebex.videomonitor.baseui;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlebex.common.Settings2;
import com.evlebex.camera.CameraView;
import com.evlebex.huawei.R;
import com.evlebex.push.MicrophoneCapture;
import com.evlebex.recorder2.OverlayRecorder;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;

public class FragmentVRecorderFront extends Fragment
{
	/**
	 * A non-null encoder means recording is on; toggleRecording uses it to pick start or stop.
	 */
	OverlayRecorder encoder; int recordSeconds = 0;
	private Unbinder unbinder;
	/**
	 * Ends with a slash so buildOutputPath can append the file name directly.
	 */
	private String savePath = Environment.getExternalStorageDirectory()+ "/zhiyin/ffmpegtest/";
	private MicrophoneCapture audioCapture = null;
	private Handler handler = new Handler(new FrontRecorderHandler(this));

	@BindView(R.id.cameraview)
	CameraView cameraView;

	@BindView(R.id.btn_record)
	Button btn_record;
	
	private String buildOutputPath() 
	{
		// Two recordings started within the same formatted time give the same path.
		String cur_time = DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_1);
		return savePath + cur_time + ".mp4";
	}
	
	private void startRecording()
	{
		// Guards against a second start while an audio capture already exists.
		if (audioCapture == null) 
		{
			encoder = new OverlayRecorder(getActivity(), cameraView.getTextureId());
            int src_width = Settings2.getVideoResolution().getWidth();
            int src_height = Settings2.getVideoResolution().getHeight();
            int framerate = Settings2.getVideoFramerate();
            int bitrate = Settings2.getVideoBitrate();
			encoder.prepare(cameraView.getEglContext(), buildOutputPath(), src_width, src_height, framerate, bitrate,
                    44100, 2, cameraView.getPreviewFormats());
            encoder.setProgressListener(new FrontRecorderProgressListener(this));
			audioCapture = new MicrophoneCapture();
			audioCapture.setDataListener(new FrontFrameListener(this));
			audioCapture.start();
			encoder.start();

            // Message 1 is due 500000 ms, about 8 min 20 s, after the start.
            handler.sendEmptyMessageDelayed(1, 500000);
		}
	}

	private void stopRecording()
	{
        // The audioCapture is stopped and polled every 100 ms until it reports stopped, before the
        // encoder stops; this blocks the calling thread meanwhile.
        audioCapture.stop();
		//等待退出
		while (!audioCapture.isStopped()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt is only logged; polling continues.
				e.printStackTrace();
			}
		}
        encoder.stop();
        encoder = null;
        audioCapture=null;
		handler.sendEmptyMessageDelayed(0, 500);
	}

	public static FragmentVRecorderFront newInstance() 
	{
		return new FragmentVRecorderFront();
	}

	@OnClick({R.id.btn_record, R.id.btn_capture})
	public void clickBtn(View view) 
	{
		int id = view.getId();
		// The capture button also lands here but has no action.
		if (id == R.id.btn_record) {
			toggleRecording();	
		} 
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root_view = inflater.inflate(R.layout.fragment_video_record_front, container, false);
        unbinder = ButterKnife.bind(this, root_view);
        return root_view;
    }    

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// A running recording is finished, as the record button does.
		if (encoder != null) {
			stopRecording();
		}
		// Clears the views bound in onCreateView.
		unbinder.unbind();
	}	

    private void toggleRecording()
    {
		if (encoder == null) {
			startRecording();
			btn_record.setText("正在录制");
		} 
		else {
			stopRecording();
			btn_record.setText("开始录制");
		}
    }
}
