package com.evlebex.videomonitor.baseui;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * onCancel is empty, so cancelling the progress HUD does nothing here.
 */
class HudCancelListener implements KProgressHUD.a_2 {
    final ActivitySetting setting;

    HudCancelListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public void onCancel() {
    }
}
