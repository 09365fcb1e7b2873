/*
 * Handler bound to a FragmentPlayerVideoFFmpeg whose handleMessage passes every message to the
 * base Handler implementation, which takes no action.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

class PlayerVideoFFmpegHandler extends Handler {
  final FragmentPlayerVideoFFmpeg fragment;

  PlayerVideoFFmpegHandler(FragmentPlayerVideoFFmpeg fragment) {
    this.fragment = fragment;
  }

  @Override
  @SuppressLint("SetTextI18n")
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
  }
}
