/*
 * Binds the video name text, the finished mark, the player and a relative layout into
 * ActivityPlayerMPVideo, and sends taps on the mark to onBtnClick. unbind clears the fields and
 * the mark's listener. The one-argument constructor searches the window's decor view, so it runs
 * after the layout is set.
 */
package com.evlebex.videomonitor.baseui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.evlebex.huawei.R;

public class ActivityPlayerMPVideo_ViewBinding implements Unbinder
{
    private ActivityPlayerMPVideo target;
    private View markView;

    @UiThread
    public ActivityPlayerMPVideo_ViewBinding(ActivityPlayerMPVideo target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityPlayerMPVideo_ViewBinding(final ActivityPlayerMPVideo target, View source)
    {
        this.target = target;
        target.fragment_player_video_name = Utils.findRequiredViewAsType(source, R.id.fragment_player_video_name, "field \'fragment_player_video_name\'", TextView.class);
        // Fetched as a plain View first, so the same view can be cast for the field and kept for
        // the listener.
        View view = Utils.findRequiredView(source, R.id.fragment_player_video_mark, "field 'fragment_player_video_mark' and method 'onBtnClick'");
        target.fragment_player_video_mark = Utils.castView(view, R.id.fragment_player_video_mark, "field \'fragment_player_video_mark\'", ImageView.class);
        this.markView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                // onBtnClick takes no arguments, so the clicked view is dropped.
                target.onBtnClick();
            }
        });
        // Throws if the player id is absent or the view found is not an EasyVideoPlayer.
        target.fragment_player_video_player = Utils.findRequiredViewAsType(source, R.id.fragment_player_video_player, "field \'fragment_player_video_player\'", EasyVideoPlayer.class);
        target.fragment_relative1 = Utils.findRequiredViewAsType(source, R.id.fragment_relative1, "field \'fragment_relative1\'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ActivityPlayerMPVideo target = this.target;
        // A second unbind throws, because the first sets target to null.
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            target.fragment_player_video_name = null;
            target.fragment_player_video_mark = null;
            target.fragment_player_video_player = null;
            target.fragment_relative1 = null;
            // Removing the listener drops its captured reference to the activity.
            this.markView.setOnClickListener(null);
            this.markView = null;
        }
    }
}
