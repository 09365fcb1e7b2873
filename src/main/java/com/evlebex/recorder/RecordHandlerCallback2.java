package com.evlebex.recorder;

import android.os.Handler;
import android.os.Message;

/**
 * Handles nothing; returning false leaves each message to the Handler itself.
 */
class RecordHandlerCallback2 implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    VideoRecordActivity2 owner;

    RecordHandlerCallback2(VideoRecordActivity2 owner) {
        this.owner = owner;
    }
}
