package com.evlebex.videomonitor.baseui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback of ActivityVRecorderFront, like FrontRecorderHandler for the fragment: it takes
 * no action on messages 0 and 1 and returns false, leaving each message to the Handler itself.
 */
class RecorderFrontHandler implements Handler.Callback {
    final ActivityVRecorderFront activity;

    RecorderFrontHandler(ActivityVRecorderFront activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
