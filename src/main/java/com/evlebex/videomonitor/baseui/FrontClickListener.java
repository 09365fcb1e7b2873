/*
 * Turns a click on a bound view into a call to the front-recorder activity's clickBtn, and gets
 * ButterKnife's debouncing on the way.
 */
package com.evlebex.videomonitor.baseui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FrontClickListener extends DebouncingOnClickListener {
    final ActivityVRecorderFront_ViewBinding activityVRecorderFront_ViewBinding;
    final ActivityVRecorderFront activityVRecorderFront;

    FrontClickListener(ActivityVRecorderFront_ViewBinding activityVRecorderFront_ViewBinding, ActivityVRecorderFront activityVRecorderFront) {
        this.activityVRecorderFront_ViewBinding = activityVRecorderFront_ViewBinding;
        this.activityVRecorderFront = activityVRecorderFront;
    }

    @Override
    public void doClick(View v) {
        // The clicked view is passed through so clickBtn can branch on its id.
        activityVRecorderFront.clickBtn(v);
    }
}
