/*
 * Handler callback that reloads the video list when a message with what 0 arrives; all other codes
 * are ignored.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.os.Handler;
import android.os.Message;

class VideoHandlerCallback implements Handler.Callback {
  final FragmentMediaFilesVideo fragment;

  VideoHandlerCallback(FragmentMediaFilesVideo fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean handleMessage(Message message) {
    switch (message.what) {
      case 0:
        fragment.loadFiles();

        break;
    }

    // Returning false lets the Handler's own handleMessage run as well.
    return false;
  }
}
