package com.evlebex.videomonitor.baseui;

import android.view.View;

import com.evlebex.huawei.R;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

/**
 * Banner ad callbacks of the settings screen: with no ad, the banner container is hidden.
 */
class AdLoadListener implements MimoAdListener {
    final ActivitySetting setting;

    AdLoadListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public void onAdFailed(String message) {
        setting.findViewById(R.id.container).setVisibility(View.GONE);
    }
}
