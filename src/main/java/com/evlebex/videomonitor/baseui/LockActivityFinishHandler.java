/*
 * Finishes the lock activity when a message with what 0 arrives and ignores other codes; returning
 * false still lets the Handler process each message.
 */
package com.evlebex.videomonitor.baseui;

import android.os.Handler;
import android.os.Message;

class LockActivityFinishHandler implements Handler.Callback {
    final LockActivity activity;

    LockActivityFinishHandler(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 0) {
            activity.finish();
        }
        return false;
    }
}
