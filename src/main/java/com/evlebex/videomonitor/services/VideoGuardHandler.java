/*
 * Lets VideoGuardService's handler call ensureRecorderRunning on message 0 and ignore every other
 * code. Returning false leaves the Handler's own handleMessage to run as well.
 */
package com.evlebex.videomonitor.services;

import android.os.Handler;
import android.os.Message;

class VideoGuardHandler implements Handler.Callback {

    final VideoGuardService service;

    VideoGuardHandler(VideoGuardService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                service.ensureRecorderRunning();
            } break;
            default: {

            } break;
        }
        return false;
    }
}
