/*
 * Starts and stops the audio recording service and mirrors its state on screen. A tap on the
 * record button goes through clickBtn. When the service is running, it is stopped and the label,
 * time text and rotation are reset at once; otherwise an EventEnabledChange(false) is posted and a
 * delayed message goes to the handler. Status and count events arrive over HermesEventBus on the
 * main thread and redraw the label, rotation and time text. onCreate posts a status request so the
 * screen can sync to the service.
 */
package com.evlebex.videomonitor.baseui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlebex.common.ProcessUtils;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.eventbus.EventFlagValue;
import com.evlebex.videomonitor.eventbus.Events.EventAlertShown;
import com.evlebex.videomonitor.eventbus.Events.EventCountUpdate;
import com.evlebex.videomonitor.eventbus.Events.EventStatusRequest;
import com.evlebex.videomonitor.eventbus.Events.EventEnabledChange;
import com.evlebex.videomonitor.myutils.AnimationFactory;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.evlebex.videomonitor.services.AudioRecorderService;
import com.evlebex.widgets.FButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class ActivityAudioRecorder extends SuperActivity
{
    /**
     * Receives the message sent 800 ms after a start tap; what happens next is decided by
     * AudioRecorderStartHandler, which is given this activity.
     */
    private Handler handler = new Handler(new AudioRecorderStartHandler(this));
    private final int mode = 0;
    @BindView(R.id.frg_audio_record_record)
    FButton frg_audio_record_record;
    @BindView(R.id.frg_audio_record_img)
    ImageView frg_audio_record_img;
    @BindView(R.id.frg_audio_record_tv)
    TextView frg_audio_record_tv;

    /**
     * A true value starts a fresh rotate animation on the image; false detaches the animation by
     * setting it to null.
     */
    final void updateRecordingAnimation(boolean recording)
    {
        if(recording)
        {
            frg_audio_record_img.startAnimation(AnimationFactory.createRotateAnimation());
        }
        else
        {
            frg_audio_record_img.setAnimation(null);
        }
    }

    @OnClick(2131296488)
    public void clickBtn(View view)
    {
        if(view.getId() == R.id.frg_audio_record_record)
        {
            // The live state of the service, not the button label, picks the branch.
            if(ProcessUtils.isServiceRunning(this, AudioRecorderService.class))
            {
                HermesEventBus.getDefault().post(new EventAlertShown());
                this.stopService(new Intent(this, AudioRecorderService.class));
                this.frg_audio_record_record.setText(this.getString(R.string.frg_audio_record_start));
                this.frg_audio_record_tv.setText(DateAndTimeFormat.formatDuration(0));
                this.updateRecordingAnimation(false);
            }
            else
            {
                HermesEventBus.getDefault().post(new EventEnabledChange(false));
                // While the button is unclickable, taps during the 800 ms wait cannot queue more
                // delayed messages.
                this.frg_audio_record_record.setClickable(false);
                handler.sendEmptyMessageDelayed(0, 800L);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_audio_recorder);
        ButterKnife.bind(this);
        // The views are bound above first, so a status reply handled by
        // showEventAudioRecorderStatus finds its fields set.
        HermesEventBus.getDefault().post(new EventStatusRequest());
        this.setupTopBar(this.getString(R.string.frg_audio_record_title), false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventAudioRecorderStatus(EventFlagValue event)
    {
        // Only the label and the rotation change here; the time text is left to count events.
        if(event.getEnabled())
        {
            this.frg_audio_record_record.setText(this.getString(R.string.frg_audio_record_stop));
            this.updateRecordingAnimation(true);
        }
        else
        {
            this.frg_audio_record_record.setText(this.getString(R.string.frg_audio_record_start));
            this.updateRecordingAnimation(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventUpdateAudioRecordTimeInfo(EventCountUpdate event)
    {
        int count = event.getCount();
        this.frg_audio_record_tv.setText(DateAndTimeFormat.formatDuration(count));
    }
}
