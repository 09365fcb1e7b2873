package com.evlebex.recorder;

import android.os.Handler;
import android.os.Message;

/**
 * Reads the message code but handles nothing; returning false leaves each message to the Handler
 * itself.
 */
class RecordHandlerCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {

        int what = msg.what;
        return false;
    }

    VideoRecordActivity owner;

    RecordHandlerCallback(VideoRecordActivity owner) {
        this.owner = owner;
    }
}
