package com.evlebex.videomonitor.baseui;

import android.content.DialogInterface;

/**
 * onCancel is empty, so cancelling the progress HUD does nothing here.
 */
class HudCancelListener implements DialogInterface.OnCancelListener {
    final ActivitySetting setting;

    HudCancelListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
