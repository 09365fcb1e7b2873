/*
 * Uses ActivityManager to test whether a given service class is running and to kill a background
 * process by partial name. Both methods are synchronized on the class, so calls to them do not
 * overlap.
 */
package com.evlebex.common;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtils {

    public static synchronized boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Passing Integer.MAX_VALUE requests every running service, and matching compares fully
        // qualified class names.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void killProcessByName(Context context, String processName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Matching is by substring and stops at the first hit, so only one process is killed,
            // and only through killBackgroundProcesses.
            if (appProcess.processName.contains(processName)) {
                activityManager.killBackgroundProcesses(appProcess.processName);
                break;
            }
        }
    }

}
