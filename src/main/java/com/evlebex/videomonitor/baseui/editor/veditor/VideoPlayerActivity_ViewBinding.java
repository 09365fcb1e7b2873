/*
 * Binds VideoPlayerActivity's three view fields and its back button by resource id, and releases
 * them in unbind. The one-argument constructor searches the window's decor view. The findRequired
 * calls throw when a view is missing or has the wrong type. unbind works only once; a second call
 * throws IllegalStateException because target was already cleared.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.evlebex.huawei.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private VideoPlayerActivity target;

    /**
     * Kept so unbind can remove the click listener installed on it.
     */
    private View backView;

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target ) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
        this.target = target;

        target.fragment_player_video_name = Utils.findRequiredViewAsType(source, R.id.fragment_player_video_name, "field 'fragment_player_video_name'", TextView.class);
        target.fragment_player_video_mark = Utils.findRequiredViewAsType(source, R.id.fragment_player_video_mark, "field 'fragment_player_video_mark'", ImageView.class);
        target.fragment_player_video_player = Utils.findRequiredViewAsType(source, R.id.fragment_player_video_player, "field 'fragment_player_video_player'", EasyVideoPlayer.class);

        View view;
        view = Utils.findRequiredView(source, R.id.vtnb_back, "method 'onBtnClick'");
        backView = view;
        // BackClickListener receives both this binding and the activity.
        view.setOnClickListener(new BackClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so that a repeated unbind hits the check above.
        this.target = null;

        target.fragment_player_video_name = null;
        target.fragment_player_video_mark = null;
        target.fragment_player_video_player = null;

        // Removing the listener stops the back view from keeping this binding alive after unbind.
        backView.setOnClickListener(null);
        backView = null;
    }
}
