/*
 * Handler callback for Fragment1. A message whose what is 0 hides the QR-code layout and shows the
 * file layout. Any other code changes nothing.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class Fragment1QrcodeVisibilityHandler implements Handler.Callback {
  final Fragment1 fragment;

  Fragment1QrcodeVisibilityHandler(Fragment1 fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean handleMessage(Message message) {
    if (message.what == 0) {
      fragment.frg_file_rlayout_qrcode.setVisibility(View.GONE);
      fragment.frg_file_rlayout_file.setVisibility(View.VISIBLE);
    }
    // Returning false tells the Handler the message is not consumed, so the Handler's own
    // handleMessage also runs.
    return false;
  }
}
