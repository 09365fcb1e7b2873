/*
 * On message 0, casts message.obj to File and passes it to MyApplication.scanIntoMediaLibrary, so
 * senders must put a File or null in obj.
 */
package com.evlebex.videomonitor.baseui;

import android.os.Handler;
import android.os.Message;

import com.MyApplication;

import java.io.File;

class MainActivity2TabFileHandler implements Handler.Callback {
    final MainActivity2_Tab tab;

    MainActivity2TabFileHandler(MainActivity2_Tab tab) {
        this.tab = tab;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 0) {
            MyApplication.scanIntoMediaLibrary((File) message.obj);
        }
        return false;
    }
}
