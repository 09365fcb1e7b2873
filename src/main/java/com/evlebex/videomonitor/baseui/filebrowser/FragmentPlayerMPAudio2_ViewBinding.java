/*
 * Binds the seven views that FragmentPlayerMPAudio2 marks with BindView into its fields, and
 * unbind sets them back to null. ButterKnife.bind in the fragment's onCreateView creates this
 * binding, and the fragment keeps it as its Unbinder.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class FragmentPlayerMPAudio2_ViewBinding implements Unbinder {
  private FragmentPlayerMPAudio2 target;

  @UiThread
  public FragmentPlayerMPAudio2_ViewBinding(FragmentPlayerMPAudio2 target, View source) {
    this.target = target;

    target.fragment_player_video_name = Utils.findRequiredViewAsType(source, R.id.fragment_player_audio_name, "field 'fragment_player_video_name'", TextView.class);
    target.mTextDebug = Utils.findRequiredViewAsType(source, R.id.text_debug, "field 'mTextDebug'", TextView.class);
    target.mPlayButton = Utils.findRequiredViewAsType(source, R.id.button_play, "field 'mPlayButton'", Button.class);
    target.mPauseButton = Utils.findRequiredViewAsType(source, R.id.button_pause, "field 'mPauseButton'", Button.class);
    target.mResetButton = Utils.findRequiredViewAsType(source, R.id.button_reset, "field 'mResetButton'", Button.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_audio, "field 'seekBar'", SeekBar.class);
    target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'mScrollContainer'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPlayerMPAudio2 target = this.target;
    // A second unbind throws, so only one teardown path may call it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so from here on this binding counts as unbound.
    this.target = null;

    target.fragment_player_video_name = null;
    target.mTextDebug = null;
    target.mPlayButton = null;
    target.mPauseButton = null;
    target.mResetButton = null;
    target.seekBar = null;
    target.mScrollContainer = null;
  }
}
