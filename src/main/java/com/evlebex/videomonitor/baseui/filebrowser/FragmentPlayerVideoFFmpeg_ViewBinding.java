/*
 * Binds FragmentPlayerVideoFFmpeg's views from an inflated layout. The constructor stores the seek
 * bar and time text in the fragment and attaches a debouncing click listener to each of four
 * buttons, all routing to the fragment's clickButton. unbind reverses this and may run once per
 * binding.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class FragmentPlayerVideoFFmpeg_ViewBinding implements Unbinder {
  private FragmentPlayerVideoFFmpeg target;

  private View startView;

  private View stopView;

  private View resumeView;

  private View pauseView;

  @UiThread
  public FragmentPlayerVideoFFmpeg_ViewBinding(final FragmentPlayerVideoFFmpeg target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or has another type, so a
    // layout without these views fails when the binding is built.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.fragment_player_video_seekbar, "field 'seekBar'", SeekBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.fragment_player_video_tvtime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_player_video_start, "method 'clickButton'");
    // Each button view is kept in a field so unbind can detach its listener later.
    startView = view;
    view.setOnClickListener(new PlayerVideoFFmpegStartListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_player_video_stop, "method 'clickButton'");
    stopView = view;
    view.setOnClickListener(new PlayerVideoFFmpegStopListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_player_video_resume, "method 'clickButton'");
    resumeView = view;
    view.setOnClickListener(new PlayerVideoFFmpegResumeListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_player_video_pause, "method 'clickButton'");
    pauseView = view;
    view.setOnClickListener(new PlayerVideoFFmpegPauseListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPlayerVideoFFmpeg target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.tvTime = null;

    // Clearing each listener drops its reference to the fragment, so a view that outlives the
    // fragment no longer reaches it.
    startView.setOnClickListener(null);
    startView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    resumeView.setOnClickListener(null);
    resumeView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
  }
}
