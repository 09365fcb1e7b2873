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
        // Runs whatever the version numbers are. Each DAO gets a separate migrate call and
        // callback; NoteDao goes before TABMediaFileDao.
        MigrationHelper.migrate(db, new SchemaListenerA(this),
                new Class[]{NoteDao.class});
        MigrationHelper.migrate(db, new SchemaListenerB(this),
                new Class[]{TABMediaFileDao.class});
    }
}
