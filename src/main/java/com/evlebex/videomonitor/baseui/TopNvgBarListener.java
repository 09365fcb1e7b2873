package com.evlebex.videomonitor.baseui;

import com.evlebex.widgets.TopNvgBar2;

/**
 * The top bar's default callbacks: the left button goes back by closing the screen; title and
 * right clicks take no action.
 */
class TopNvgBarListener implements TopNvgBar2.TopBarClickListener {
    final SuperActivity activity;

    TopNvgBarListener(SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void onRightClick() {
    }
}
