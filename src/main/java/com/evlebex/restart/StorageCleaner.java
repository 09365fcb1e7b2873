package com.evlebex.restart;

import android.content.Context;
import android.content.SharedPreferences;

import com.MyApplication;
import com.evlebex.common.AppConstants;
import com.evlebex.common.PrefKeys;
import com.evlebex.common.Settings2;
import com.evlebex.videomonitor.database.DaoSession;
import com.evlebex.videomonitor.database.GpsObjectDao;
import com.evlebex.videomonitor.database.TABMediaFileDao;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.global.processpref.ProcessPref;
import com.evlebex.videomonitor.myutils.file.FileUtils;

import java.util.Date;
import java.util.List;

/**
 * The background cleaner: it deletes the recordings not marked important that started more than
 * Settings2.getOutdatedTime() days ago, with their records and GPS rows. It checks at most every
 * AppConstants.CHECK_INTERVAL_MS; the time of the last check is kept, so a restart waits out the
 * rest of the interval.
 */
public class StorageCleaner {

    public static synchronized void startCleanupThread(Context context) {
        if (MyApplication.isCleanerRunning()) {
            return;
        }
        MyApplication.setCleanerRunning(true);
        final Context appContext = context.getApplicationContext();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Thread.sleep(checkOutdated(appContext));
                    }
                } catch (InterruptedException e) {
                    // the cleaner ends
                } finally {
                    MyApplication.setCleanerRunning(false);
                }
            }
        }, "StorageCleaner");
        thread.setDaemon(true);
        thread.start();
    }

    /** Cleans when the interval has passed since the last check; returns the time to the next one. */
    private static long checkOutdated(Context context) {
        SharedPreferences prefs = ProcessPref.getPreferences(context, PrefKeys.OTHER_INFO_KEY);
        long now = System.currentTimeMillis();
        long sinceLastCheck = now - prefs.getLong(PrefKeys.LAST_CHECK_OUTDATED_TIME_KEY, 0);
        if (sinceLastCheck >= 0 && sinceLastCheck < AppConstants.CHECK_INTERVAL_MS) {
            return AppConstants.CHECK_INTERVAL_MS - sinceLastCheck;
        }
        deleteOutdated(new Date(now - Settings2.getOutdatedTime() * 24L * 60 * 60 * 1000));
        prefs.edit().putLong(PrefKeys.LAST_CHECK_OUTDATED_TIME_KEY, now).apply();
        return AppConstants.CHECK_INTERVAL_MS;
    }

    private static void deleteOutdated(Date before) {
        DaoSession session = MyApplication.getInstance().getDaoSession();
        TABMediaFileDao fileDao = session.getTabMediaFileDao();
        GpsObjectDao gpsDao = session.getGpsObjectDao();
        List<MediaFileRecord> outdated = fileDao.queryBuilder()
                .where(TABMediaFileDao.Properties.isImportant.eq(false), TABMediaFileDao.Properties.startTime.lt(before))
                .list();
        fileDao.deleteInTx(outdated);
        for (MediaFileRecord record : outdated) {
            FileUtils.deleteFile(record.getName());
            gpsDao.deleteInTx(gpsDao.queryBuilder().where(GpsObjectDao.Properties.fileAbsPath.eq(record.getName())).list());
        }
    }
}
