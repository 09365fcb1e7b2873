package com.evlebex.videomonitor.baseui.maps;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Cancel callback for the progress HUD. Cancelling takes no action on the activity.
 */
class GpsTrackProgressCancelListener implements KProgressHUD.a_2 {
    final ActivityGpsTrack1 track;
    GpsTrackProgressCancelListener(ActivityGpsTrack1 track){
        this.track = track;
    }

    @Override
    public void onCancel() {

    }
}
