package com.xiaomi.analytics;

import android.util.Log;

/**
 * Stand-in for the Xiaomi analytics SDK (analytics service, not served by a registry): a tracker
 * that sends nothing; in debug mode it logs the action.
 */
public class Tracker {

    private final String name;
    private final boolean debugOn;

    Tracker(String name, boolean debugOn) {
        this.name = name;
        this.debugOn = debugOn;
    }

    public void track(String appId, Action action) {
        if (debugOn) {
            Log.d("Analytics", name + " " + appId + " " + action.params);
        }
    }
}
