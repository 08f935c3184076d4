/*
 * Maps WorkCircleCommentEntity objects to the WORK_CIRCLE_COMMENT_ENTITY table through greenDAO's
 * AbstractDao. createTable builds the table plus a unique index on feed and comment id, and
 * dropTable removes both. The bindValues overloads write an entity into statement parameters, and
 * readKey and the two readEntity methods read a cursor row back. The row id fills the _id key
 * after insert. Each column's Properties ordinal, table position, parameter index minus one and
 * cursor index minus offset must match.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.WorkCircleCommentEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WORK_CIRCLE_COMMENT_ENTITY".
 */
public class WorkCircleCommentEntityDao extends AbstractDao<WorkCircleCommentEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "WORK_CIRCLE_COMMENT_ENTITY";

    /**
     * Properties of entity WorkCircleCommentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal given to each Property is its column position in the table and cursor; _id,
         * with ordinal 0, is the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, long.class, "feedId", false, "FEED_ID");
        public final static Property CommentId = new Property(2, long.class, "commentId", false, "COMMENT_ID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(4, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property RepliedId = new Property(7, String.class, "repliedId", false, "REPLIED_ID");
        public final static Property RepliedName = new Property(8, String.class, "repliedName", false, "REPLIED_NAME");
    }

    /**
     * The config supplies the database and table metadata that the base class relies on.
     */
    public WorkCircleCommentEntityDao(DaoConfig config) {
        super(config);
    }

    public WorkCircleCommentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is applied to both the table and the index, so with ifNotExists false a
        // repeated call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id uses AUTOINCREMENT, so ids of deleted rows are not handed out again. The unique
        // index on FEED_ID and COMMENT_ID rejects a second row with the same commentId under one
        // feedId, even though _id differs.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_CIRCLE_COMMENT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FEED_ID\" INTEGER NOT NULL ," + // 1: feedId
                "\"COMMENT_ID\" INTEGER NOT NULL ," + // 2: commentId
                "\"CONTENT\" TEXT," + // 3: content
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 4: createTime
                "\"USER_ID\" TEXT," + // 5: userId
                "\"USER_NAME\" TEXT," + // 6: userName
                "\"REPLIED_ID\" TEXT," + // 7: repliedId
                "\"REPLIED_NAME\" TEXT);"); // 8: repliedName
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WORK_CIRCLE_COMMENT_ENTITY_FEED_ID_COMMENT_ID ON \"WORK_CIRCLE_COMMENT_ENTITY\"" +
                " (\"FEED_ID\" ASC,\"COMMENT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops its unique index, so createTable can rebuild both later.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_CIRCLE_COMMENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkCircleCommentEntity entity) {
        // Clearing first turns every skipped parameter into NULL instead of leaving an earlier
        // entity's value bound.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // feedId and commentId are NOT NULL columns and are always bound. They form the unique
        // pair.
        stmt.bindLong(2, entity.getFeedId());
        stmt.bindLong(3, entity.getCommentId());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        // createTime sits between text columns, at ordinal 4 and parameter 5, and is always bound.
        stmt.bindLong(5, entity.getCreateTime());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }

        String repliedId = entity.getRepliedId();
        if (repliedId != null) {
            stmt.bindString(8, repliedId);
        }

        // repliedName is the last column, at parameter 9. A null value leaves it NULL.
        String repliedName = entity.getRepliedName();
        if (repliedName != null) {
            stmt.bindString(9, repliedName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkCircleCommentEntity entity) {
        // Performs the same binding on a raw Android statement, so both overloads must change
        // together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFeedId());
        stmt.bindLong(3, entity.getCommentId());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getCreateTime());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }

        String repliedId = entity.getRepliedId();
        if (repliedId != null) {
            stmt.bindString(8, repliedId);
        }

        String repliedName = entity.getRepliedName();
        if (repliedName != null) {
            stmt.bindString(9, repliedName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this table within the cursor row. A NULL _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WorkCircleCommentEntity readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal; for example, content is read at offset +
        // 3 and createTime at offset + 4. Only the text columns and _id are checked with isNull.
        WorkCircleCommentEntity entity = new WorkCircleCommentEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // feedId
            cursor.getLong(offset + 2), // commentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getLong(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // repliedId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // repliedName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WorkCircleCommentEntity entity, int offset) {
        // Writes every column into an existing object, replacing all of its earlier values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedId(cursor.getLong(offset + 1));
        entity.setCommentId(cursor.getLong(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRepliedId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRepliedName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(WorkCircleCommentEntity entity, long rowId) {
        // Stores the row id SQLite returned for the insert, so hasKey becomes true and getKey
        // returns it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WorkCircleCommentEntity entity) {
        // A null entity and an uninserted entity both give a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkCircleCommentEntity entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True fits this class setting fields on existing entities in updateKeyAfterInsert and the
        // in-place readEntity.
        return true;
    }

}
