package com.evlebex.videomonitor.services;

import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.myutils.ScreenUtils;

/**
 * The bubble shown while a recording goes on with its screen hidden: an overlay window the user
 * drags (FloatingTouchListener) and drops on a screen side, or on the delete area below the centre
 * to remove it. Window positions are offsets from the screen centre.
 */
public class FloatingRecService extends Service {

    WindowManager windowManager;
    WindowManager.LayoutParams bubbleParams;
    View bubbleContainer;
    View deleteContainer;
    DragAnimator dragAnimator;
    int screenWidth;
    int screenHeight;
    private boolean viewsAdded;

    static class RangeChecker {
        static boolean isBetween(int value, int min, int max) {
            return value >= min && value <= max;
        }
    }

    /** Moves the bubble window to a target position in 200 ms. */
    class DragAnimator implements ValueAnimator.AnimatorUpdateListener {
        private ValueAnimator animator;
        private int fromX, fromY, toX, toY;

        void animateTo(int x, int y) {
            cancel();
            fromX = bubbleParams.x;
            fromY = bubbleParams.y;
            toX = x;
            toY = y;
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(200);
            animator.addUpdateListener(this);
            animator.start();
        }

        void cancel() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float fraction = (Float) animation.getAnimatedValue();
            bubbleParams.x = fromX + Math.round((toX - fromX) * fraction);
            bubbleParams.y = fromY + Math.round((toY - fromY) * fraction);
            if (viewsAdded) {
                windowManager.updateViewLayout(bubbleContainer, bubbleParams);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        dragAnimator = new DragAnimator();

        deleteContainer = LayoutInflater.from(this).inflate(R.layout.floating_rec_delete, null);
        deleteContainer.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams deleteParams = VideoRecorderService.overlayParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        deleteParams.gravity = Gravity.CENTER;
        // The middle of the drop band, screenHeight/3 .. screenHeight/2 below the centre.
        deleteParams.y = screenHeight * 5 / 12;
        windowManager.addView(deleteContainer, deleteParams);

        bubbleContainer = LayoutInflater.from(this).inflate(R.layout.floating_rec_bubble, null);
        bubbleParams = VideoRecorderService.overlayParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bubbleParams.gravity = Gravity.CENTER;
        bubbleParams.x = screenWidth / 2;
        bubbleParams.y = 0;
        bubbleContainer.setOnTouchListener(new FloatingTouchListener(this));
        windowManager.addView(bubbleContainer, bubbleParams);
        viewsAdded = true;
    }

    void removeViews() {
        if (viewsAdded) {
            viewsAdded = false;
            dragAnimator.cancel();
            windowManager.removeView(bubbleContainer);
            windowManager.removeView(deleteContainer);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeViews();
    }
}
