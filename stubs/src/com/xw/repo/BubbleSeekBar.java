package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the BubbleSeekBar view (com.xw.repo, not served by a registry): a seek bar over the
 * range [min, max] in whole steps, set through getConfigBuilder(). Its progress listener is told of
 * each move by the user, and on release of the progress there; setProgress tells it too.
 */
public class BubbleSeekBar extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    /** Progress listener: each change, the progress on release, and the progress once the change is finished. */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);
    }

    private final SeekBar seekBar;
    private float min = 0f;
    private float max = 100f;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        seekBar.setMax(Math.round(max - min));
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public BubbleConfigBuilder getConfigBuilder() {
        return new BubbleConfigBuilder(this, min, max);
    }

    void config(float min, float max) {
        this.min = min;
        this.max = max;
        seekBar.setMax(Math.round(max - min));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        seekBar.setProgress(Math.round(Math.max(min, Math.min(max, progress)) - min));
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), getProgressFloat(), false);
            listener.getProgressOnFinally(this, getProgress(), getProgressFloat(), false);
        }
    }

    private int getProgress() {
        return Math.round(getProgressFloat());
    }

    private float getProgressFloat() {
        return min + seekBar.getProgress();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
        if (fromUser && listener != null) {
            listener.onProgressChanged(this, getProgress(), getProgressFloat(), true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (listener != null) {
            listener.getProgressOnActionUp(this, getProgress(), getProgressFloat());
            listener.getProgressOnFinally(this, getProgress(), getProgressFloat(), true);
        }
    }
}
