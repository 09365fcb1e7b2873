package com.evlebex.videomonitor.baseui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same behavior as FrontClickListener: debounced, and passes the tapped view to the activity's
 * clickBtn.
 */
class FrontClickListenerAlt extends DebouncingOnClickListener {
    final ActivityVRecorderFront_ViewBinding activityVRecorderFront_ViewBinding;
    final ActivityVRecorderFront activityVRecorderFront;

    FrontClickListenerAlt(ActivityVRecorderFront_ViewBinding activityVRecorderFront_ViewBinding, ActivityVRecorderFront activityVRecorderFront) {
        this.activityVRecorderFront_ViewBinding = activityVRecorderFront_ViewBinding;
        this.activityVRecorderFront = activityVRecorderFront;
    }

    @Override
    public void doClick(View p0) {
        activityVRecorderFront.clickBtn(p0);
    }
}
