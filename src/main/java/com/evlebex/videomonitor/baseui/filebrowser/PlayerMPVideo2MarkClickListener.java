/*
 * Debounced click listener for the mark button of FragmentPlayerMPVideo2 that calls its
 * onBtnClick.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced: further clicks are dropped until the main thread has handled this one.
 */
class PlayerMPVideo2MarkClickListener extends DebouncingOnClickListener {
  final FragmentPlayerMPVideo2_ViewBinding binding;
  final FragmentPlayerMPVideo2 video;

  PlayerMPVideo2MarkClickListener(FragmentPlayerMPVideo2_ViewBinding binding, FragmentPlayerMPVideo2 video) {
    this.binding = binding;
    this.video = video;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is not passed on; every accepted click leads to the same single call.
    video.onBtnClick();
  }
}
