/*
 * Keeps the selected pair inside the absolute range: valueToX and xToValue map between values and
 * pixels across the padded width, thumbAt picks the thumb a touch starts on, and onTouchEvent
 * moves only that thumb while keeping minGap between the two. onDraw reads the same state to dim
 * the unselected parts and draw the thumbs, yellow while pressed.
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
 * A bar with two thumbs choosing a range of long values (milliseconds) between an absolute minimum
 * and maximum. The thumbs' centres move between the left and right padding. Each touch step
 * (down, move, up) on a thumb is reported to the listener with the selected values.
 */
public class RangeSeekBar extends View {

    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action,
                                         boolean isMin, Thumb pressedThumb);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12dp; a touch reaches a thumb within twice this.
     */
    private final float thumbWidth;
    private long absoluteMinValue;
    /**
     * Starts one above the minimum so valueToX never divides by zero before setRange is called.
     */
    private long absoluteMaxValue = 1;
    private long minGap;
    private long selectedMinValue;
    private long selectedMaxValue = 1;
    /**
     * The thumb being dragged, set on down and cleared on up; it also decides which thumb is drawn
     * highlighted.
     */
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = 12 * context.getResources().getDisplayMetrics().density;
    }

    /** Sets the absolute range, selects all of it, and keeps at least minGap between the thumbs. */
    public void setRange(long absoluteMinValue, long absoluteMaxValue, long minGap) {
        this.absoluteMinValue = absoluteMinValue;
        // The span is at least 1, keeping valueToX's division defined: setRange(5000, 5000, 0)
        // becomes 5000 to 5001.
        this.absoluteMaxValue = Math.max(absoluteMaxValue, absoluteMinValue + 1);
        // A gap larger than the span is cut down to it: range 0 to 3000 with gap 5000 keeps a gap
        // of 3000.
        this.minGap = Math.min(minGap, this.absoluteMaxValue - absoluteMinValue);
        selectedMinValue = this.absoluteMinValue;
        selectedMaxValue = this.absoluteMaxValue;
        invalidate();
    }

    public long getSelectedMinValue() {
        return selectedMinValue;
    }

    public long getSelectedMaxValue() {
        return selectedMaxValue;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float valueToX(long value) {
        float usable = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: width 220, padding 10 on each side, range 0 to 10000: value 2500 maps to x = 10
        // + 200 * 0.25 = 60.
        return getPaddingLeft() + usable * (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue);
    }

    private long xToValue(float x) {
        // Clamped to the track, so a drag past either end gives the absolute minimum or maximum;
        // usable is at least 1 so a zero-width view does not divide by zero. With the numbers
        // above, x 60 maps back to 2500.
        float usable = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        float fraction = Math.min(1f, Math.max(0f, (x - getPaddingLeft()) / usable));
        return absoluteMinValue + Math.round(fraction * (absoluteMaxValue - absoluteMinValue));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down away from both thumbs returns false, so this view receives no further
                // events of that gesture.
                pressedThumb = thumbAt(x);
                if (pressedThumb == null) {
                    return false;
                }
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (pressedThumb == null) {
                    return false;
                }
                if (pressedThumb == Thumb.MIN) {
                    // Each thumb is clamped against the other: with max at 5000 and minGap 1000,
                    // dragging the min thumb to 4800 leaves it at 4000.
                    selectedMinValue = Math.min(xToValue(x), selectedMaxValue - minGap);
                } else {
                    selectedMaxValue = Math.max(xToValue(x), selectedMinValue + minGap);
                }
                invalidate();
                break;
            default:
                return false;
        }
        if (listener != null) {
            // Also called on down, with unchanged values, so listeners see the start of a drag.
            listener.onRangeSeekBarValuesChanged(this, selectedMinValue, selectedMaxValue, action,
                    pressedThumb == Thumb.MIN, pressedThumb);
        }
        // Cleared only after the listener has run, so the up report still names the thumb.
        if (action == MotionEvent.ACTION_UP) {
            pressedThumb = null;
            setPressed(false);
        }
        return true;
    }

    /** The thumb within reach of x (the nearer one when both are), or null. */
    private Thumb thumbAt(float x) {
        float toMin = Math.abs(x - valueToX(selectedMinValue));
        float toMax = Math.abs(x - valueToX(selectedMaxValue));
        float reach = thumbWidth * 2;
        if (toMin > reach && toMax > reach) {
            return null;
        }
        // Ties go to MAX: with both thumbs at x 100, a touch at 100 picks MAX.
        return toMin < toMax ? Thumb.MIN : Thumb.MAX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = valueToX(selectedMinValue);
        float right = valueToX(selectedMaxValue);
        int height = getHeight();
        // Dim the parts outside the selection, frame the selection, draw the two thumbs.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, left, height, paint);
        canvas.drawRect(right, 0, getWidth(), height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thumbWidth / 4);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, 0, right, height, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressedThumb == Thumb.MIN ? Color.YELLOW : Color.WHITE);
        // Each thumb is a full-height bar thumbWidth wide, centred on its value's x.
        canvas.drawRect(left - thumbWidth / 2, 0, left + thumbWidth / 2, height, paint);
        paint.setColor(pressedThumb == Thumb.MAX ? Color.YELLOW : Color.WHITE);
        canvas.drawRect(right - thumbWidth / 2, 0, right + thumbWidth / 2, height, paint);
    }
}
