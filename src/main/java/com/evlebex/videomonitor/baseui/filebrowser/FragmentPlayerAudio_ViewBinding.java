/*
 * Sets FragmentPlayerAudio's fragment_player_video_name field to the text view with id
 * fragment_player_audio_name under source, throwing if it is absent or not a TextView, and nulls
 * it on unbind.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class FragmentPlayerAudio_ViewBinding implements Unbinder {
  private FragmentPlayerAudio target;

  @UiThread
  public FragmentPlayerAudio_ViewBinding(FragmentPlayerAudio target, View source) {
    this.target = target;

    target.fragment_player_video_name = Utils.findRequiredViewAsType(source, R.id.fragment_player_audio_name, "field 'fragment_player_video_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPlayerAudio target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_player_video_name = null;
  }
}
