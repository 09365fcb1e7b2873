/*
 * Moves the trim activity's position indicator on each animation frame. It copies the animator's
 * current value into the left margin of the shared layout params and reapplies them.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class IndicatorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final TrimVideoActivity activity;
    final FrameLayout.LayoutParams params;

    IndicatorAnimatorListener(TrimVideoActivity activity, FrameLayout.LayoutParams params){
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an animator that produces Integer values.
        params.leftMargin = (Integer) animation.getAnimatedValue();
        activity.mIvPosition.setLayoutParams(params);
    }

}
