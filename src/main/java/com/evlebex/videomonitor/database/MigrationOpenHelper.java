package com.evlebex.videomonitor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class MigrationOpenHelper extends DatabaseMaster.CreateTablesOpenHelper {
    public MigrationOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion){
        // Runs whatever the version numbers are. One migrate call backs up every table before the
        // callback drops and recreates them all.
        MigrationHelper.migrate(db, new AllTablesMigrationCallback(this),
                new Class[]{NoteDao.class, GpsObjectDao.class, TABMediaFileDao.class});
    }
}
