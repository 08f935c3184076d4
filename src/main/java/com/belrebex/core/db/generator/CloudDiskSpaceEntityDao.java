/*
 * Maps CloudDiskSpaceEntity objects to rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by a nullable Long row id. createTable and dropTable manage the schema, the bindValues
 * pair writes an entity into a prepared statement, and readKey and the readEntity methods rebuild
 * a key or an entity from a cursor row. All of them depend on one column order, fixed by the
 * Properties ordinals: ordinal n is bind position n + 1 and cursor column offset + n. A unique
 * index also keeps each combination of org id, share type and share id to a single row.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.CloudDiskSpaceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLOUD_DISK_SPACE_ENTITY".
 */
public class CloudDiskSpaceEntityDao extends AbstractDao<CloudDiskSpaceEntity, Long> {

    public static final String TABLENAME = "CLOUD_DISK_SPACE_ENTITY";

    /**
     * Properties of entity CloudDiskSpaceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by the bind and read methods, and the
         * true flag marks the primary key stored in _id. Changing an ordinal here without changing
         * createTable, bindValues and readEntity would shift every later column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrgId = new Property(1, long.class, "orgId", false, "ORG_ID");
        public final static Property ShareType = new Property(2, int.class, "shareType", false, "SHARE_TYPE");
        public final static Property ShareId = new Property(3, long.class, "shareId", false, "SHARE_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property OptType = new Property(5, int.class, "optType", false, "OPT_TYPE");
        public final static Property StorageSize = new Property(6, long.class, "storageSize", false, "STORAGE_SIZE");
        public final static Property CreatorId = new Property(7, String.class, "creatorId", false, "CREATOR_ID");
        public final static Property CreatorName = new Property(8, String.class, "creatorName", false, "CREATOR_NAME");
        public final static Property ChatGroupId = new Property(9, long.class, "chatGroupId", false, "CHAT_GROUP_ID");
        public final static Property DeptId = new Property(10, long.class, "deptId", false, "DEPT_ID");
    }

    public CloudDiskSpaceEntityDao(DaoConfig config) {
        super(config);
    }

    public CloudDiskSpaceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its unique index are created only if absent,
        // so the call can run on an existing database; with false, a second call fails because the
        // table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields map to NOT NULL columns and strings to nullable TEXT. The unique index
        // created next rejects a second row with the same ORG_ID, SHARE_TYPE and SHARE_ID, e.g.
        // two entities with orgId 7, shareType 1 and shareId 42 cannot both be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_DISK_SPACE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORG_ID\" INTEGER NOT NULL ," + // 1: orgId
                "\"SHARE_TYPE\" INTEGER NOT NULL ," + // 2: shareType
                "\"SHARE_ID\" INTEGER NOT NULL ," + // 3: shareId
                "\"NAME\" TEXT," + // 4: name
                "\"OPT_TYPE\" INTEGER NOT NULL ," + // 5: optType
                "\"STORAGE_SIZE\" INTEGER NOT NULL ," + // 6: storageSize
                "\"CREATOR_ID\" TEXT," + // 7: creatorId
                "\"CREATOR_NAME\" TEXT," + // 8: creatorName
                "\"CHAT_GROUP_ID\" INTEGER NOT NULL ," + // 9: chatGroupId
                "\"DEPT_ID\" INTEGER NOT NULL);"); // 10: deptId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CLOUD_DISK_SPACE_ENTITY_ORG_ID_SHARE_TYPE_SHARE_ID ON \"CLOUD_DISK_SPACE_ENTITY\"" +
                " (\"ORG_ID\" ASC,\"SHARE_TYPE\" ASC,\"SHARE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_DISK_SPACE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudDiskSpaceEntity entity) {
        // Clears values left from earlier use of the statement, so any position skipped below is
        // bound as NULL instead of keeping a previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 as NULL, which lets the AUTOINCREMENT primary key assign a
        // new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrgId());
        // shareType is an int widened to long for binding; readEntity narrows it back with getInt.
        stmt.bindLong(3, entity.getShareType());
        stmt.bindLong(4, entity.getShareId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getOptType());
        stmt.bindLong(7, entity.getStorageSize());

        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(8, creatorId);
        }

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(9, creatorName);
        }
        stmt.bindLong(10, entity.getChatGroupId());
        stmt.bindLong(11, entity.getDeptId());
    }

    /**
     * Same bindings as the DatabaseStatement overload but for a raw Android SQLiteStatement; both
     * must keep identical positions, so any column change has to be made in each.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudDiskSpaceEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getShareType());
        stmt.bindLong(4, entity.getShareId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getOptType());
        stmt.bindLong(7, entity.getStorageSize());

        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(8, creatorId);
        }

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(9, creatorName);
        }
        stmt.bindLong(10, entity.getChatGroupId());
        stmt.bindLong(11, entity.getDeptId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CloudDiskSpaceEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at offset. NOT NULL columns are read directly,
        // while the id and the text columns go through isNull so a SQL NULL becomes a Java null.
        // With offset 0, name comes from cursor column 4 and deptId from column 10.
        CloudDiskSpaceEntity entity = new CloudDiskSpaceEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // orgId
            cursor.getInt(offset + 2), // shareType
            cursor.getLong(offset + 3), // shareId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getInt(offset + 5), // optType
            cursor.getLong(offset + 6), // storageSize
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // creatorId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // creatorName
            cursor.getLong(offset + 9), // chatGroupId
            cursor.getLong(offset + 10) // deptId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CloudDiskSpaceEntity entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the
        // constructor-based readEntity, overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrgId(cursor.getLong(offset + 1));
        entity.setShareType(cursor.getInt(offset + 2));
        entity.setShareId(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOptType(cursor.getInt(offset + 5));
        entity.setStorageSize(cursor.getLong(offset + 6));
        entity.setCreatorId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatorName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChatGroupId(cursor.getLong(offset + 9));
        entity.setDeptId(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(CloudDiskSpaceEntity entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity and returns it as the key,
        // e.g. rowId 15 sets id 15.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CloudDiskSpaceEntity entity) {
        // Returns null for a null entity; hasKey below has no such check and needs a non-null
        // entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CloudDiskSpaceEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, so AbstractDao treats these entities as updatable.
        return true;
    }

}
