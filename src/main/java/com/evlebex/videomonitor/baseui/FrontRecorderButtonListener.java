package com.evlebex.videomonitor.baseui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards every debounced click on a bound view to clickBtn, which receives the tapped view.
 */
class FrontRecorderButtonListener extends DebouncingOnClickListener {
    final FragmentVRecorderFront_ViewBinding binding;
    final FragmentVRecorderFront fragment;

    FrontRecorderButtonListener(FragmentVRecorderFront_ViewBinding binding, FragmentVRecorderFront fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Clicks that arrive before ButterKnife's debouncing base re-enables itself are dropped, not
     * queued.
     */
    @Override
    public void doClick(View v) {
        fragment.clickBtn(v);
    }
}
