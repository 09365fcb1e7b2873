/*
 * Passes the debug flag to the shared CrashMonitorRecorder before reporting, so the recorder
 * applies this crash's debug setting.
 */
package com.miui.zeus.crash;

import android.content.Context;

/**
 * Hands a crash from the monitor to the recorder, which sends it to analytics and, in debug mode,
 * appends it to the day's crash file.
 */
class CrashReporter {

    static void report(Context context, boolean debug, String stackTrace, String moduleName) {
        CrashMonitorRecorder recorder = CrashMonitorRecorder.getInstance();
        recorder.setDebugOn(debug);
        recorder.reportCrash(stackTrace, moduleName);
    }
}
