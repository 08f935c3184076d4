/*
 * Maps WorkCircleFeedEntity objects to the WORK_CIRCLE_FEED_ENTITY table through greenDAO's
 * AbstractDao. createTable makes the table and a unique index on organization and feed id, and
 * dropTable removes them. The two bindValues methods copy an entity into statement parameters.
 * readKey and both readEntity methods build a key or entity from a cursor row, and
 * updateKeyAfterInsert stores the new row id in the entity. For each column, the Properties
 * ordinal, the CREATE TABLE position, the parameter index minus one and the cursor index minus
 * offset must be kept equal.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.WorkCircleFeedEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WORK_CIRCLE_FEED_ENTITY".
 */
public class WorkCircleFeedEntityDao extends AbstractDao<WorkCircleFeedEntity, Long> {

    /**
     * Must match the quoted table name in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "WORK_CIRCLE_FEED_ENTITY";

    /**
     * Properties of entity WorkCircleFeedEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column's position in the table and the cursor; _id is the
         * key at ordinal 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrgId = new Property(1, long.class, "orgId", false, "ORG_ID");
        public final static Property FeedId = new Property(2, long.class, "feedId", false, "FEED_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property FeedType = new Property(6, int.class, "feedType", false, "FEED_TYPE");
        public final static Property TypeName = new Property(7, String.class, "typeName", false, "TYPE_NAME");
        public final static Property JsonData = new Property(8, String.class, "jsonData", false, "JSON_DATA");
        public final static Property LikeNum = new Property(9, int.class, "likeNum", false, "LIKE_NUM");
        public final static Property LikeUsers = new Property(10, String.class, "likeUsers", false, "LIKE_USERS");
        public final static Property CommentNum = new Property(11, int.class, "commentNum", false, "COMMENT_NUM");
    }

    /**
     * The config provides the database and table metadata that the base class works with.
     */
    public WorkCircleFeedEntityDao(DaoConfig config) {
        super(config);
    }

    public WorkCircleFeedEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix covers both the table and the index, so with ifNotExists false a second call
        // fails on the existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is AUTOINCREMENT, so ids of deleted rows are never reused. The unique index on
        // ORG_ID and FEED_ID lets one feedId appear once per organization, and an insert that
        // repeats the pair fails.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_CIRCLE_FEED_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORG_ID\" INTEGER NOT NULL ," + // 1: orgId
                "\"FEED_ID\" INTEGER NOT NULL ," + // 2: feedId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"FEED_TYPE\" INTEGER NOT NULL ," + // 6: feedType
                "\"TYPE_NAME\" TEXT," + // 7: typeName
                "\"JSON_DATA\" TEXT," + // 8: jsonData
                "\"LIKE_NUM\" INTEGER NOT NULL ," + // 9: likeNum
                "\"LIKE_USERS\" TEXT," + // 10: likeUsers
                "\"COMMENT_NUM\" INTEGER NOT NULL);"); // 11: commentNum
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WORK_CIRCLE_FEED_ENTITY_ORG_ID_FEED_ID ON \"WORK_CIRCLE_FEED_ENTITY\"" +
                " (\"ORG_ID\" ASC,\"FEED_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes its unique index too, so both are recreated by createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_CIRCLE_FEED_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkCircleFeedEntity entity) {
        // Clearing first makes every parameter skipped below bind as NULL instead of keeping an
        // earlier entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // orgId and feedId are NOT NULL and always bound, and together they form the unique pair.
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getFeedId());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
        // createTime and feedType are always bound. feedType is an int widened to long.
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getFeedType());

        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(8, typeName);
        }

        // jsonData is stored as plain TEXT without any parsing here. A null value leaves column 9
        // NULL.
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            stmt.bindString(9, jsonData);
        }
        // likeNum and commentNum are NOT NULL ints, always bound at parameters 10 and 12.
        stmt.bindLong(10, entity.getLikeNum());

        // likeUsers is stored as TEXT exactly as given. A null value leaves it NULL.
        String likeUsers = entity.getLikeUsers();
        if (likeUsers != null) {
            stmt.bindString(11, likeUsers);
        }
        stmt.bindLong(12, entity.getCommentNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkCircleFeedEntity entity) {
        // Performs the same binding on a raw Android statement, so any column change must be
        // repeated here.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getFeedId());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getFeedType());

        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(8, typeName);
        }

        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            stmt.bindString(9, jsonData);
        }
        stmt.bindLong(10, entity.getLikeNum());

        String likeUsers = entity.getLikeUsers();
        if (likeUsers != null) {
            stmt.bindString(11, likeUsers);
        }
        stmt.bindLong(12, entity.getCommentNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row. A NULL _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WorkCircleFeedEntity readEntity(Cursor cursor, int offset) {
        // Values are read at offset plus ordinal; for example, jsonData is read at offset + 8 and
        // likeUsers at offset + 10. Only _id and the text columns are checked for NULL, and the
        // int columns use getInt.
        WorkCircleFeedEntity entity = new WorkCircleFeedEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // orgId
            cursor.getLong(offset + 2), // feedId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.getLong(offset + 5), // createTime
            cursor.getInt(offset + 6), // feedType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // typeName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // jsonData
            cursor.getInt(offset + 9), // likeNum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // likeUsers
            cursor.getInt(offset + 11) // commentNum
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WorkCircleFeedEntity entity, int offset) {
        // Overwrites all fields of an existing object with this row, so no earlier value remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrgId(cursor.getLong(offset + 1));
        entity.setFeedId(cursor.getLong(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setFeedType(cursor.getInt(offset + 6));
        entity.setTypeName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJsonData(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLikeNum(cursor.getInt(offset + 9));
        entity.setLikeUsers(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCommentNum(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(WorkCircleFeedEntity entity, long rowId) {
        // Storing the id SQLite reported after the insert makes hasKey true and getKey return that
        // id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WorkCircleFeedEntity entity) {
        // Returns null both for a null entity and for one that has not been inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkCircleFeedEntity entity) {
        // Needs a non-null entity; it is false only while id is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True matches this class changing existing entities through setters, as in
        // updateKeyAfterInsert and the in-place readEntity.
        return true;
    }

}
