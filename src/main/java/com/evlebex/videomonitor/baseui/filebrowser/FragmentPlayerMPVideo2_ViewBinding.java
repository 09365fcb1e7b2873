/*
 * Attaches FragmentPlayerMPVideo2's view fields to views in the inflated layout and installs the
 * mark click listener; unbind undoes both. Each field is found by id and cast to its type. Utils
 * throws if a view is missing or of the wrong kind, and the quoted text names the field in the
 * error. unbind clears the fields, detaches the listener and can succeed only once.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class FragmentPlayerMPVideo2_ViewBinding implements Unbinder {
  private FragmentPlayerMPVideo2 target;

  /**
   * Kept so that unbind can remove the click listener from the mark view.
   */
  private View markView;

  @UiThread
  public FragmentPlayerMPVideo2_ViewBinding(final FragmentPlayerMPVideo2 target, View source) {
    this.target = target;

    View view;
    target.fragment_player_video_name = Utils.findRequiredViewAsType(source, R.id.fragment_player_video_name, "field 'fragment_player_video_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_player_video_mark, "field 'fragment_player_video_mark' and method 'onBtnClick'");
    target.fragment_player_video_mark = Utils.castView(view, R.id.fragment_player_video_mark, "field 'fragment_player_video_mark'", ImageView.class);
    markView = view;
    // The listener is given both this binding and the fragment.
    view.setOnClickListener(new PlayerMPVideo2MarkClickListener(this,target));
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.mPlayButton = Utils.findRequiredViewAsType(source, R.id.button_play, "field 'mPlayButton'", Button.class);
    target.mPauseButton = Utils.findRequiredViewAsType(source, R.id.button_pause, "field 'mPauseButton'", Button.class);
    target.mResetButton = Utils.findRequiredViewAsType(source, R.id.button_reset, "field 'mResetButton'", Button.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_audio, "field 'seekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPlayerMPVideo2 target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call takes the exception path above.
    this.target = null;

    target.fragment_player_video_name = null;
    target.fragment_player_video_mark = null;
    target.surfaceView = null;
    target.mPlayButton = null;
    target.mPauseButton = null;
    target.mResetButton = null;
    target.seekBar = null;

    markView.setOnClickListener(null);
    markView = null;
  }
}
