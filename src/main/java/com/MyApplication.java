/*
 * Holds a static reference to the one Application object, set in onCreate, so static helpers
 * anywhere can reach the application context, the database session and a cleaner flag. onCreate
 * also registers the context with ContextHolder and CrashMonitor, and opens the writable database
 * through MigrationOpenHelper. That database is wrapped in one DaoSession that all callers of
 * getDaoSession share. Every static helper reads instance, so they work only after onCreate has
 * run.
 */
package com;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;

import com.evlebex.common.ProcessUtils;
import com.evlebex.videomonitor.database.DaoSession;
import com.evlebex.videomonitor.database.DatabaseMaster;
import com.evlebex.videomonitor.database.MigrationOpenHelper;
import com.evlebex.videomonitor.services.VideoRecorderService;
import com.evlebex.videomonitor.services.VideoRecorderService2;
import com.miui.zeus.crash.CrashMonitor;
import com.miui.zeus.utils.ContextHolder;

import java.io.File;

public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * Null until onCreate opens the database, then one session for the whole process.
     */
    private DaoSession daoSession;

    /**
     * A plain flag set through setCleanerRunning; nothing here starts or stops a cleaner.
     */
    private boolean cleanerRunning;

    public static MyApplication getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /** Puts a file into the system media library, so galleries and players list it. */
    public static void scanIntoMediaLibrary(File file) {
        MediaScannerConnection.scanFile(getContext(), new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Whether a video recorder service runs (it records from its start until it stops). */
    public static boolean isRecording() {
        return ProcessUtils.isServiceRunning(getContext(), VideoRecorderService.class)
                || ProcessUtils.isServiceRunning(getContext(), VideoRecorderService2.class);
    }

    /** Whether this process's storage cleaner has been started (StorageCleaner). */
    public static boolean isCleanerRunning() {
        return instance.cleanerRunning;
    }

    public static void setCleanerRunning(boolean running) {
        instance.cleanerRunning = running;
    }

    /** Starts a service with the application context. */
    public static void startServiceIntent(Intent intent) {
        instance.getApplicationContext().startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else in onCreate, so the static helpers already work for the
        // calls that follow.
        instance = this;
        ContextHolder.setContext(this);
        // Initialised before the database is opened, so it is in place for the rest of startup.
        CrashMonitor.getInstance().init(this, getPackageName());
        // MigrationOpenHelper keeps the recorded files and GPS rows on a schema upgrade.
        daoSession = new DatabaseMaster(new MigrationOpenHelper(this, "videomonitor.db", null).getWritableDb()).newSession();
    }
}
