/*
 * Maps DepartmentUser objects to the DEPARTMENT_USER SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues copies an entity's fields into a
 * prepared statement, and readKey and readEntity rebuild keys and entities from cursor rows.
 * updateKeyAfterInsert, getKey and hasKey track the Long primary key. One column order, 0 to 12,
 * must agree across Properties, the CREATE TABLE text, the bind indexes (position plus one) and
 * the cursor offsets.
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
 * DAO for table "DEPARTMENT_USER".
 */
public class DepartmentUserDao extends AbstractDao<DepartmentUser, Long> {

    public static final String TABLENAME = "DEPARTMENT_USER";

    /**
     * Properties of entity DepartmentUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position that cursor offsets add to. Id is the only
         * property flagged as primary key, and its column is named "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrgId = new Property(1, long.class, "orgId", false, "ORG_ID");
        public final static Property DepartmentId = new Property(2, long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property Uid = new Property(3, long.class, "uid", false, "UID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property DisplayName = new Property(5, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property Pinyin = new Property(6, String.class, "pinyin", false, "PINYIN");
        public final static Property Mobile = new Property(7, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(8, String.class, "email", false, "EMAIL");
        public final static Property Title = new Property(9, String.class, "title", false, "TITLE");
        public final static Property WorkPhone = new Property(10, String.class, "workPhone", false, "WORK_PHONE");
        public final static Property IsActive = new Property(11, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property Sequence = new Property(12, int.class, "sequence", false, "SEQUENCE");
    }

    public DepartmentUserDao(DaoConfig config) {
        super(config);
    }

    public DepartmentUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so a call on an existing schema
        // with ifNotExists true does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns and String fields get nullable TEXT. The unique
        // index on ORG_ID, DEPARTMENT_ID and UID then rejects duplicate memberships.
        db.execSQL("CREATE TABLE " + constraint + "\"DEPARTMENT_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORG_ID\" INTEGER NOT NULL ," + // 1: orgId
                "\"DEPARTMENT_ID\" INTEGER NOT NULL ," + // 2: departmentId
                "\"UID\" INTEGER NOT NULL ," + // 3: uid
                "\"NAME\" TEXT," + // 4: name
                "\"DISPLAY_NAME\" TEXT," + // 5: displayName
                "\"PINYIN\" TEXT," + // 6: pinyin
                "\"MOBILE\" TEXT," + // 7: mobile
                "\"EMAIL\" TEXT," + // 8: email
                "\"TITLE\" TEXT," + // 9: title
                "\"WORK_PHONE\" TEXT," + // 10: workPhone
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 11: isActive
                "\"SEQUENCE\" INTEGER NOT NULL);"); // 12: sequence
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DEPARTMENT_USER_ORG_ID_DEPARTMENT_ID_UID ON \"DEPARTMENT_USER\"" +
                " (\"ORG_ID\" ASC,\"DEPARTMENT_ID\" ASC,\"UID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPARTMENT_USER\"";
        db.execSQL(sql);
    }

    /**
     * Statement parameters are 1-based, so each column binds at its position plus one. For
     * example, orgId at position 1 binds to parameter 2 and sequence at position 12 to parameter
     * 13.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DepartmentUser entity) {
        // Statements are reused across entities. Clearing first resets every parameter to NULL, so
        // a skipped null field cannot keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and SQLite assigns a fresh AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getDepartmentId());
        stmt.bindLong(4, entity.getUid());

        String name = entity.getName();
        // Null strings are skipped and so go in as SQL NULL, which the TEXT columns allow.
        if (name != null) {
            stmt.bindString(5, name);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }

        String workPhone = entity.getWorkPhone();
        if (workPhone != null) {
            stmt.bindString(11, workPhone);
        }
        // The boolean is stored as 1 or 0 in the NOT NULL IS_ACTIVE column.
        stmt.bindLong(12, entity.getIsActive() ? 1L : 0L);
        stmt.bindLong(13, entity.getSequence());
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's own SQLiteStatement. Any
     * column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DepartmentUser entity) {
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

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }

        String workPhone = entity.getWorkPhone();
        if (workPhone != null) {
            stmt.bindString(11, workPhone);
        }
        stmt.bindLong(12, entity.getIsActive() ? 1L : 0L);
        stmt.bindLong(13, entity.getSequence());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. Column 0 is _id, and NULL
        // there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DepartmentUser readEntity(Cursor cursor, int offset) {
        // Column N is read at offset plus N. NOT NULL columns are read directly, while nullable
        // ones are checked with isNull first so that NULL becomes null rather than a default
        // value.
        DepartmentUser entity = new DepartmentUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // orgId
            cursor.getLong(offset + 2), // departmentId
            cursor.getLong(offset + 3), // uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // displayName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pinyin
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mobile
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // email
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // title
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // workPhone
            cursor.getShort(offset + 11) != 0, // isActive
            cursor.getInt(offset + 12) // sequence
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DepartmentUser entity, int offset) {
        // Fills an existing instance instead of creating one, using the same column reads as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrgId(cursor.getLong(offset + 1));
        entity.setDepartmentId(cursor.getLong(offset + 2));
        entity.setUid(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPinyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMobile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWorkPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Nonzero means true, so 1 gives true and 0 gives false.
        entity.setIsActive(cursor.getShort(offset + 11) != 0);
        entity.setSequence(cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(DepartmentUser entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, rowId equals _id, so after an insert the entity
        // carries its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DepartmentUser entity) {
        // A null entity and an unsaved entity both give a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DepartmentUser entity) {
        // A null id marks the entity as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao change existing entity instances in place, as readEntity
        // does through the setters.
        return true;
    }

}
