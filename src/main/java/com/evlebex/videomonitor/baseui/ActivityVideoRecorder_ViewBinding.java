package com.evlebex.videomonitor.baseui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class ActivityVideoRecorder_ViewBinding implements Unbinder
{
    private ActivityVideoRecorder target;

    private View recordImgView;

    @UiThread
    public ActivityVideoRecorder_ViewBinding(ActivityVideoRecorder target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityVideoRecorder_ViewBinding(final ActivityVideoRecorder target, View source)
    {
        this.target = target;

        // Required lookups throw if the id is missing from the layout or the view has the wrong
        // type.
        target.activity_video_recorder2_root = Utils.findRequiredViewAsType(source, R.id.activity_video_recorder2_root, "field 'activity_video_recorder2_root'", RelativeLayout.class);
		
        target.activity_video_recorder2_linear = Utils.findRequiredViewAsType(source, R.id.activity_video_recorder2_linear, "field 'activity_video_recorder2_linear'", LinearLayout.class);
		
        View view = Utils.findRequiredView(source, R.id.activity_video_recorder2_img, "method 'clickBtn'");
        // Kept so unbind can detach the click listener.
        recordImgView = view;
        view.setOnClickListener(new VideoRecorderClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ActivityVideoRecorder target = this.target;
        // Unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

		target.activity_video_recorder2_root = null;
        target.activity_video_recorder2_linear = null;

        // Detaching the listener stops later clicks from reaching the activity.
        recordImgView.setOnClickListener(null);
        recordImgView = null;
    }
}
