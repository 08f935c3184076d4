/*
 * Persists ContactEntity objects in one SQLite table through greenDAO's AbstractDao, keyed by an
 * auto-incremented Long row id. Every non-key column is nullable TEXT, so each field is
 * null-checked both when binding and when reading. The schema, both bindValues overloads and the
 * readEntity methods share the Properties ordinal order: ordinal n is bind position n + 1 and
 * cursor column offset + n.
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
 * DAO for table "CONTACT_ENTITY".
 */
public class ContactEntityDao extends AbstractDao<ContactEntity, Long> {

    public static final String TABLENAME = "CONTACT_ENTITY";

    /**
     * Properties of entity ContactEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0, stored in _id; later ordinals must match createTable, the bind
         * positions and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Organization = new Property(4, String.class, "organization", false, "ORGANIZATION");
    }

    public ContactEntityDao(DaoConfig config) {
        super(config);
    }

    public ContactEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists lets the call run when the table already exists; without it a second
        // creation fails. No index is added, so several rows may have the same phone or uid.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"NAME\" TEXT," + // 2: name
                "\"PHONE\" TEXT," + // 3: phone
                "\"ORGANIZATION\" TEXT);"); // 4: organization
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactEntity entity) {
        // Clearing first makes each skipped null field bind as NULL instead of a value from an
        // earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving position 1 NULL for a null id lets AUTOINCREMENT assign the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }

        String organization = entity.getOrganization();
        if (organization != null) {
            stmt.bindString(5, organization);
        }
    }

    /**
     * Same five positions as the DatabaseStatement overload, for a raw Android SQLiteStatement;
     * keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }

        String organization = entity.getOrganization();
        if (organization != null) {
            stmt.bindString(5, organization);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column, giving null for NULL rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ContactEntity readEntity(Cursor cursor, int offset) {
        // Every column, key included, is checked with isNull so a SQL NULL becomes a Java null;
        // with offset 0, phone is column 3 and organization column 4.
        ContactEntity entity = new ContactEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // organization
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactEntity entity, int offset) {
        // Refreshes an existing instance in place, overwriting all five fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrganization(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ContactEntity entity, long rowId) {
        // Stores the row id SQLite assigned in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactEntity entity) {
        // Returns null for a null entity, unlike hasKey, which needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, so AbstractDao treats these entities as updatable.
        return true;
    }

}
