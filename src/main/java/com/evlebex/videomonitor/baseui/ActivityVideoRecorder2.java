package com.evlebex.videomonitor.baseui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MyApplication;
import com.evlebex.common.ProcessUtils;
import com.evlebex.app.font.FontUtils;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.eventbus.EventPoster;
import com.evlebex.videomonitor.eventbus.Events;
import com.evlebex.videomonitor.myutils.ScreenUtils;
import com.evlebex.videomonitor.services.VideoRecorderService2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityVideoRecorder2 extends SuperActivity
{
	private long createdTime = System.currentTimeMillis();
	private Handler handler = new Handler(new RecorderViewHandler(this));

	@BindView(R.id.activity_video_recorder2_root)
	RelativeLayout activity_video_recorder2_root;

	@BindView(R.id.activity_video_recorder2_linear)
	LinearLayout activity_video_recorder2_linear;

	private void applyIconFont() 
	{
	    Typeface iconFont = FontUtils.createTypeface(this, "fonts/icomoon.ttf");
	    FontUtils.applyTypeface(activity_video_recorder2_root, iconFont);
	}
	
	private void startRecorderService()
	{	
		Intent i = new Intent(ActivityVideoRecorder2.this, VideoRecorderService2.class);
		i.putExtra("BOOL_RECORDER_SERVICE_EXT_VIEW", true);
		MyApplication.startServiceIntent(i);
	}
	
	private void toggleRecorderService()
	{
		// If the service is not running it is started; otherwise the current screen width and
		// height are posted as the window size.
		boolean running = ProcessUtils.isServiceRunning(this, VideoRecorderService2.class);
		if (!running) {
			startRecorderService();
		} else {
			int screen_width = ScreenUtils.getScreenWidth(this);
			int screen_height = ScreenUtils.getScreenHeight(this);
			EventPoster.postWindowSize(screen_width, screen_height);
		}	
	}
	
	@OnClick(R.id.activity_video_recorder2_img)
	public void clickBtn(View view) 
	{	
		toggleRecorderService();
	}
	
	@Override
	public void onBackPressed()
	{
		// Back presses are ignored for the first 3000 ms after onCreate: one at 2500 ms does
		// nothing, one at 3100 ms goes through.
		if (System.currentTimeMillis() - createdTime > 3000) {
			super.onBackPressed();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recorder2);
        ButterKnife.bind(this);

		// Resets the time from the field initializer so the 3-second back guard counts from
		// onCreate.
		createdTime = System.currentTimeMillis();
		// The linear layout starts hidden; message 0 goes to the handler one second later.
		activity_video_recorder2_linear.setVisibility(View.GONE);
		handler.sendEmptyMessageDelayed(0, 1000);
		setupTopBar(getString(R.string.frg_audio_record_title), true);
    }

	@Override 
	protected void onDestroy()
	{
	    super.onDestroy();
	}

	@Override
	public void onPause()
	{
	    super.onPause();
		// Posts window size (0, 0) whenever the screen leaves the foreground; onResume posts the real
		// screen size again through toggleRecorderService.
		EventPoster.postWindowSize(0, 0);
	}
	
	@Override
	public void onResume()
	{
	    super.onResume();
	    
		// Each resume either starts the service or re-posts the full screen size, undoing the (0,
		// 0) from onPause.
		toggleRecorderService();
	}
	
	// Called on the main thread when the stop event is posted; closes this screen
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showEventStopVideoActivity2(Events.EventStopVideoActivity2 event)
	{
		finish();
	}	
}
