/*
 * Animates the tip view's height. On each frame, the animated int becomes the height of new
 * FrameLayout params that fill the parent's width and pin the view to the bottom.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 动画监听
 *
 */

class TipHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
  private final TrimVideoActivity activity;
  private final TextView tipView;

  TipHeightAnimator(TrimVideoActivity activity, TextView tipView) {
    this.activity = activity;
    this.tipView = tipView;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Integer values, for example from ValueAnimator.ofInt; any other
    // type makes this cast throw.
    int value = (int) animation.getAnimatedValue();
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, value, Gravity.BOTTOM);
    tipView.setLayoutParams(layoutParams);
    tipView.requestLayout();
  }
}
