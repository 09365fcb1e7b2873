package com.evlebex.recorder;

import android.os.Handler;
import android.os.Message;

/**
 * Handles nothing; returning false leaves each message to the Handler itself.
 */
class RecordHandlerCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    VideoRecordActivity owner;

    RecordHandlerCallback(VideoRecordActivity owner) {
        this.owner = owner;
    }
}
