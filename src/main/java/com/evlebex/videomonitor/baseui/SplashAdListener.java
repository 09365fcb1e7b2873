package com.evlebex.videomonitor.baseui;

import android.view.View;

import com.evlebex.huawei.R;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

/**
 * Splash ad callbacks: with no ad, the ad container is hidden, which also gives the back key back
 * to the splash. The main screen opens by the splash's timer either way.
 */
class SplashAdListener implements MimoAdListener {
    final ActivitySplash splash;

    SplashAdListener(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public void onAdFailed(String message) {
        splash.findViewById(R.id.splash_ad_container).setVisibility(View.GONE);
    }
}
