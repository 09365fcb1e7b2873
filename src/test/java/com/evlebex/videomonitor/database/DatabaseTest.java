/*
 * Exercises the app's greenDAO-style session on Robolectric's SQLite: one test inserts GPS rows
 * and reads them back by file path, the other builds an old-version database by hand and reopens
 * it through MigrationOpenHelper to check that rows survive the upgrade. The helpers build a video
 * record and a GPS row with fixed values. The assertions pin how GPS setters map to getters: a
 * row's file path comes back from getName, speed from getProgress, accuracy from getRate, seek
 * position from getDuration and time from getCreatedAt.
 */
package com.evlebex.videomonitor.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.MyApplication;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * A null id leaves the key to the database; the path given as the third argument is what
     * getName returns in the upgrade test.
     */
    private static MediaFileRecord record(String path, boolean important) {
        return new MediaFileRecord(null, MediaFileType.VIDEO, path, "a.mp4", new Date(1000L), new Date(5000L),
                42L, important);
    }

    private static MediaFile gps(String path, long seek) {
        MediaFile row = new MediaFile();
        row.setFilePath(path);
        row.setLatitude(30.5);
        row.setLongitude(114.25);
        row.setSpeed(3.5f);
        row.setAccuracy(8f);
        row.setTime(new Date(2000L));
        row.setSeekPosition(seek);
        return row;
    }

    @Test
    public void gpsRowsAreFoundAndDeletedByFilePath() {
        GpsObjectDao dao = MyApplication.getInstance().getDaoSession().getGpsObjectDao();
        dao.insertGps(gps("/v/a.mp4", 1500L));
        dao.insertGps(gps("/v/a.mp4", 2500L));
        dao.insertGps(gps("/v/b.mp4", 500L));
        // Clears the session's cached entities so the query below returns rows read from the
        // table, not the objects just inserted.
        MyApplication.getInstance().getDaoSession().clear();
        List<MediaFile> rows = dao.queryBuilder()
                .where(GpsObjectDao.Properties.fileAbsPath.eq("/v/a.mp4")).list();
        assertEquals(2, rows.size());
        MediaFile first = rows.get(0);
        assertEquals(30.5, first.getLatitude(), 0);
        assertEquals(114.25, first.getLongitude(), 0);
        assertEquals(3.5f, first.getProgress(), 0);
        assertEquals(8f, first.getRate(), 0);
        assertEquals(1500L, first.getDuration());
        assertEquals(2000L, first.getCreatedAt().getTime());
        // Deleting by the queried rows removes both "/v/a.mp4" fixes and leaves only the
        // "/v/b.mp4" row.
        dao.deleteInTx(rows);
        assertEquals(1, dao.loadAll().size());
        assertEquals("/v/b.mp4", dao.loadAll().get(0).getName());
    }

    @Test
    public void upgradeThroughMigrationOpenHelperKeepsMediaAndGpsRows() {
        Context context = MyApplication.getContext();
        // Opened directly through the context, with no open helper, so the schema version can be
        // set by hand.
        SQLiteDatabase old = context.openOrCreateDatabase("old.db", 0, null);
        DatabaseMaster master = new DatabaseMaster(old);
        // Creates every table without an existence check; the file starts empty, so nothing
        // clashes.
        DatabaseMaster.createAllTables(master.getDatabase(), false);
        DaoSession oldSession = master.newSession();
        oldSession.getTabMediaFileDao().insert(record("/v/a.mp4", true));
        oldSession.getGpsObjectDao().insertGps(gps("/v/a.mp4", 1500L));
        // Marks the file one schema version behind so that opening it through the helper below
        // sees an older version and runs the upgrade.
        old.setVersion(DatabaseMaster.SCHEMA_VERSION - 1);
        old.close();

        // Reopens the same file; the checks that follow pass only if the upgrade kept the media
        // record and its GPS row.
        MigrationOpenHelper helper = new MigrationOpenHelper(context, "old.db", null);
        DaoSession session = new DatabaseMaster(helper.getWritableDb()).newSession();
        List<MediaFileRecord> records = session.getTabMediaFileDao().loadAll();
        assertEquals(1, records.size());
        assertEquals("/v/a.mp4", records.get(0).getName());
        assertEquals(1, session.getGpsObjectDao().queryBuilder()
                .where(GpsObjectDao.Properties.fileAbsPath.eq("/v/a.mp4")).list().size());
        helper.close();
    }
}
