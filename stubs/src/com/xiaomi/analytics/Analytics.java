package com.xiaomi.analytics;

import android.content.Context;

/**
 * Stand-in for the Xiaomi analytics SDK (analytics service, not served by a registry): plain, its
 * trackers keep and send nothing.
 */
public class Analytics {

    private static Analytics instance;

    private boolean debugOn;

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void setDebugOn(boolean debugOn) {
        this.debugOn = debugOn;
    }

    public Tracker getTracker(String name) {
        return new Tracker(name, debugOn);
    }
}
