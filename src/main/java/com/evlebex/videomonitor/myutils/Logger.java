package com.evlebex.videomonitor.myutils;

import android.util.Log;

/** Debug messages to the Android log. */
public class Logger {

    private static final String TAG = "VideoMonitor";

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
