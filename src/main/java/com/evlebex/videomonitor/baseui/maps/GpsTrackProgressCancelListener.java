/*
 * Cancel listener for a progress dialog of the track activity, where cancelling adds no extra
 * action.
 */
package com.evlebex.videomonitor.baseui.maps;

import android.content.DialogInterface;

class GpsTrackProgressCancelListener implements DialogInterface.OnCancelListener {
    final ActivityGpsTrack1 track;
    GpsTrackProgressCancelListener(ActivityGpsTrack1 track){
        this.track = track;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
