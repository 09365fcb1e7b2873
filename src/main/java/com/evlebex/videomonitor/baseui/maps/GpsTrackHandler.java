/*
 * Handler that, when a message with code 2 arrives, asks the track activity to show its track; any
 * other code only gets the base handling.
 */
package com.evlebex.videomonitor.baseui.maps;

import android.os.Handler;
import android.os.Message;

class GpsTrackHandler extends Handler {
    final ActivityGpsTrack1 track;
    GpsTrackHandler(ActivityGpsTrack1 track){
        this.track = track;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2) {
            track.showTrack();
        }
    }
}
