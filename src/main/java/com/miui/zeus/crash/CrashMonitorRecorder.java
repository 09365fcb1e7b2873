package com.miui.zeus.crash;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.miui.zeus.logging.Logger;
import com.miui.zeus.utils.CollectionUtils;
import com.miui.zeus.utils.ContextHolder;
import com.miui.zeus.utils.device.AndroidUtils;
import com.miui.zeus.utils.io.FileUtils;
import com.miui.zeus.utils.io.StreamUtils;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Sends crash reports to an analytics tracker. With debugOn it also appends them to daily files,
 * each capped near 1048576 bytes, with at most 30 files kept per directory.
 */
class CrashMonitorRecorder {
    private static final String TAG = "CrashMonitorRecorder";

    private static final String ANALYTICS_TRACKER_NAME = "systemadsolution_crash";

    private static final String KEY_EXCEPTION = "exception";

    private static final String KEY_VERSION = "version";

    private static final String KEY_PACKAGE_NAME = "package_name";

    private static final String KEY_TIME = "time";

    private static final String KEY_SHA1 = "sha1";

    private static final String KEY_MIUI_NAME = "miui_name";

    private static final String KEY_MODULE_NAME = "module_name";

    private static final String APP_ID = "com.miui.systemAdSolution";

    private static final String KEY_DEBUG = "debug";

    private static final String SEPARATOR = ":";

    private static final long MAX_FILE_SIZE = 1048576L;

    private static final int MAX_FILE_COUNT = 30;

    private static final String CRASH_DIR = "zeus/monitor/crash/";

    private static volatile CrashMonitorRecorder instance;

    private String apkSha1;

    private Context context;

    private boolean debugOn;

    private boolean cacheOnInternal;

