/*
 * Refreshes the activity's playback progress once, then reschedules activity.progressRunnable on
 * progressHandler, so the loop repeats every 1000 ms until it is removed.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

/**
 * 进度条监听
 *
 */

class ProgressUpdater implements Runnable {
  private final TrimVideoActivity activity;

  ProgressUpdater(TrimVideoActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.updatePlaybackProgress();
    activity.progressHandler.postDelayed(activity.progressRunnable, 1000);
  }
}
