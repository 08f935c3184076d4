/*
 * Maps PublicService objects to the PUBLIC_SERVICE table for greenDAO's AbstractDao, keyed by the
 * Long id stored in column _id. Writes go through bindValues and reads through readKey and the two
 * readEntity methods. After an insert, updateKeyAfterInsert copies the new rowid into the entity.
 * Column positions in Properties, CREATE TABLE, the bind indexes and the cursor offsets must stay
 * aligned.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUBLIC_SERVICE".
 */
public class PublicServiceDao extends AbstractDao<PublicService, Long> {

    public static final String TABLENAME = "PUBLIC_SERVICE";

    /**
     * Properties of entity PublicService.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id. Ordinal n binds at n + 1 and reads at offset + n, so
         * SubServiceCount (6) binds at 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property SubService = new Property(5, String.class, "subService", false, "SUB_SERVICE");
        public final static Property SubServiceCount = new Property(6, int.class, "subServiceCount", false, "SUB_SERVICE_COUNT");
    }

    public PublicServiceDao(DaoConfig config) {
        super(config);
    }

    public PublicServiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, an alias of the rowid, so SQLite fills a NULL key on insert.
        // SUB_SERVICE_COUNT is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"PUBLIC_SERVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ICON\" TEXT," + // 2: icon
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"PHONE\" TEXT," + // 4: phone
                "\"SUB_SERVICE\" TEXT," + // 5: subService
                "\"SUB_SERVICE_COUNT\" INTEGER NOT NULL);"); // 6: subServiceCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUBLIC_SERVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PublicService entity) {
        // Clears parameters left over from a reused statement, so every null field skipped below
        // binds as NULL rather than the prior entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }

        String subService = entity.getSubService();
        if (subService != null) {
            stmt.bindString(6, subService);
        }
        // Bound unconditionally because the int field cannot be null; an unset count is stored as
        // 0.
        stmt.bindLong(7, entity.getSubServiceCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PublicService entity) {
        // Mirror of the DatabaseStatement overload for the Android statement type; keep both in
        // step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }

        String subService = entity.getSubService();
        if (subService != null) {
            stmt.bindString(6, subService);
        }
        stmt.bindLong(7, entity.getSubServiceCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, so a missing key differs from 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PublicService readEntity(Cursor cursor, int offset) {
        // Reads seven consecutive columns starting at offset and passes them to the constructor by
        // position. Only subServiceCount is read without a null check, matching its NOT NULL
        // column.
        PublicService entity = new PublicService( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subService
            cursor.getInt(offset + 6) // subServiceCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PublicService entity, int offset) {
        // Overwrites every field of an existing instance, including the key, from the row at
        // offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubService(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubServiceCount(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(PublicService entity, long rowId) {
        // The rowid equals _id here, so the entity learns its key. For example, rowId 12 sets id
        // to 12 and is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PublicService entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PublicService entity) {
        // A null entity fails on the getter call; only getKey handles null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
