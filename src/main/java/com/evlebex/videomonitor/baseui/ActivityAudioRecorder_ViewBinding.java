/*
 * Binds the record button, image and time text of ActivityAudioRecorder to its fields and routes
 * taps on the record button to clickBtn; unbind undoes this once. The one-argument constructor
 * searches the window's decor view, so it must run after the layout is set.
 */
package com.evlebex.videomonitor.baseui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;
import com.evlebex.widgets.FButton;

public class ActivityAudioRecorder_ViewBinding implements Unbinder
{
    private ActivityAudioRecorder target;
    private View recordButtonView;

    @UiThread
    public ActivityAudioRecorder_ViewBinding(ActivityAudioRecorder target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityAudioRecorder_ViewBinding(final ActivityAudioRecorder target, View source)
    {
        this.target = target;
        // findRequiredView throws if the id is absent, and the quoted text naming the field and
        // method goes into the message.
        View view = Utils.findRequiredView(source, R.id.frg_audio_record_record, "field \'frg_audio_record_record\' and method \'clickBtn\'");
        target.frg_audio_record_record = Utils.castView(view, R.id.frg_audio_record_record, "field \'frg_audio_record_record\'", FButton.class);
        this.recordButtonView = view;
        // Debouncing ignores a click that arrives before its re-enable post has run, so a quick
        // double tap calls clickBtn once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.clickBtn(clickedView);
            }
        });
        target.frg_audio_record_img = Utils.findRequiredViewAsType(source, R.id.frg_audio_record_img, "field \'frg_audio_record_img\'", ImageView.class);
        target.frg_audio_record_tv = Utils.findRequiredViewAsType(source, R.id.frg_audio_record_tv, "field \'frg_audio_record_tv\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ActivityAudioRecorder target = this.target;
        // The first unbind sets target to null, so a second call lands here and throws.
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            target.frg_audio_record_record = null;
            target.frg_audio_record_img = null;
            target.frg_audio_record_tv = null;
            // Removing the listener drops the anonymous class's captured reference to the
            // activity.
            this.recordButtonView.setOnClickListener(null);
            this.recordButtonView = null;
        }
    }
}
