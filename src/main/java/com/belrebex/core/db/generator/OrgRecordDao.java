/*
 * Maps OrgRecord to the ORG_RECORD table for greenDAO's AbstractDao, keyed by orgId in an INTEGER
 * PRIMARY KEY column, so the key is also SQLite's row id. bindValues writes the five fields in
 * column order, readEntity and readKey read them back from a cursor at a given offset, and
 * updateKeyAfterInsert stores the assigned row id in the entity. The Property ordinals, table
 * columns and bind indexes share one layout that must be changed everywhere at once.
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
 * DAO for table "ORG_RECORD".
 */
public class OrgRecordDao extends AbstractDao<OrgRecord, Long> {

    public static final String TABLENAME = "ORG_RECORD";

    /**
     * Properties of entity OrgRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * OrgId is the primary key property, and it is boxed, so it can be null.
         */
        public final static Property OrgId = new Property(0, Long.class, "orgId", true, "ORG_ID");
        public final static Property OrgName = new Property(1, String.class, "orgName", false, "ORG_NAME");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property IsShare = new Property(3, boolean.class, "isShare", false, "IS_SHARE");
        public final static Property Version = new Property(4, long.class, "version", false, "VERSION");
    }

    public OrgRecordDao(DaoConfig config) {
        super(config);
    }

    public OrgRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Unlike ORG_KEY, this primary key has no AUTOINCREMENT, so when SQLite picks the id, an
        // id freed by deletion may be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"ORG_RECORD\" (" +
                "\"ORG_ID\" INTEGER PRIMARY KEY ," + // 0: orgId
                "\"ORG_NAME\" TEXT," + // 1: orgName
                "\"EMAIL\" TEXT," + // 2: email
                "\"IS_SHARE\" INTEGER NOT NULL ," + // 3: isShare
                "\"VERSION\" INTEGER NOT NULL);"); // 4: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORG_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrgRecord entity) {
        // Clearing first keeps a null orgId, orgName or email from holding on to the previous
        // entity's binding.
        stmt.clearBindings();

        Long orgId = entity.getOrgId();
        if (orgId != null) {
            // When orgId is null, index 1 stays unbound and SQLite assigns the next row id on
            // insert.
            stmt.bindLong(1, orgId);
        }

        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(2, orgName);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }
        // isShare is written as 1 or 0, and the read side treats any nonzero value as true.
        stmt.bindLong(4, entity.getIsShare() ? 1L : 0L);
        stmt.bindLong(5, entity.getVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrgRecord entity) {
        stmt.clearBindings();

        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(1, orgId);
        }

        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(2, orgName);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }
        stmt.bindLong(4, entity.getIsShare() ? 1L : 0L);
        stmt.bindLong(5, entity.getVersion());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OrgRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; for example, a row with IS_SHARE 1 and VERSION 7 gives
        // isShare true and version 7.
        OrgRecord entity = new OrgRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // orgId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orgName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
            cursor.getShort(offset + 3) != 0, // isShare
            cursor.getLong(offset + 4) // version
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrgRecord entity, int offset) {
        // Overwrites every field of an existing instance from the row.
        entity.setOrgId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrgName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsShare(cursor.getShort(offset + 3) != 0);
        entity.setVersion(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(OrgRecord entity, long rowId) {
        // For an insert where SQLite assigned row id 12, orgId becomes 12 and 12 is returned as
        // the key.
        entity.setOrgId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrgRecord entity) {
        if (entity != null) {
            return entity.getOrgId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrgRecord entity) {
        // Requires a non-null entity, unlike getKey, which returns null for one.
        return entity.getOrgId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
