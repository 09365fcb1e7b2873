/*
 * The setters and filter methods return an ICrashMonitor so calls can be chained; getCrashCount
 * and clearCrashCount read and reset a running total of crashes.
 */
package com.miui.zeus.crash;

import android.content.Context;

import java.util.List;

/**
 * The crash monitor as its users see it: install with init, tune with the setters, read the count.
 */
public interface ICrashMonitor {

    void init(Context context, String moduleName);

    boolean isCrashProcess(Context context);

    ICrashMonitor setDebugMode(boolean debugMode);

    ICrashMonitor setKillOnCrash(boolean killOnCrash);

    ICrashMonitor addFilterPattern(String filterKeyword);

    ICrashMonitor addFilterKeyword(String filterKeyword);

    ICrashMonitor addFilterKeywords(List<String> filterKeywords);

    int getCrashCount();

    void clearCrashCount();
}