    /**
     * Files are named by day in yyyyMMdd form, eight digits.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    public static CrashMonitorRecorder getInstance() {
        if (instance == null)
            synchronized (CrashMonitorRecorder.class) {
                if (instance == null) {
                    instance = new CrashMonitorRecorder();
                }
            }
        return instance;
    }

    private CrashMonitorRecorder() {
        this.context = ContextHolder.getContext();
    }

    private void saveCrashToFile(String stackTrace, String moduleName) {
        if (this.context != null && !TextUtils.isEmpty(stackTrace)) {
            // Files are written only with debugOn, while reportCrash sends to analytics
            // regardless.
            if (!this.debugOn)
                return;
            File crashDir = getCrashDir();
            String today = this.dateFormat.format(new Date());
            File crashFile = new File(crashDir, today);
            // Rotation comes before the write. A file that has reached 1048576 bytes is renamed
            // aside, so the write below starts a new file under today's name.
            rotateCrashFile(crashDir, today, crashFile);
            // The 30-file limit counts every file in the directory, including rotated ones.
            trimOldCrashFiles(crashDir);
            if (this.cacheOnInternal && crashFile.exists())
                FileUtils.prepareFile(crashFile);
            StringBuffer content = new StringBuffer();
            // Each field is written on its own line as "name:value". A stack trace spans several
            // lines, so only the dashed line marks where a record ends.
            appendField(content, KEY_EXCEPTION, stackTrace);
            appendField(content, KEY_VERSION, AndroidUtils.getVersionCode(this.context));
            appendField(content, KEY_PACKAGE_NAME, this.context.getPackageName());
            appendField(content, KEY_TIME, System.currentTimeMillis());
            appendField(content, KEY_SHA1, getApkSha1());
            appendField(content, KEY_MIUI_NAME, AndroidUtils.getMiuiName());
            appendField(content, KEY_MODULE_NAME, moduleName);
            appendField(content, KEY_DEBUG, AndroidUtils.isDebug());
            content.append("----------------------------------------------\n");
            // Mode "rw" creates the file if it is absent, and seeking to its length makes the
            // write an append.
            try (RandomAccessFile writer = new RandomAccessFile(crashFile, "rw")) {
                writer.seek(writer.length());
                writer.write(content.toString().getBytes());
            } catch (Exception e) {
                Logger.error(TAG, "saveCrash", e);
            }
        }
    }

    /**
     * Hashes the installed APK once and caches the lowercase hex digest. Null is returned if the
     * file is missing or hashing fails, and the next call tries again.
     */
    private String getApkSha1() {
        if (TextUtils.isEmpty(this.apkSha1)) {
            String apkPath = this.context.getPackageResourcePath();
            File apkFile = new File(apkPath);
            if (!apkFile.exists())
                return null;
            char[] HEX_CHAR = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(apkFile);
                // The file is read in chunks of 524288 bytes (512 KiB).
                byte[] buffer = new byte[524288];
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                int numRead = 0;
                while ((numRead = fis.read(buffer)) != -1)
                    digest.update(buffer, 0, numRead);
                byte[] messageDigest = digest.digest();
                StringBuffer hexString = new StringBuffer(messageDigest.length * 2);
                for (int i = 0; i < messageDigest.length; i++) {
                    // Each byte becomes two hex digits, high nibble first, so 0x3F gives "3f" and
                    // a 20-byte SHA-1 gives 40 characters.
                    hexString.append(HEX_CHAR[(messageDigest[i] & 0xF0) >> 4]);
                    hexString.append(HEX_CHAR[messageDigest[i] & 0xF]);
                }
                this.apkSha1 = hexString.toString();
            } catch (Exception e) {
                Logger.error(TAG, "getApkSHA1", e);
            } finally {
                StreamUtils.closeQuietly(fis);
            }
        }
        return this.apkSha1;
    }

    /**
     * Every report goes to analytics first. The local file copy follows only with debugOn.
     */
    public void reportCrash(String stackTrace, String moduleName) {
        AndroidUtils.checkEnvironment();
        if (TextUtils.isEmpty(stackTrace))
            return;
        Action action = Actions.newCustomAction();
        action.addParam(KEY_EXCEPTION, stackTrace);
        action.addParam(KEY_VERSION, AndroidUtils.getVersionCode(this.context));
        action.addParam(KEY_PACKAGE_NAME, this.context.getPackageName());
        action.addParam(KEY_TIME, System.currentTimeMillis());
        action.addParam(KEY_SHA1, getApkSha1());
        action.addParam(KEY_MIUI_NAME, AndroidUtils.getMiuiName());
        action.addParam(KEY_MODULE_NAME, moduleName);
        action.addParam(KEY_DEBUG, "" + AndroidUtils.isDebug());
        Analytics analytics = Analytics.getInstance(this.context);
        analytics.setDebugOn(this.debugOn);
        analytics.getTracker(ANALYTICS_TRACKER_NAME).track(APP_ID, action);
        saveCrashToFile(stackTrace, moduleName);
    }

    private void trimOldCrashFiles(File crashDir) {
        File[] crashFiles = crashDir.listFiles();
        // listFiles gives null when the directory could not be made or read
        if (crashFiles != null && crashFiles.length > MAX_FILE_COUNT) {
            // Newest first, so everything from index 30 on is removed
            Arrays.sort(crashFiles, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    long lhs = f1.lastModified();
                    long rhs = f2.lastModified();
                    return Long.compare(rhs, lhs);
                }
            });
            for (int i = MAX_FILE_COUNT; i < crashFiles.length; i++) {
                crashFiles[i].delete();
            }
        }
    }

    private File getCrashDir() {
        // External storage is used only with write permission and when its state is "mounted".
        boolean canWriteSd = (this.context.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this.context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        boolean isSdReady = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        File crashDir = null;
        if (canWriteSd && isSdReady) {
            // The external path adds the package name as a subdirectory, while the internal one
            // under getFilesDir does not.
            StringBuffer dirName = (new StringBuffer())
                    .append(CRASH_DIR)
                    .append(this.context.getPackageName())
                    .append("/");
            crashDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), dirName.toString());
            if (!crashDir.exists())
                crashDir.mkdirs();
        } else {
            crashDir = new File(this.context.getFilesDir(), CRASH_DIR);
            if (!crashDir.exists())
                crashDir.mkdirs();
            FileUtils.prepareDir(crashDir);
            // Once set, cacheOnInternal stays true, even if a later call uses external storage.
            this.cacheOnInternal = true;
        }
        return crashDir;
    }

    private void rotateCrashFile(File crashDir, final String today, File crashFile) {
        if (crashFile.length() >= MAX_FILE_SIZE) {
            File[] todayCrashFiles = crashDir.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String filename) {
                    // Only today's rotated files match, since the unrotated file has no "@" in its
                    // name.
                    return (filename.startsWith(today) && filename.contains("@"));
                }
            });
            String name = null;
            File newFile = null;
            if (CollectionUtils.isEmpty(todayCrashFiles)) {
                name = today + "@1";
                newFile = new File(crashDir, name);
            } else {
                int maxCrashIndex = 0;
                for (File f : todayCrashFiles) {
                    name = f.getName();
                    String[] array = name.split("@");
                    if (array.length > 1) {
                        String index = array[1];
                        // A suffix that is not all digits is ignored when picking the highest
                        // index.
                        if (TextUtils.isDigitsOnly(index)) {
                            int crashIndex = Integer.parseInt(index);
                            if (crashIndex > maxCrashIndex)
                                maxCrashIndex = crashIndex;
                        }
                    }
                }
                name = today + "@" + (maxCrashIndex + 1);
                newFile = new File(crashDir, name);
            }
            crashFile.renameTo(newFile);
        }
    }

    /**
     * value goes through StringBuffer.append(Object), so a null value is written as "null".
     */
    private void appendField(StringBuffer content, String name, Object value) {
        content.append(name);
        content.append(SEPARATOR);
        content.append(value);
        content.append("\n");
    }

    public void setDebugOn(boolean debugOn) {
        this.debugOn = debugOn;
    }
}
