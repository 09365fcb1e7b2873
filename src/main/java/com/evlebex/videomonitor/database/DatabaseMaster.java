/*
 * Defines schema version 6 of a database of three tables and opens sessions on it. openDatabase
 * builds a DevOpenHelper, whose getWritableDb call creates the tables on a new file or, on any
 * other stored version, drops and recreates them. It then wraps the database in a master whose
 * constructor registers the three DAO classes, and newSession hands their configs to a DaoSession.
 */
package com.evlebex.videomonitor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DatabaseMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helper as the target version; a file stored under another number makes it
     * call onUpgrade.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        NoteDao.createTable(db, ifNotExists);
        GpsObjectDao.createTable(db, ifNotExists);
        TABMediaFileDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        NoteDao.dropTable(db, ifExists);
        GpsObjectDao.dropTable(db, ifExists);
        TABMediaFileDao.dropTable(db, ifExists);
    }

    public static DaoSession openDatabase(Context context, String db_name) {
        Database db = new DatabaseMaster.DevOpenHelper(context, db_name).getWritableDb();
        return new DatabaseMaster(db).newSession();
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends CreateTablesOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps a missing table from failing the drop; onCreate then recreates
            // all three empty, so every row is lost, e.g. a file at version 5 opened with version
            // 6 comes back with no data.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class CreateTablesOpenHelper extends DatabaseOpenHelper {
        public CreateTablesOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public CreateTablesOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public DatabaseMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DatabaseMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // These registrations fill daoConfigMap, which DaoSession reads by class, so each DAO it
        // looks up must be registered here.
        registerDaoClass(NoteDao.class);
        registerDaoClass(GpsObjectDao.class);
        registerDaoClass(TABMediaFileDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope keeps loaded entities cached for the session's life.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
