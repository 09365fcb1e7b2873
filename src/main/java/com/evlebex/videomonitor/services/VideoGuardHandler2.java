/*
 * Lets VideoGuardService2's handler call ensureRecorderRunning on message 0 and ignore every other
 * code. Returning false means the Handler's own handleMessage still runs afterwards.
 */
package com.evlebex.videomonitor.services;

import android.os.Handler;
import android.os.Message;

class VideoGuardHandler2 implements Handler.Callback {

    final VideoGuardService2 service;

    VideoGuardHandler2(VideoGuardService2 service) {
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
