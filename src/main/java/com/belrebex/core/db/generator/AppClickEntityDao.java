/*
 * Maps AppClickEntity objects to rows of APP_CLICK_ENTITY for greenDAO. Properties lists each
 * column, createTable and dropTable manage the table, the bindValues pair writes an entity's
 * fields into statements, and the readEntity methods build or refill an entity from a cursor. All
 * of these depend on one shared column order, id through clickCount, so property ordinals, bind
 * indexes and cursor offsets must change together. After an insert, the new row id is written back
 * into the entity.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.AppClickEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_CLICK_ENTITY".
 */
public class AppClickEntityDao extends AbstractDao<AppClickEntity, Long> {

    public static final String TABLENAME = "APP_CLICK_ENTITY";

    /**
     * Properties of entity AppClickEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is the column position: it matches cursor offset + n when reading and bind
         * index n + 1 when writing. For example, clickCount has ordinal 6, so it is read at offset
         * + 6 and bound at index 7.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property appId = new Property(1, String.class, "appId", false, "APP_ID");
        public final static Property orgId = new Property(2, long.class, "orgId", false, "ORG_ID");
        public final static Property type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property shortCutId = new Property(4, long.class, "shortCutId", false, "SHORT_CUT_ID");
        public final static Property time = new Property(5, String.class, "time", false, "TIME");
        public final static Property clickCount = new Property(6, int.class, "clickCount", false, "CLICK_COUNT");
    }

    public AppClickEntityDao(DaoConfig config) {
        super(config);
    }

    public AppClickEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_CLICK_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_ID\" TEXT," + // 1: appId
                "\"ORG_ID\" INTEGER NOT NULL ," + // 2: orgId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"SHORT_CUT_ID\" INTEGER NOT NULL ," + // 4: shortCutId
                "\"TIME\" TEXT," + // 5: time
                "\"CLICK_COUNT\" INTEGER NOT NULL);"); // 6: clickCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_CLICK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppClickEntity entity) {
        // Nullable fields are skipped rather than bound. Clearing first makes each skipped
        // parameter NULL instead of a value left over from the previous entity bound to this
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the insert gets NULL for the INTEGER PRIMARY KEY and
            // SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
        // Primitive fields are always bound, because their columns are NOT NULL.
        stmt.bindLong(3, entity.getOrgId());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getShortCutId());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
        stmt.bindLong(7, entity.getClickCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppClickEntity entity) {
        // Same bindings as the DatabaseStatement variant, for the SQLiteStatement type; a change
        // to one must be mirrored in the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
        stmt.bindLong(3, entity.getOrgId());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getShortCutId());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
        stmt.bindLong(7, entity.getClickCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppClickEntity readEntity(Cursor cursor, int offset) {
        // Columns that may hold NULL are checked with isNull and mapped to null; the NOT NULL
        // columns are read directly into primitives.
        AppClickEntity entity = new AppClickEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.getLong(offset + 2), // orgId
            cursor.getInt(offset + 3), // type
            cursor.getLong(offset + 4), // shortCutId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // time
            cursor.getInt(offset + 6) // clickCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppClickEntity entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrgId(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setShortCutId(cursor.getLong(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClickCount(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppClickEntity entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's row id equals it, so the row id is
        // written straight into the entity as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppClickEntity entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppClickEntity entity) {
        // Dereferences the entity directly, so unlike getKey, a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
