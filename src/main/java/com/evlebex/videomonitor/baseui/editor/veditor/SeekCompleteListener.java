/*
 * Restarts playback on the activity after each finished seek, except while the range bar is being
 * dragged (isSeeking), so the preview stays paused during a drag.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.media.MediaPlayer;

/**
 * Seek 完成监听
 *
 */

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
  private final VideoPreparedListener preparedListener;

  SeekCompleteListener(VideoPreparedListener preparedListener) {
    this.preparedListener = preparedListener;
  }

  @Override public void onSeekComplete(MediaPlayer mp) {
    if (!preparedListener.activity.isSeeking) {
      preparedListener.activity.startPlayback();
    }
  }
}
