package com.miui.zeus.crash;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.miui.zeus.logging.Logger;
import com.miui.zeus.utils.CollectionUtils;
import com.miui.zeus.utils.PrefsHelper;
import com.miui.zeus.utils.device.AndroidUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Installed as the process-wide uncaught-exception handler. For each crash it either reports it
 * and kills the process, or hands it to the handler that was installed before init.
 */
public class CrashMonitor implements ICrashMonitor, Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashMonitor";
    private static final String PROCESS_SUFFIX = ":crash";
    private static final String PREF_NAME = "zeus_crash_info";
    private static final String KEY_CRASH_NUM = "key_crash_num";
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private Set<String> filterKeywords = Collections.synchronizedSet(new HashSet<String>());
    private boolean debugMode;
    private boolean initialized;
    private boolean killOnCrash;
    private String moduleName;
    private PrefsHelper prefs;
    
    /**
     * The instance is created eagerly, and all of its state comes from init and the setters.
     */
    private static CrashMonitor instance = new CrashMonitor();
    
    private CrashMonitor() {}
    
    public static CrashMonitor getInstance() {
        return instance;
    }
    
    private void incrementCrashCount() {
        // Requires init. prefs is null before init, and synchronizing on null throws
        // NullPointerException, which also applies to getCrashCount and clearCrashCount.
        synchronized (this.prefs) {
            int crashNum = this.prefs.getInt(KEY_CRASH_NUM, 0);
            this.prefs.putInt(KEY_CRASH_NUM, crashNum + 1);
        }
    }
    
    @Override
    public ICrashMonitor setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }
    
    @Override
    public void clearCrashCount() {
        synchronized (this.prefs) {
            this.prefs.remove(KEY_CRASH_NUM);
        }
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String header = buildHeader(thread);
        Logger.error(TAG, header, ex);
        int pid = Process.myPid();
        // shouldKillProcess runs first and reports the crash as a side effect, even when
        // killOnCrash is false and the crash then goes to the default handler.
        if (shouldKillProcess(header, ex) && this.killOnCrash) {
            Logger.error(TAG, header + ", KILL SELF!!!");
            Process.killProcess(pid);
            System.exit(0);
        } else if (this.defaultHandler != null) {
            Logger.error(TAG, header + ", HANDLE WITH DEFAULT HANDLER: " + this.defaultHandler + "!!!");
            this.defaultHandler.uncaughtException(thread, ex);
        } else {
            Logger.error(TAG, header + ", ERROR STATE: NO DEFAULT HANDLER, KILL SELF!!!");
            Process.killProcess(pid);
            System.exit(0);
        }
    }
    
    @Override
    public boolean isCrashProcess(Context context) {
        String processName = AndroidUtils.getProcessName(context);
        // The excluded process is named after the package plus ":crash", for example
        // "com.example.app:crash".
        return TextUtils.equals(context.getPackageName() + PROCESS_SUFFIX, processName);
    }
    
    @Override
    public void init(Context context, String moduleName) {
        // Only the first successful init counts. Later calls are ignored, even with a different
        // moduleName.
        if (this.initialized)
            return; 
        // Inside the crash process nothing is installed and initialized stays false.
        if (isCrashProcess(context)) {
            Logger.debug(TAG, "Skip monitor itself process");
            return;
        } 
        if (context == null)
            throw new IllegalArgumentException("context can not null"); 
        if (TextUtils.isEmpty(moduleName))
            throw new IllegalArgumentException("moduleName can not null"); 
        this.context = context;
        this.initialized = true;
        this.moduleName = moduleName;
        this.prefs = new PrefsHelper(PREF_NAME);
        // The previous handler is kept so that crashes this monitor does not claim are passed on.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    @Override
    public ICrashMonitor addFilterPattern(String filterKeyword) {
        if (!TextUtils.isEmpty(filterKeyword))
            this.filterKeywords.add(filterKeyword); 
        return this;
    }
    
    @Override
    public ICrashMonitor addFilterKeywords(List<String> filterKeywords) {
        if (!CollectionUtils.isEmpty(filterKeywords))
            this.filterKeywords.addAll(filterKeywords); 
        return this;
    }
    
    @Override
    public ICrashMonitor setKillOnCrash(boolean killOnCrash) {
        this.killOnCrash = killOnCrash;
        return this;
    }
    
    /**
     * Behaves the same as addFilterPattern. Keywords are matched as plain substrings, not as
     * regular expressions.
     */
    @Override
    public ICrashMonitor addFilterKeyword(String filterKeyword) {
        if (!TextUtils.isEmpty(filterKeyword))
            this.filterKeywords.add(filterKeyword); 
        return this;
    }
    
    @Override
    public int getCrashCount() {
        synchronized (this.prefs) {
            return this.prefs.getInt(KEY_CRASH_NUM, 0);
        } 
    }
    
    private void reportCrash(String stackTrace) {
        incrementCrashCount();
        CrashReporter.report(this.context, this.debugMode, stackTrace, this.moduleName);
    }
    
    private String buildHeader(Thread thread) {
        String threadName = thread.getName();
        if (!TextUtils.isEmpty(threadName)) {
            // Every run of digits becomes "X", so "pool-3-thread-12" becomes "pool-X-thread-X" and
            // crashes on numbered threads get the same header.
            threadName = threadName.replaceAll("[0-9]+", "X");
        } 
        String details = "Module[" + this.moduleName + "] Process[" + AndroidUtils.getProcessName(this.context) + "] Thread[" + threadName + "] Debug[" + AndroidUtils.isDebug() + "]";
        return "ZEUS-FATAL-EXCEPTION: " + details;
    }
    
    private boolean shouldKillProcess(String header, Throwable tr) {
        String stackTrace;
        boolean killProcess;
        // Returning false here skips reporting and lets the crash fall through to the default
        // handler.
        if (tr == null || this.context == null) {
            Logger.error(TAG, "tr or context is null");
            return false;
        } 
        stackTrace = stackTraceToString(tr);
        if (TextUtils.isEmpty(stackTrace))
            return false; 
        // Once a debuggable build is seen, debug mode stays on for the rest of the process.
        this.debugMode |= AndroidUtils.isDebug();
        // In debug mode every crash is reported, and none kills the process.
        if (this.debugMode) {
            reportCrash(stackTrace);
            return false;
        } 
        killProcess = true;
        // With keywords set, only crashes whose stack trace mentions one of them count
        if (!CollectionUtils.isEmpty(this.filterKeywords)) {
            killProcess = false;
            for (String keyword : this.filterKeywords) {
                if (stackTrace.contains(keyword)) {
                    killProcess = true;
                    break;
                } 
            } 
        } 
        if (!killProcess)
            return false; 
        // With no keywords, every crash qualifies. Each qualifying crash is reported and adds one
        // to the stored crash count.
        reportCrash(stackTrace);
        return true;
    }
    
    private String stackTraceToString(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
