package com.evlebex.videomonitor.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.evlebex.common.ProcessUtils;

/**
 * Keeps VideoRecorderService recording: every 10 s it starts the recorder again if it is gone
 * (killed, not stopped: a stop also stops this guard).
 */
public class VideoGuardService extends Service {

    static final int CHECK_INTERVAL_MS = 10 * 1000;

    Handler handler = new Handler(new VideoGuardHandler(this));

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, CHECK_INTERVAL_MS);
        return START_STICKY;
    }

    void ensureRecorderRunning() {
        if (!ProcessUtils.isServiceRunning(this, VideoRecorderService.class)) {
            startService(new Intent(this, VideoRecorderService.class));
        }
        handler.sendEmptyMessageDelayed(0, CHECK_INTERVAL_MS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
    }
}
