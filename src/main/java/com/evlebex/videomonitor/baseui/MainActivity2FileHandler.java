/*
 * On message 0, casts message.obj to File and hands it to MyApplication.scanIntoMediaLibrary; a
 * sender putting anything but a File or null in obj causes a ClassCastException.
 */
package com.evlebex.videomonitor.baseui;

import android.os.Handler;
import android.os.Message;

import com.MyApplication;

import java.io.File;

class MainActivity2FileHandler implements Handler.Callback {
    final MainActivity2 activity;

    MainActivity2FileHandler(MainActivity2 activity) {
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
