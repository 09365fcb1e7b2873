/*
 * Turns touches on the trim range bar into player seeks and a trim-length label on the activity,
 * and keeps isSeeking in step for the seek-complete listener.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.view.MotionEvent;

import com.evlebex.widgets.RangeSeekBar;

import java.util.concurrent.TimeUnit;

/**
 * Range seek监听
 *
 */

class RangeSeekListener implements RangeSeekBar.OnRangeSeekBarChangeListener {
    private final TrimVideoActivity activity;

    RangeSeekListener(TrimVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
        // Bar values are relative to the current scroll window, so scrollPos is added to get
        // absolute times: with scrollPos 10000 and minValue 2000, leftProgress becomes 12000.
        activity.leftProgress = minValue + activity.scrollPos;
        activity.rightProgress = maxValue + activity.scrollPos;
        try {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Touch down pauses the video; isSeeking is false here and on release, so a
                    // finished seek is allowed to restart playback.
                    activity.isSeeking = false;
                    activity.pauseVideo();
                    break;
                case MotionEvent.ACTION_UP:
                    activity.isSeeking = false;
                    // Releasing a thumb always seeks back to the range start, whichever thumb was
                    // moved.
                    activity.mediaPlayer.seekTo((int) activity.leftProgress);
                    // The label shows the range length in whole seconds, truncated: a range from
                    // 12000 to 27500 ms gives 15 s.
                    activity.mTvShootTip.setText(String.format("裁剪 %d s", TimeUnit.MILLISECONDS.toSeconds(activity.rightProgress - activity.leftProgress)));
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While dragging, isSeeking stays true so finished seeks do not restart
                    // playback, and the preview follows whichever thumb is pressed.
                    activity.isSeeking = true;
                    activity.mediaPlayer.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN
                            ? activity.leftProgress : activity.rightProgress));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
