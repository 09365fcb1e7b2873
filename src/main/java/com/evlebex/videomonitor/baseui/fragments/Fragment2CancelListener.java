package com.evlebex.videomonitor.baseui.fragments;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * onCancel is empty, so cancelling the progress HUD does nothing here.
 */
class Fragment2CancelListener implements KProgressHUD.a_2 {
  final Fragment2 fragment;

  Fragment2CancelListener(Fragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCancel() {
  }
}
