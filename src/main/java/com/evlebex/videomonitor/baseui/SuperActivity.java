/*
 * Base activity that puts one of three custom layouts into the support action bar and shows a
 * rotating status icon while an audio or video recording service runs. Subclasses build the bar
 * with setupTopBar, initFilesBar or setupSaveVideoBar, and each replaces the action bar's custom
 * view with its own inflated layout. The icon is driven from two places: onResume polls the
 * recorder services, and EventRecordStatus events from HermesEventBus turn it on or off between
 * onCreate and onDestroy. Both paths use index 0 for audio and 1 for video.
 */
package com.evlebex.videomonitor.baseui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.eventbus.Events.EventRecordStatus;
import com.evlebex.videomonitor.myutils.AnimationFactory;
import com.evlebex.videomonitor.services.AudioRecorderService;
import com.evlebex.videomonitor.services.VideoRecorderService;
import com.evlebex.videomonitor.services.VideoRecorderService2;
import com.evlebex.widgets.FButton;
import com.evlebex.widgets.TopNvgBar2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class SuperActivity extends AppCompatActivity {

	/**
	 * Set only by setupTopBar; while it is null the topBar helpers below do nothing.
	 */
	protected TopNvgBar2 topBar;
	private ActionBar saveVideoActionBar;
	private ActionBar filesActionBar;
	protected ActionBar supportActionBar;
	private RelativeLayout saveVideoBar;
	/**
	 * Set by initFilesBar; setStatusIcon and showEventRecordStatus test it before topBar, so the
	 * files bar gets the icon if both were built.
	 */
	private RelativeLayout filesBar;

	/**
	 * Status view inside filesBar, assigned in initFilesBar and read only when filesBar is
	 * non-null.
	 */
	private ImageView statusImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_super);
		// Paired with unregister in onDestroy. Without it, showEventRecordStatus never receives
		// EventRecordStatus.
		HermesEventBus.getDefault().register(this);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Audio is tested first, so the audio icon wins when both kinds of service run; when none
		// runs this method changes nothing.
		if(com.evlebex.common.ProcessUtils.isServiceRunning(this, AudioRecorderService.class)){
			setStatusIcon(0);
		} else if(com.evlebex.common.ProcessUtils.isServiceRunning(this, VideoRecorderService.class)||
				com.evlebex.common.ProcessUtils.isServiceRunning(this, VideoRecorderService2.class)){
			setStatusIcon(1);
		}
	}

	/**
	 * Index 0 shows the audio drawable and 1 the camera drawable; other values do nothing. On the
	 * files bar the image also gets a fresh rotating animation, while the top bar only receives
	 * the drawable.
	 */
	private void setStatusIcon(int index){
		if(filesBar!=null){
			RotateAnimation rotateAnimation = AnimationFactory.createRotateAnimation();
			if(index==0){ //音    频
				statusImage.setVisibility(View.VISIBLE);
				statusImage.setImageResource(R.drawable.fragment_audio_recorder_center_img2);
				statusImage.startAnimation(rotateAnimation);
			}else if(index==1){ //视    频
				statusImage.setVisibility(View.VISIBLE);
				statusImage.setImageResource(R.drawable.act_main_camera);
				statusImage.startAnimation(rotateAnimation);
			}
		}else if(topBar!=null){
			if(index==0){ //音    频
				topBar.setStatusImgResAndShow(R.drawable.fragment_audio_recorder_center_img2);
			}else if(index==1){ //视    频
				topBar.setStatusImgResAndShow(R.drawable.act_main_camera);
			}
		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Without this the bus keeps a reference to the destroyed activity and goes on delivering
		// events to it.
		HermesEventBus.getDefault().unregister(this);
	}

	/**
	 * Delivered on the main thread because it touches views. A false flag hides the status image
	 * of the bar setStatusIcon uses and stops its rotation; a true flag shows the icon for the
	 * event's index.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showEventRecordStatus(EventRecordStatus event) {
		if(!event.getFlag()){
			if(this.filesBar!=null){
				statusImage.clearAnimation();
				statusImage.setVisibility(View.GONE);
			}else if(this.topBar!=null){
				this.topBar.hideStatusImg();
			}
		}else{
			setStatusIcon(event.getIndex());
		}
	}

	/**
	 * Inflates top_nvg_bar2 as a full-size custom view and turns off home and title display so
	 * only that view shows in the action bar.
	 */
	protected void setupTopBar(String defaultTitle, boolean hideActionBar){
		supportActionBar = getSupportActionBar();
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		topBar = (TopNvgBar2) inflator.inflate(R.layout.top_nvg_bar2, null);
		LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		topBar.setTitle(defaultTitle);
		supportActionBar.setCustomView(topBar, layout);
		supportActionBar.setDisplayShowHomeEnabled(false);
		supportActionBar.setDisplayShowTitleEnabled(false);
		supportActionBar.setDisplayShowCustomEnabled(true);

		// The custom view's parent is cast to Toolbar; zeroing its insets and padding lets the
		// custom view span the whole bar.
		Toolbar parent =(Toolbar) supportActionBar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0,0);
		parent.setPadding(0, 0, 0, 0);

		// Installs the default listener; a subclass calling setTopBarClickListener later replaces
		// it.
		setTopBarClickListener(new TopNvgBarListener(this));

		// Hiding happens after the bar is built, so topBar and its helpers stay usable.
		if (hideActionBar) {
			supportActionBar.hide();
		}
	}

    /**
     * Same action-bar setup with the files layout; it also caches the status image and returns the
     * layout so the caller can wire its other views.
     */
    protected RelativeLayout initFilesBar(){
        filesActionBar = getSupportActionBar();
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filesBar = (RelativeLayout) inflator.inflate(R.layout.view_top_nvg_files, null);
        LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        filesActionBar.setCustomView(filesBar, layout);
        filesActionBar.setDisplayShowHomeEnabled(false);
        filesActionBar.setDisplayShowTitleEnabled(false);
        filesActionBar.setDisplayShowCustomEnabled(true);

        Toolbar parent =(Toolbar) filesActionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0,0);
        parent.setPadding(0, 0, 0, 0);

        statusImage=filesBar.findViewById(R.id.frg_file_browser_img);

        // The image is hidden only when none of the three recorder services runs; otherwise it
        // keeps its layout visibility until setStatusIcon sets its drawable and animation.
        if(!com.evlebex.common.ProcessUtils.isServiceRunning(this, AudioRecorderService.class)&&
        		!com.evlebex.common.ProcessUtils.isServiceRunning(this, VideoRecorderService.class)&&
        		!com.evlebex.common.ProcessUtils.isServiceRunning(this, VideoRecorderService2.class)){
        	statusImage.setVisibility(View.GONE);
        }

        return filesBar;
    }
    
	/**
	 * This and the following helpers forward to topBar and are no-ops until setupTopBar has run.
	 */
	protected void resetTopBar(){
		if(this.topBar!=null){
			topBar.reset();
		}
	}

	protected void setTopBarState(boolean textState, boolean imgState){
		if(this.topBar!=null){
			topBar.setState(textState, imgState);
		}
	}

	protected void setTopBarState(boolean textState, boolean imgState, Drawable drawable){
		if(this.topBar!=null){
			topBar.setState(textState, imgState, drawable);
		}
	}

	protected void setTopBarClickListener(TopNvgBar2.TopBarClickListener listener){
		if(this.topBar!=null){
			topBar.setMyOnClickListener(listener);
		}
	}
	
	/**
	 * Same action-bar setup with the save-video layout, title and settings listener, plus a
	 * FinishOnClickListener on the back area. It sets neither topBar nor filesBar, so status icons
	 * never appear on this bar.
	 */
	protected RelativeLayout setupSaveVideoBar(String defaultTitle, OnClickListener recordSettingClickListener){
		saveVideoActionBar = getSupportActionBar();
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		saveVideoBar = (RelativeLayout) inflater.inflate(R.layout.top_nvg_bar2_save_video, null); 
		LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);  
		saveVideoActionBar.setCustomView(saveVideoBar,layout);  
		saveVideoActionBar.setDisplayShowHomeEnabled(false);  
		saveVideoActionBar.setDisplayShowTitleEnabled(false);  
		saveVideoActionBar.setDisplayShowCustomEnabled(true);

		Toolbar parent =(Toolbar) saveVideoActionBar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0,0);
		parent.setPadding(0, 0, 0, 0);

		TextView saveVideoBarTitle = saveVideoBar.findViewById(R.id.vtnb_title);
		FButton saveVideoBarImg = saveVideoBar.findViewById(R.id.vtnb_setting_img);
		saveVideoBarTitle.setText(defaultTitle);
		saveVideoBarImg.setOnClickListener(recordSettingClickListener);
		
		RelativeLayout saveVideoBarBack=saveVideoBar.findViewById(R.id.vtnb_back);
		saveVideoBarBack.setOnClickListener(new FinishOnClickListener(this));
        return saveVideoBar;
	}

}
