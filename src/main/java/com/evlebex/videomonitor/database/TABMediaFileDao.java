/*
 * greenDAO data-access object mapping MediaFileRecord entities to TAB_MEDIA_FILE rows. AbstractDao
 * calls bindValues to write a record, readKey and readEntity to read one back from a cursor, and
 * updateKeyAfterInsert to store the new id. TYPE passes through MediaFileTypeConverter both ways,
 * dates are kept as epoch milliseconds, and the important mark is kept as 0 or 1.
 */
package com.evlebex.videomonitor.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileTypeConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for MediaFileRecord, one row per recorded file. The name column holds the absolute path of
 * the file (property fileAbsolutePath), finished is the "important" mark (property isImportant).
 */
public class TABMediaFileDao extends AbstractDao<MediaFileRecord, Long> {

    public static final String TABLENAME = "TAB_MEDIA_FILE";

    /**
     * Ordinal is the column index: isImportant has ordinal 7, binds at index 8 and is read at
     * offset plus 7.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property fileAbsolutePath = new Property(2, String.class, "name", false, "FILE_ABSOLUTE_PATH");
        public final static Property path = new Property(3, String.class, "path", false, "PATH");
        public final static Property startTime = new Property(4, Date.class, "startTime", false, "START_TIME");
        public final static Property endTime = new Property(5, Date.class, "endTime", false, "END_TIME");
        public final static Property size = new Property(6, long.class, "size", false, "SIZE");
        public final static Property isImportant = new Property(7, boolean.class, "finished", false, "IS_IMPORTANT");
    }

    /**
     * One converter instance serves writing and reading TYPE, so a stored string maps back to the
     * same type.
     */
    private final MediaFileTypeConverter typeConverter = new MediaFileTypeConverter();

    public TABMediaFileDao(DaoConfig config) {
        super(config);
    }

    public TABMediaFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SIZE and IS_IMPORTANT are NOT NULL because their fields are primitives and always bound;
        // the other columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_MEDIA_FILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TYPE\" TEXT," +
                "\"FILE_ABSOLUTE_PATH\" TEXT," +
                "\"PATH\" TEXT," +
                "\"START_TIME\" INTEGER," +
                "\"END_TIME\" INTEGER," +
                "\"SIZE\" INTEGER NOT NULL ," +
                "\"IS_IMPORTANT\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAB_MEDIA_FILE\"");
    }

    /** Loads one record by its id; null when there is none. */
    public MediaFileRecord findById(long id) {
        // AbstractDao.load looks the key up and returns null when no row has it.
        return load(id);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaFileRecord entity) {
        // Clearing removes values from the statement's previous use, so fields skipped below as
        // null are stored as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unbound id lets AUTOINCREMENT pick one.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getType() != null) {
            // TYPE is stored in the converter's string form.
            stmt.bindString(2, typeConverter.convertToDatabaseValue(entity.getType()));
        }
        if (entity.getName() != null) {
            stmt.bindString(3, entity.getName());
        }
        if (entity.getPath() != null) {
            stmt.bindString(4, entity.getPath());
        }
        if (entity.getStartTime() != null) {
            // Start and end times become epoch milliseconds; a null time stays NULL.
            stmt.bindLong(5, entity.getStartTime().getTime());
        }
        if (entity.getEndTime() != null) {
            stmt.bindLong(6, entity.getEndTime().getTime());
        }
        // Size is a primitive and is always bound, matching its NOT NULL column.
        stmt.bindLong(7, entity.getSize());
        // The boolean is stored as 1 for true and 0 for false.
        stmt.bindLong(8, entity.getFinished() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaFileRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected MediaFileRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; nullable columns are checked with isNull, TYPE is
        // converted back, and the flag is true for any non-zero value, so a stored 1 reads as true
        // and 0 as false.
        return new MediaFileRecord(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 1)),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)),
                cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)),
                cursor.getLong(offset + 6),
                cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected void readEntity(Cursor cursor, MediaFileRecord entity, int offset) {
        // Same positions as the constructor form, written into an existing record through setters.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setType(cursor.isNull(offset + 1) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setSize(cursor.getLong(offset + 6));
        entity.setFinished(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MediaFileRecord entity, long rowId) {
        // Stores the id SQLite assigned in the record.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MediaFileRecord entity) {
        // A null record gives a null key, unlike hasKey, which needs a record.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MediaFileRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
