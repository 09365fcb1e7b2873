/*
 * Debounced click listener for the mark button of FragmentPlayerPicture that calls its onBtnClick.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced: further clicks are dropped until the main thread has handled this one.
 */
class PlayerPictureMarkClickListener extends DebouncingOnClickListener {
  final FragmentPlayerPicture_ViewBinding binding;
  final FragmentPlayerPicture picture;

  PlayerPictureMarkClickListener(FragmentPlayerPicture_ViewBinding binding, FragmentPlayerPicture picture) {
    this.binding = binding;
    this.picture = picture;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is not passed on; every accepted click leads to the same single call.
    picture.onBtnClick();
  }
}
