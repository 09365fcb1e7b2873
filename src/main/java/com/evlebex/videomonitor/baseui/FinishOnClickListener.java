package com.evlebex.videomonitor.baseui;

import android.view.View;

/**
 * The save-video bar's back area: closes the screen.
 */
class FinishOnClickListener implements View.OnClickListener {
    final SuperActivity activity;

    FinishOnClickListener(SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
