/*
 * Maps OrgKey to the ORG_KEY table for greenDAO's AbstractDao, keyed by an autoincrementing Long
 * id. createTable also builds a unique index on ORG_ID and KEY_ID, so a plain insert of a second
 * row with the same pair fails. bindValues and the readEntity pair translate between entity fields
 * and columns, and updateKeyAfterInsert copies the new row id into the entity.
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
 * DAO for table "ORG_KEY".
 */
public class OrgKeyDao extends AbstractDao<OrgKey, Long> {

    public static final String TABLENAME = "ORG_KEY";

    /**
     * Properties of entity OrgKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id rather than ID, matching the schema below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrgId = new Property(1, long.class, "orgId", false, "ORG_ID");
        public final static Property KeyId = new Property(2, int.class, "keyId", false, "KEY_ID");
        public final static Property Key = new Property(3, String.class, "key", false, "KEY");
    }

    public OrgKeyDao(DaoConfig config) {
        super(config);
    }

    public OrgKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row: after ids 1 to 3 exist
        // and 3 is deleted, the next insert gets 4, not 3. The unique index reuses the same IF NOT
        // EXISTS choice, so with ifNotExists true both statements tolerate an existing schema.
        db.execSQL("CREATE TABLE " + constraint + "\"ORG_KEY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORG_ID\" INTEGER NOT NULL ," + // 1: orgId
                "\"KEY_ID\" INTEGER NOT NULL ," + // 2: keyId
                "\"KEY\" TEXT);"); // 3: key
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ORG_KEY_ORG_ID_KEY_ID ON \"ORG_KEY\"" +
                " (\"ORG_ID\" ASC,\"KEY_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORG_KEY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrgKey entity) {
        // Clearing first keeps a null id or key from inheriting the previous entity's binding;
        // orgId and keyId are primitives and are always bound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getKeyId());

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrgKey entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getKeyId());

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OrgKey readEntity(Cursor cursor, int offset) {
        // orgId and keyId come from NOT NULL columns and are read as primitives, so only id and
        // key are null-checked.
        OrgKey entity = new OrgKey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // orgId
            cursor.getInt(offset + 2), // keyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // key
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrgKey entity, int offset) {
        // Overwrites every field of an existing instance from the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrgId(cursor.getLong(offset + 1));
        entity.setKeyId(cursor.getInt(offset + 2));
        entity.setKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(OrgKey entity, long rowId) {
        // Writes the new row id into the entity so later updates and deletes can find it by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrgKey entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrgKey entity) {
        // Requires a non-null entity; a null id means the entity has not been given a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
