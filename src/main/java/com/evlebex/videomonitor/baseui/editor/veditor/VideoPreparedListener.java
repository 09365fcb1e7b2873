/*
 * Runs when the MediaPlayer is prepared. It sizes the video view to fit its container, records the
 * video's pixel size on the activity, and attaches the seek-complete listener.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.media.MediaPlayer;
import android.view.ViewGroup;

/**
 * 视频加载监听
 *
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

  final TrimVideoActivity activity;

  VideoPreparedListener(TrimVideoActivity activity) {
    this.activity = activity;
  }

  @Override public void onPrepared(MediaPlayer mp) {
    ViewGroup.LayoutParams lp = activity.videoView.getLayoutParams();
    int videoWidth = mp.getVideoWidth();
    int videoHeight = mp.getVideoHeight();
    float videoRatio = (float) videoWidth / (float) videoHeight;
    int rlWidth = activity.mRlVideo.getWidth();
    int rlHeight = activity.mRlVideo.getHeight();
    // fit the surface into the container while keeping the video aspect ratio
    if (videoRatio > (float)rlWidth / (float)rlHeight) {
      lp.width = rlWidth;
      lp.height = (int) (rlWidth / videoRatio);
    } else {
      lp.width = (int) (rlHeight * videoRatio);
      lp.height = rlHeight;
    }
    activity.videoView.setLayoutParams(lp);
    activity.videoWidth = videoWidth;
    activity.videoHeight = videoHeight;
    // The seek-complete listener is attached only here, so playback restarts after seeks only once
    // the player has been prepared.
    mp.setOnSeekCompleteListener(new SeekCompleteListener(this));
  }
}
