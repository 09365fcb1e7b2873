/*
 * Each call returns a new animation, so views never share one instance's state.
 */
package com.evlebex.videomonitor.myutils;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/** The rotating status icon shown while recording. */
public class AnimationFactory {

    public static RotateAnimation createRotateAnimation() {
        // The pivot at half the view's width and height turns the icon about its own centre.
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1500);
        // Runs until cleared, and linear timing keeps one turn per 1500 ms at constant speed.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
