/*
 * Keeps TestGuardService's guardHandler ticking. Message 0 reposts itself 10 seconds later and
 * does nothing else, so once sent it recurs until removed. Other codes are ignored.
 */
package com.evlebex.videomonitor.services;

import android.os.Handler;
import android.os.Message;

class TestGuardHandler implements Handler.Callback {

    final TestGuardService service;

    TestGuardHandler(TestGuardService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                service.guardHandler.sendEmptyMessageDelayed(0, 10*1000);
            } break;
            default: {

            } break;
        }
        return false;
    }
}
