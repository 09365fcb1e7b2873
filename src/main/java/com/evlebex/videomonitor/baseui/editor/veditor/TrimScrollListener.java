/*
 * Turns scrolling of the trim activity's frame strip into a time window by writing straight into
 * the activity's fields. Once movement passes touchSlop, it pauses playback, shifts leftProgress
 * and rightProgress by the scroll offset in ms, and seeks the video to the new left edge.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.support.v7.widget.RecyclerView;

class TrimScrollListener extends RecyclerView.OnScrollListener {

    final TrimVideoActivity activity;

    TrimScrollListener(TrimVideoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.isScrolling = false;
        } else {
            activity.isScrolling = true;
            // Pauses only if the last onScrolled moved beyond the slop.
            if (activity.isOverTouchSlop) {
                activity.pauseVideo();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.isScrolling = false;
        int scrollX = activity.computeScrollX();
        // Ignore scrolls smaller than the touch slop
        if (Math.abs(activity.lastScrollX - scrollX) < activity.touchSlop) {
            activity.isOverTouchSlop = false;
            return;
        }
        activity.isOverTouchSlop = true;

        // scrollX equal to minus sidePadding means the strip is at its start, so the offset is
        // zero.
        if (scrollX == - TrimVideoActivity.sidePadding) {
            activity.scrollPos = 0;
        } else {
            activity.pauseVideo();
            activity.isScrolling = true;
            // Example: msPerPx 50, sidePadding 100, scrollX 20 gives 50 × 120 = 6000 ms added to
            // both seek bar ends.
            activity.scrollPos = (long) (activity.msPerPx * (TrimVideoActivity.sidePadding + scrollX));
            activity.leftProgress = activity.rangeSeekBar.getSelectedMinValue() + activity.scrollPos;
            activity.rightProgress = activity.rangeSeekBar.getSelectedMaxValue() + activity.scrollPos;
            activity.videoView.seekTo((int) activity.leftProgress);
        }
        activity.lastScrollX = scrollX;
    }

}
