/*
 * Forwards each click on the view it is attached to to the activity's onPlayClick, and holds no
 * state of its own.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.view.View;

/**
 * Play Click Listener
 *
 */

class PlayClickListener implements View.OnClickListener {
  private final TrimVideoActivity activity;

  PlayClickListener(TrimVideoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.onPlayClick();
  }
}
