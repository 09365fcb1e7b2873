/*
 * Debounced click listener for the mark button of FragmentPlayerMPVideo that calls its onBtnClick.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced: further clicks are dropped until the main thread has handled this one.
 */
class PlayerMPVideoMarkClickListener extends DebouncingOnClickListener {
  final FragmentPlayerMPVideo_ViewBinding binding;
  final FragmentPlayerMPVideo video;

  PlayerMPVideoMarkClickListener(FragmentPlayerMPVideo_ViewBinding binding, FragmentPlayerMPVideo video) {
    this.binding = binding;
    this.video = video;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is not passed on; every accepted click leads to the same single call.
    video.onBtnClick();
  }
}
