/*
 * Drives a greenDAO schema upgrade: migrate resolves each DAO's table name, backs up the tables
 * that exist, hands the drop and recreate to the MigrationCallback, then restores each backup and
 * drops it. The backups must be taken before dropTables runs, since the drop loses the rows.
 */
package com.evlebex.videomonitor.database;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the rows of the listed tables across a schema upgrade: each table is copied to a temporary
 * table, the callback drops and recreates the schema, then the columns that the old and the new
 * table have in common are copied back.
 */
public class MigrationHelper {

    public interface MigrationCallback {
        void createTables(Database db, boolean ifNotExists);

        void dropTables(Database db, boolean ifExists);
    }

    private static final String TEMP_SUFFIX = "_TEMP";

    @SafeVarargs
    public static void migrate(Database db, MigrationCallback callback,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            // Tables absent before the upgrade have nothing to keep and are left out of the
            // restore.
            if (tableExists(db, table)) {
                // Removes a leftover backup of the same name so the CREATE below cannot fail on
                // it.
                db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
                tables.add(table);
            }
        }
        callback.dropTables(db, true);
        callback.createTables(db, false);
        for (String table : tables) {
            String temp = table + TEMP_SUFFIX;
            List<String> common = columns(db, table);
            // Only shared columns are copied: old _id, TITLE, CONTENT and new _id, TITLE, CONTENT,
            // DATE, TYPE copy three columns, and the new ones start empty.
            common.retainAll(columns(db, temp));
            if (!common.isEmpty()) {
                String list = "\"" + String.join("\",\"", common) + "\"";
                db.execSQL("REPLACE INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            // LIMIT 0 yields column names without rows; the copy into an ArrayList lets retainAll
            // remove entries.
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        }
    }
}
