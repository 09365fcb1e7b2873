/*
 * Click listener for the resume button. DebouncingOnClickListener filters rapid repeat clicks,
 * then doClick hands the view to the fragment's clickButton.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayerVideoFFmpegResumeListener extends DebouncingOnClickListener {
  final FragmentPlayerVideoFFmpeg_ViewBinding binding;
  final FragmentPlayerVideoFFmpeg player;

  PlayerVideoFFmpegResumeListener(FragmentPlayerVideoFFmpeg_ViewBinding binding, FragmentPlayerVideoFFmpeg player) {
    this.binding = binding;
    this.player = player;
  }

  @Override
  public void doClick(View view) {
    // clickButton receives the resume view itself and branches on it.
    player.clickButton(view);
  }
}
