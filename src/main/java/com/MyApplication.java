package com;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    private static MyApplication instance;

    private boolean cleanerRunning;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /** Whether this process's storage cleaner has been started (StorageCleaner). */
    public static boolean isCleanerRunning() {
        return instance.cleanerRunning;
    }

    public static void setCleanerRunning(boolean running) {
        instance.cleanerRunning = running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
