/*
 * Binds FragmentPlayerMPAudio's title, mark icon and EasyVideoPlayer, and routes taps on the mark
 * icon to its onBtnClick. The mark view is kept in markView so that unbind can detach the click
 * listener as well as null the fields.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.evlebex.huawei.R;

public class FragmentPlayerMPAudio_ViewBinding implements Unbinder {
  private FragmentPlayerMPAudio target;

  private View markView;

  @UiThread
  public FragmentPlayerMPAudio_ViewBinding(final FragmentPlayerMPAudio target, View source) {
    this.target = target;

    View view;
    target.fragment_player_audio_name = Utils.findRequiredViewAsType(source, R.id.fragment_player_audio_name, "field 'fragment_player_audio_name'", TextView.class);
    // findRequiredView throws when the id is absent. Its message names both the field and the
    // click method that need this view.
    view = Utils.findRequiredView(source, R.id.fragment_player_audio_mark, "field 'fragment_player_audio_mark' and method 'onBtnClick'");
    target.fragment_player_audio_mark = Utils.castView(view, R.id.fragment_player_audio_mark, "field 'fragment_player_audio_mark'", ImageView.class);
    markView = view;
    // DebouncingOnClickListener drops further taps until the main loop has handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
    target.fragment_player_audio_player = Utils.findRequiredViewAsType(source, R.id.fragment_player_audio_player, "field 'fragment_player_audio_player'", EasyVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPlayerMPAudio target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_player_audio_name = null;
    target.fragment_player_audio_mark = null;
    target.fragment_player_audio_player = null;

    // Detaching the listener stops the view from calling onBtnClick on the fragment after unbind.
    markView.setOnClickListener(null);
    markView = null;
  }
}
