/*
 * Maps between the value and the thumb's y position using the thumb radius, half the smaller side,
 * as a margin at both ends; touches set the value, redraw and notify the listener.
 */
package com.evlebex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical slider drawn as a track and a round thumb. Its value runs from 0 at the bottom to 100
 * at the top; dragging reports each change and the release to the listener.
 */
public class PureVerticalSeekBar extends View {

    public interface OnSlideChangeListener {
        void onSlideChanged(View view, float value);

        void onSlideStop(View view, float value);
    }

    private static final float MAX = 100f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSlideChangeListener listener;
    /**
     * Always within 0 to 100, since it is only set from yToValue, which clamps.
     */
    private float value;

    public PureVerticalSeekBar(Context context) {
        this(context, null);
    }

    public PureVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnSlideChangeListener(OnSlideChangeListener listener) {
        this.listener = listener;
    }

    public float getValue() {
        return value;
    }

    /**
     * Half the smaller side, so the thumb fits the width of a tall view.
     */
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float cx = getWidth() / 2f;
        // The track is a third of the radius thick and stops one radius from each end, where the
        // thumb centre reaches its limits.
        trackPaint.setStrokeWidth(r / 3);
        canvas.drawLine(cx, r, cx, getHeight() - r, trackPaint);
        canvas.drawCircle(cx, valueToY(value), r, thumbPaint);
    }

    private float valueToY(float v) {
        float r = radius();
        // Value 0 gives height - r at the bottom, 100 gives r at the top.
        return getHeight() - r - v / MAX * (getHeight() - 2 * r);
    }

    /**
     * Example: height 240 and width 40 give r 20 and span 200; a touch at y 70 gives (240 - 20 -
     * 70) / 200 * 100 = 75.
     */
    private float yToValue(float y) {
        float r = radius();
        float span = getHeight() - 2 * r;
        // A view too short for its thumb has no travel, so any touch reads 0 instead of dividing
        // by zero or a negative span.
        if (span <= 0) {
            return 0;
        }
        float v = (getHeight() - r - y) / span * MAX;
        return Math.max(0, Math.min(MAX, v));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Down and move both set the value, so a tap makes the thumb jump; up and cancel report
        // the last value without reading the position again. Returning true on down keeps the rest
        // of the gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                value = yToValue(event.getY());
                invalidate();
                if (listener != null) {
                    listener.onSlideChanged(this, value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onSlideStop(this, value);
                }
                return true;
            default:
                return true;
        }
    }
}
