package com.miui.zeus.utils.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.SystemProperties;

import com.miui.zeus.utils.ContextHolder;

import java.util.List;

/**
 * Stand-in for the Xiaomi "zeus" SDK's device helper (not served by a registry). Calls without a
 * Context use the one in ContextHolder.
 */
public class AndroidUtils {

    /** The name of the process this code runs in, or null if the system does not list it. */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** Whether the app is a debuggable build. */
    public static boolean isDebug() {
        Context context = ContextHolder.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** The MIUI version name ("V12"...), empty on other systems. */
    public static String getMiuiName() {
        return SystemProperties.get("ro.miui.ui.version.name", "");
    }

    /** The helpers that take no Context need the one in ContextHolder. */
    public static void checkEnvironment() {
        if (ContextHolder.getContext() == null) {
            throw new IllegalStateException("ContextHolder has no context");
        }
    }
}
