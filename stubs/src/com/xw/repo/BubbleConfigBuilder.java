package com.xw.repo;

/**
 * Stand-in for BubbleSeekBar's config builder (com.xw.repo, not served by a registry), under the
 * shortened names the code calls: b(float) = min, a(float) = max, c() = build (applies them).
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

    public BubbleConfigBuilder b(float min) {
        this.min = min;
        return this;
    }

    public BubbleConfigBuilder a(float max) {
        this.max = max;
        return this;
    }

    public void c() {
        bar.config(min, max);
    }
}
