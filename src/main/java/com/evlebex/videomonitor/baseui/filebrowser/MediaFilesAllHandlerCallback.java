/*
 * Handler callback for FragmentMediaFilesAll that reloads its file list when a message with what 0
 * arrives and ignores other codes.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.os.Handler;
import android.os.Message;

class MediaFilesAllHandlerCallback implements Handler.Callback {
  final FragmentMediaFilesAll fragment;

  MediaFilesAllHandlerCallback(FragmentMediaFilesAll fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean handleMessage(Message message) {
    switch (message.what) {
      case 0:
        fragment.reloadFiles();

        break;
    }

    // Returning false lets the Handler's own handleMessage run after this callback.
    return false;
  }
}
