/*
 * greenDAO data-access object that maps MediaFile objects to GPS_OBJECT rows. AbstractDao drives
 * it: bindValues fills insert and update statements from an entity, readKey and readEntity rebuild
 * keys and entities from cursor columns, and updateKeyAfterInsert writes the new row id back.
 * createTable and dropTable serve schema setup and migration, and the column order in createTable
 * must match the Property ordinals and the bind indexes.
 */
package com.evlebex.videomonitor.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for MediaFile, one row per GPS fix taken while recording. MediaFile's name holds the path of
 * the recorded file (property fileAbsPath), progress the speed, rate the accuracy, duration the
 * seek position in the file (ms) and createdAt the time of the fix.
 */
public class GpsObjectDao extends AbstractDao<MediaFile, Long> {

    /**
     * DaoConfig reads this field by name, and MigrationHelper gets the table name through
     * DaoConfig.
     */
    public static final String TABLENAME = "GPS_OBJECT";

    /**
     * Each Property's ordinal is its column index, so offset plus ordinal reads its column and
     * ordinal plus one binds it; the third argument is the entity field name, the last the column
     * name.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property fileAbsPath = new Property(1, String.class, "name", false, "FILE_ABS_PATH");
        public final static Property latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property speed = new Property(4, float.class, "progress", false, "SPEED");
        public final static Property accuracy = new Property(5, float.class, "rate", false, "ACCURACY");
        public final static Property seekPosition = new Property(6, long.class, "duration", false, "SEEK_POSITION");
        public final static Property time = new Property(7, Date.class, "createdAt", false, "TIME");
    }

    public GpsObjectDao(DaoConfig config) {
        super(config);
    }

    public GpsObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns because they always have a value; _id
        // AUTOINCREMENT lets SQLite assign ids when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"GPS_OBJECT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FILE_ABS_PATH\" TEXT," +
                "\"LATITUDE\" REAL NOT NULL ," +
                "\"LONGITUDE\" REAL NOT NULL ," +
                "\"SPEED\" REAL NOT NULL ," +
                "\"ACCURACY\" REAL NOT NULL ," +
                "\"SEEK_POSITION\" INTEGER NOT NULL ," +
                "\"TIME\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GPS_OBJECT\"");
    }

    /** Stores one GPS fix; returns its row id. */
    public long insertGps(MediaFile gps) {
        // AbstractDao.insert binds the entity, runs the statement and stores the new row id in it
        // through updateKeyAfterInsert.
        return insert(gps);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaFile entity) {
        // A reused statement would otherwise keep the previous entity's values wherever a null
        // field is skipped below; skipped fields are stored as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getName() != null) {
            stmt.bindString(2, entity.getName());
        }
        // Bind indexes are one-based: latitude has ordinal 2 and binds at 3.
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindDouble(5, entity.getProgress());
        stmt.bindDouble(6, entity.getRate());
        stmt.bindLong(7, entity.getDuration());
        if (entity.getCreatedAt() != null) {
            // Dates are stored as epoch milliseconds, so new Date(1000) becomes TIME 1000.
            stmt.bindLong(8, entity.getCreatedAt().getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaFile entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; the key column comes first.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected MediaFile readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; nullable columns are checked with isNull first, NOT NULL
        // columns are read directly, and TIME 1000 comes back as new Date(1000).
        return new MediaFile(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getDouble(offset + 2),
                cursor.getDouble(offset + 3),
                cursor.getFloat(offset + 4),
                cursor.getFloat(offset + 5),
                cursor.getLong(offset + 6),
                cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
    }

    @Override
    protected void readEntity(Cursor cursor, MediaFile entity, int offset) {
        // Refills an existing entity from the same column positions as the constructor form.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setSpeed(cursor.getFloat(offset + 4));
        entity.setAccuracy(cursor.getFloat(offset + 5));
        entity.setSeekPosition(cursor.getLong(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
    }

    @Override
    protected final Long updateKeyAfterInsert(MediaFile entity, long rowId) {
        // Stores the id SQLite assigned so the entity can be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MediaFile entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MediaFile entity) {
        // Unlike getKey, this dereferences the entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao update existing rows by key.
        return true;
    }
}
