package com.evlebex.videomonitor.baseui;

import android.os.Handler;
import android.os.Message;

import com.MyApplication;

import java.io.File;

/**
 * For message 0, obj must be a File or null, otherwise the cast throws. Other codes are ignored.
 */
class FileMessageHandler implements Handler.Callback {
    final MainActivity2_drawer activity;

    FileMessageHandler(MainActivity2_drawer activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 0) {
            MyApplication.scanIntoMediaLibrary((File) message.obj);
        }
        return false;
    }
}
