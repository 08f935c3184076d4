/*
 * Stores JoinGroupEntity objects in JOIN_GROUP_ENTITY, an eleven-column table keyed by an
 * auto-incremented _id and constrained by a unique index over the (GROUP_ID, UID) pair.
 * createTable builds the table and that index; the bindValues overloads turn an entity into
 * statement parameters, and readKey and the readEntity pair turn a cursor row back into an entity.
 * Primitive fields map to NOT NULL columns and are bound and read without null checks, while
 * object fields map to nullable columns.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.JoinGroupEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JOIN_GROUP_ENTITY".
 */
public class JoinGroupEntityDao extends AbstractDao<JoinGroupEntity, Long> {

    public static final String TABLENAME = "JOIN_GROUP_ENTITY";

    /**
     * Properties of entity JoinGroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive long, so it cannot be null; its column is NOT NULL and the DAO binds and
         * reads it without any null test.
         */
        public final static Property GroupId = new Property(1, long.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property SrcUid = new Property(5, String.class, "srcUid", false, "SRC_UID");
        public final static Property SrcName = new Property(6, String.class, "srcName", false, "SRC_NAME");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property OptTime = new Property(8, long.class, "optTime", false, "OPT_TIME");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
    }

    public JoinGroupEntityDao(DaoConfig config) {
        super(config);
    }

    public JoinGroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row. The unique index then
        // rejects a plain insert of a second row with the same GROUP_ID and UID, e.g. two rows
        // with group 7 and uid "a"; since SQLite treats NULLs in a unique index as distinct, rows
        // whose UID is null do not collide. The index also gets the IF NOT EXISTS prefix, so a
        // repeated call with ifNotExists true leaves both table and index untouched.
        db.execSQL("CREATE TABLE " + constraint + "\"JOIN_GROUP_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"UID\" TEXT," + // 3: uid
                "\"NAME\" TEXT," + // 4: name
                "\"SRC_UID\" TEXT," + // 5: srcUid
                "\"SRC_NAME\" TEXT," + // 6: srcName
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"OPT_TIME\" INTEGER NOT NULL ," + // 8: optTime
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"TYPE\" INTEGER NOT NULL);"); // 10: type
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_JOIN_GROUP_ENTITY_GROUP_ID_UID ON \"JOIN_GROUP_ENTITY\"" +
                " (\"GROUP_ID\" ASC,\"UID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index; IF EXISTS turns a missing table into a
        // no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOIN_GROUP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JoinGroupEntity entity) {
        // Clearing first matters because the statement is reused: a null id, name or other string
        // field below is left unbound and so stored as NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is bound as NULL, which lets SQLite assign the next _id on insert.
            stmt.bindLong(1, id);
        }
        // groupId, createTime, optTime, status and type are primitives and are bound on every
        // call; status and type are ints widened to long by bindLong.
        stmt.bindLong(2, entity.getGroupId());

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String srcUid = entity.getSrcUid();
        if (srcUid != null) {
            stmt.bindString(6, srcUid);
        }

        String srcName = entity.getSrcName();
        if (srcName != null) {
            stmt.bindString(7, srcName);
        }
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getOptTime());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JoinGroupEntity entity) {
        // Mirrors the DatabaseStatement overload position for position; any column change must be
        // made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String srcUid = entity.getSrcUid();
        if (srcUid != null) {
            stmt.bindString(6, srcUid);
        }

        String srcName = entity.getSrcName();
        if (srcName != null) {
            stmt.bindString(7, srcName);
        }
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getOptTime());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, where offset is the first column of this entity
        // in the row; offset 0 reads column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JoinGroupEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull before reading; the NOT NULL columns (1, 7, 8,
        // 9, 10) are read directly into primitive parameters. With offset 0, status comes from
        // column 9 and type from column 10.
        JoinGroupEntity entity = new JoinGroupEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // srcUid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // srcName
            cursor.getLong(offset + 7), // createTime
            cursor.getLong(offset + 8), // optTime
            cursor.getInt(offset + 9), // status
            cursor.getInt(offset + 10) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JoinGroupEntity entity, int offset) {
        // Overwrites every field of an existing instance from the row, key included, in the same
        // column order as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getLong(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSrcUid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSrcName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setOptTime(cursor.getLong(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(JoinGroupEntity entity, long rowId) {
        // Copies the SQLite row id of a fresh insert onto the entity, so a JoinGroupEntity
        // inserted with a null id afterwards holds its assigned _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JoinGroupEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JoinGroupEntity entity) {
        // Requires a non-null entity; true once an id has been set, by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
