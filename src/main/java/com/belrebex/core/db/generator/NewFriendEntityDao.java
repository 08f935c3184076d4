/*
 * Maps NewFriendEntity to the NEW_FRIEND_ENTITY table for greenDAO's AbstractDao, keyed by the
 * string uid. The schema methods create or drop the table, bindValues copies an entity into a
 * prepared insert or update statement, and the readEntity pair and readKey copy a cursor row back.
 * Because of this, the CREATE TABLE column order, the Property ordinals and every bind and cursor
 * index must stay in step. The key is text rather than an integer row id, so insertion leaves the
 * entity's uid untouched.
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
 * DAO for table "NEW_FRIEND_ENTITY".
 */
public class NewFriendEntityDao extends AbstractDao<NewFriendEntity, String> {

    public static final String TABLENAME = "NEW_FRIEND_ENTITY";

    /**
     * Properties of entity NewFriendEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals are the zero-based cursor column positions used below, and the fourth
         * argument marks uid as the primary key.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Remark = new Property(2, String.class, "remark", false, "REMARK");
        public final static Property Message = new Property(3, String.class, "message", false, "MESSAGE");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property Read = new Property(6, boolean.class, "read", false, "READ");
    }

    public NewFriendEntityDao(DaoConfig config) {
        super(config);
    }

    public NewFriendEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_FRIEND_ENTITY\" (" +
                "\"UID\" TEXT PRIMARY KEY ," + // 0: uid
                "\"NAME\" TEXT," + // 1: name
                "\"REMARK\" TEXT," + // 2: remark
                "\"MESSAGE\" TEXT," + // 3: message
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"READ\" INTEGER NOT NULL);"); // 6: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_FRIEND_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewFriendEntity entity) {
        // The statement can be reused across entities, so clearing first keeps a null field from
        // inheriting the previous entity's value; an unbound parameter then stores SQL NULL.
        stmt.clearBindings();

        String uid = entity.getUid();
        if (uid != null) {
            // Bind indexes are one-based, so uid, at cursor column 0, binds at 1.
            stmt.bindString(1, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(3, remark);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getTime());
        // Booleans are stored as 1 or 0 in the NOT NULL READ column.
        stmt.bindLong(7, entity.getRead() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewFriendEntity entity) {
        stmt.clearBindings();

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(3, remark);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getRead() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so for a row whose columns
        // begin at 3, uid is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NewFriendEntity readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull and mapped to null, while the primitive columns are
        // NOT NULL and are read directly. READ becomes true for any nonzero value, so a stored 2
        // also reads as true.
        NewFriendEntity entity = new NewFriendEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // remark
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message
            cursor.getInt(offset + 4), // status
            cursor.getLong(offset + 5), // time
            cursor.getShort(offset + 6) != 0 // read
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewFriendEntity entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping, overwriting every
        // field.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setRead(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(NewFriendEntity entity, long rowId) {
        // The text key is not derived from rowId, so the returned key is whatever uid the entity
        // already held.
        return entity.getUid();
    }

    @Override
    public String getKey(NewFriendEntity entity) {
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewFriendEntity entity) {
        // Unlike getKey, this dereferences entity without a null check, so it needs a non-null
        // entity.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
