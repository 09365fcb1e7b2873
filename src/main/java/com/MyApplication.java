package com;

import android.app.Application;
import android.content.Context;

import com.miui.zeus.crash.CrashMonitor;
import com.miui.zeus.utils.ContextHolder;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.setContext(this);
        CrashMonitor.getInstance().init(this, getPackageName());
    }
}
