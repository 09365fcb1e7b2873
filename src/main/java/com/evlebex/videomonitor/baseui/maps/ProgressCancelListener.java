package com.evlebex.videomonitor.baseui.maps;

import com.kaopiz.kprogresshud.KProgressHUD;

class ProgressCancelListener implements KProgressHUD.a_2 {
    final ActivityGpsTrack track;

    ProgressCancelListener(ActivityGpsTrack track) {
        this.track = track;
    }

    @Override
    public void onCancel() {

    }
}
