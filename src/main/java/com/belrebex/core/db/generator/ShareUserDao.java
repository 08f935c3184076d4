/*
 * Maps ShareUser rows to and from the SHARE_USER SQLite table for greenDAO's AbstractDao, keyed by
 * an auto-increment Long id in the _id column. createTable adds a unique index on (ORG_ID,
 * DEPARTMENT_ID, UID), so a user is stored once per department of an organization but may appear
 * under several departments. The bindValues overloads write the columns in ordinal order, and the
 * two readEntity methods read them back at the same positions from a cursor offset. Primitive
 * fields, including the isActive flag, map to NOT NULL columns, while the id and text fields may
 * be null.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.ShareUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHARE_USER".
 */
public class ShareUserDao extends AbstractDao<ShareUser, Long> {

    public static final String TABLENAME = "SHARE_USER";

    /**
     * Properties of entity ShareUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is in _id; ordinal 0 gives parameter 1 and cursor column offset+0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrgId = new Property(1, long.class, "orgId", false, "ORG_ID");
        public final static Property DepartmentId = new Property(2, long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property Uid = new Property(3, long.class, "uid", false, "UID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        public final static Property Mobile = new Property(6, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property WorkPhone = new Property(9, String.class, "workPhone", false, "WORK_PHONE");
        /**
         * A primitive boolean in a NOT NULL INTEGER column, stored as 1 or 0, with no null state.
         */
        public final static Property IsActive = new Property(10, boolean.class, "isActive", false, "IS_ACTIVE");
    }

    public ShareUserDao(DaoConfig config) {
        super(config);
    }

    public ShareUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps deleted ids from being reused. The three-column unique index rejects
        // a plain INSERT that repeats a triple, such as org 7, department 3, uid 42, while the
        // same uid under department 4 is accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORG_ID\" INTEGER NOT NULL ," + // 1: orgId
                "\"DEPARTMENT_ID\" INTEGER NOT NULL ," + // 2: departmentId
                "\"UID\" INTEGER NOT NULL ," + // 3: uid
                "\"NAME\" TEXT," + // 4: name
                "\"PINYIN\" TEXT," + // 5: pinyin
                "\"MOBILE\" TEXT," + // 6: mobile
                "\"EMAIL\" TEXT," + // 7: email
                "\"TITLE\" TEXT," + // 8: title
                "\"WORK_PHONE\" TEXT," + // 9: workPhone
                "\"IS_ACTIVE\" INTEGER NOT NULL);"); // 10: isActive
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SHARE_USER_ORG_ID_DEPARTMENT_ID_UID ON \"SHARE_USER\"" +
                " (\"ORG_ID\" ASC,\"DEPARTMENT_ID\" ASC,\"UID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareUser entity) {
        // Clearing first makes each skipped null text field bind as NULL instead of a value left
        // over from the previous entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getDepartmentId());
        // Ids from the primitive getters are bound directly because their columns are NOT NULL.
        stmt.bindLong(4, entity.getUid());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String workPhone = entity.getWorkPhone();
        if (workPhone != null) {
            stmt.bindString(10, workPhone);
        }
        // The flag is bound as 1 for true and 0 for false.
        stmt.bindLong(11, entity.getIsActive() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareUser entity) {
        // Mirrors the DatabaseStatement overload; parameter numbers must stay identical in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getDepartmentId());
        stmt.bindLong(4, entity.getUid());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String workPhone = entity.getWorkPhone();
        if (workPhone != null) {
            stmt.bindString(10, workPhone);
        }
        stmt.bindLong(11, entity.getIsActive() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShareUser readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order, so the entity constructor and the table
        // columns must change together.
        ShareUser entity = new ShareUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // orgId
            cursor.getLong(offset + 2), // departmentId
            cursor.getLong(offset + 3), // uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pinyin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mobile
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // email
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // workPhone
            cursor.getShort(offset + 10) != 0 // isActive
        );
        // Returns a fresh instance; no session is attached here because this DAO does not override
        // attachEntity.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShareUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrgId(cursor.getLong(offset + 1));
        entity.setDepartmentId(cursor.getLong(offset + 2));
        entity.setUid(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMobile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWorkPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any non-zero stored value reads as true; the column cannot be NULL, so no null check is
        // made.
        entity.setIsActive(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ShareUser entity, long rowId) {
        // Called after insert with SQLite's new row id, which is the _id value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShareUser entity) {
        if (entity != null) {
            // A null entity yields a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShareUser entity) {
        // True once an id exists, either set by the caller or written back by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class the entity has setters, so the id can be written back after insert
        // and rows refreshed in place.
        return true;
    }

}
