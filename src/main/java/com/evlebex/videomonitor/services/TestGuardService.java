package com.evlebex.videomonitor.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

/**
 * Test guard: while it runs, its handler ticks every 10 s and its receiver listens for
 * "camera_app_start" and "camera_app_stop".
 */
public class TestGuardService extends Service {

    Handler guardHandler = new Handler(new TestGuardHandler(this));
    private TestGuardReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new TestGuardReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("camera_app_start");
        filter.addAction("camera_app_stop");
        registerReceiver(receiver, filter);
        guardHandler.sendEmptyMessage(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        guardHandler.removeMessages(0);
        unregisterReceiver(receiver);
    }
}
