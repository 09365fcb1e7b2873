package com.miui.zeus.utils;

import android.content.Context;

/**
 * Stand-in for the Xiaomi "zeus" SDK's holder of the application context (not served by a
 * registry). The application sets it at start; helpers that take no Context read it.
 */
public class ContextHolder {

    private static volatile Context context;

    public static void setContext(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
