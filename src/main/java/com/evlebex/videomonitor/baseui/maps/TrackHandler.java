/*
 * Handler that calls setupMap on ActivityGpsTrack for a message whose what is 2 and ignores other
 * messages. It runs on its creating thread's looper.
 */
package com.evlebex.videomonitor.baseui.maps;

import android.os.Handler;
import android.os.Message;

class TrackHandler extends Handler {
    final ActivityGpsTrack track;
    TrackHandler(ActivityGpsTrack track) {
        this.track = track;
    }
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 2: {
                track.setupMap();
            }
            break;
        }
    }
}
