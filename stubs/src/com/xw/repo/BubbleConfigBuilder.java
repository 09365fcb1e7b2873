package com.xw.repo;

/**
 * Stand-in for BubbleSeekBar's config builder (com.xw.repo, not served by a registry): build() applies
 * the range to the seek bar.
 */
public class BubbleConfigBuilder {
    private final BubbleSeekBar bar;
    private float min;
    private float max;

    BubbleConfigBuilder(BubbleSeekBar bar, float min, float max) {
        this.bar = bar;
        this.min = min;
        this.max = max;
    }

    public BubbleConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public BubbleConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public void build() {
        bar.config(min, max);
    }
}
