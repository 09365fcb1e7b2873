package com.miui.zeus.logging;

import android.util.Log;

/**
 * Stand-in for the logging helper of the Xiaomi "zeus" SDK (not served by a registry): writes to
 * Android's log.
 */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
