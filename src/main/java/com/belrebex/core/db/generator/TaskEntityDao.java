/*
 * Persists TaskEntity objects in the TASK_ENTITY table through greenDAO, with one row per TASK_ID
 * key plus 24 nullable text, integer and boolean columns. The Properties ordinals, the column
 * order in createTable, the bind indexes in both bindValues overloads and the cursor offsets in
 * both readEntity methods all describe the same 25 columns. The column at ordinal n is bound at
 * index n + 1 and read at offset + n. Booleans are stored as INTEGER 1 or 0. After an insert the
 * SQLite row id becomes the entity's id, and attachEntity hands the stored DaoSession to attached
 * entities.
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
 * DAO for table "TASK_ENTITY".
 */
public class TaskEntityDao extends AbstractDao<TaskEntity, Long> {

    /**
     * Matches the quoted table name in createTable's literal statement, which does not read this
     * constant, so renaming the table means changing both.
     */
    public static final String TABLENAME = "TASK_ENTITY";

    /**
     * Properties of entity TaskEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * TASK_ID is ordinal 0 with the primary-key flag set, so it is the entity's id: bindValues
         * binds it at index 1 and the read methods take it from offset + 0.
         */
        public final static Property taskId = new Property(0, Long.class, "taskId", true, "TASK_ID");
        /**
         * From here on each property's ordinal equals its cursor offset and is one below its bind
         * index; for instance content is ordinal 1, read at offset + 1 and bound at index 2.
         */
        public final static Property content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property status = new Property(2, Integer.class, "status", false, "STATUS");
        public final static Property level = new Property(3, Integer.class, "level", false, "LEVEL");
        public final static Property progress = new Property(4, Integer.class, "progress", false, "PROGRESS");
        public final static Property deadline = new Property(5, Long.class, "deadline", false, "DEADLINE");
        public final static Property createTime = new Property(6, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property modifyTime = new Property(7, Long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property parentId = new Property(8, Long.class, "parentId", false, "PARENT_ID");
        public final static Property firstId = new Property(9, Long.class, "firstId", false, "FIRST_ID");
        public final static Property creator = new Property(10, String.class, "creator", false, "CREATOR");
        public final static Property charger = new Property(11, String.class, "charger", false, "CHARGER");
        public final static Property members = new Property(12, String.class, "members", false, "MEMBERS");
        public final static Property remindType = new Property(13, Integer.class, "remindType", false, "REMIND_TYPE");
        public final static Property remindFrequency = new Property(14, Integer.class, "remindFrequency", false, "REMIND_FREQUENCY");
        public final static Property remindTime = new Property(15, String.class, "remindTime", false, "REMIND_TIME");
        public final static Property commentCounts = new Property(16, Integer.class, "commentCounts", false, "COMMENT_COUNTS");
        public final static Property subTaskCounts = new Property(17, Integer.class, "subTaskCounts", false, "SUB_TASK_COUNTS");
        public final static Property finishedSubTaskCounts = new Property(18, Integer.class, "finishedSubTaskCounts", false, "FINISHED_SUB_TASK_COUNTS");
        public final static Property filterType = new Property(19, Integer.class, "filterType", false, "FILTER_TYPE");
        public final static Property taskVersion = new Property(20, Integer.class, "taskVersion", false, "TASK_VERSION");
        /**
         * isRemind, haveNewComment and isRead are the three Boolean properties; their columns are
         * INTEGER and hold 1 or 0, since SQLite has no separate boolean column type.
         */
        public final static Property isRemind = new Property(21, Boolean.class, "isRemind", false, "IS_REMIND");
        public final static Property commentVersion = new Property(22, Integer.class, "commentVersion", false, "COMMENT_VERSION");
        public final static Property haveNewComment = new Property(23, Boolean.class, "haveNewComment", false, "HAVE_NEW_COMMENT");
        public final static Property isRead = new Property(24, Boolean.class, "isRead", false, "IS_READ");
    }

    /**
     * Kept so attachEntity can hand the session to entities; the constructor also passes it on to
     * the base class.
     */
    private DaoSession daoSession;

    public TaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "TASK_ENTITY"
        // (...), so a repeat call on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The 25 columns appear in ordinal order 0 to 24, and none but TASK_ID has a constraint,
        // so every data column accepts NULL, in line with the nullable wrapper type of each
        // property.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_ENTITY\" (" +
                "\"TASK_ID\" INTEGER PRIMARY KEY ," + // 0: taskId
                "\"CONTENT\" TEXT," + // 1: content
                "\"STATUS\" INTEGER," + // 2: status
                "\"LEVEL\" INTEGER," + // 3: level
                "\"PROGRESS\" INTEGER," + // 4: progress
                "\"DEADLINE\" INTEGER," + // 5: deadline
                "\"CREATE_TIME\" INTEGER," + // 6: createTime
                "\"MODIFY_TIME\" INTEGER," + // 7: modifyTime
                "\"PARENT_ID\" INTEGER," + // 8: parentId
                "\"FIRST_ID\" INTEGER," + // 9: firstId
                "\"CREATOR\" TEXT," + // 10: creator
                "\"CHARGER\" TEXT," + // 11: charger
                "\"MEMBERS\" TEXT," + // 12: members
                "\"REMIND_TYPE\" INTEGER," + // 13: remindType
                "\"REMIND_FREQUENCY\" INTEGER," + // 14: remindFrequency
                "\"REMIND_TIME\" TEXT," + // 15: remindTime
                "\"COMMENT_COUNTS\" INTEGER," + // 16: commentCounts
                "\"SUB_TASK_COUNTS\" INTEGER," + // 17: subTaskCounts
                "\"FINISHED_SUB_TASK_COUNTS\" INTEGER," + // 18: finishedSubTaskCounts
                "\"FILTER_TYPE\" INTEGER," + // 19: filterType
                "\"TASK_VERSION\" INTEGER," + // 20: taskVersion
                "\"IS_REMIND\" INTEGER," + // 21: isRemind
                "\"COMMENT_VERSION\" INTEGER," + // 22: commentVersion
                "\"HAVE_NEW_COMMENT\" INTEGER," + // 23: haveNewComment
                "\"IS_READ\" INTEGER);"); // 24: isRead
    }

    /**
     * Writes one entity into a prepared statement; a field that is null is simply not bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskEntity entity) {
        // Clearing sets every parameter to NULL first; without it, a field skipped because it is
        // null would keep whatever the previous entity bound at that index.
        stmt.clearBindings();
 
        Long taskId = entity.getId();
        // A null id leaves index 1 NULL; inserting NULL into an INTEGER PRIMARY KEY column makes
        // SQLite pick a new row id, which updateKeyAfterInsert then copies into the entity.
        if (taskId != null) {
            stmt.bindLong(1, taskId);
        }
 
        // The pairing is fixed by bind index. Any remap has to change both bindValues overloads and
        // both readEntity methods together.
        String content = entity.getContent();
        if (content != null) {
            // Text columns use bindString; all other fields, booleans included, go through
            // bindLong.
            stmt.bindString(2, content);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // Integer fields widen to long for bindLong, so a status of 3 is stored as the integer
            // 3.
            stmt.bindLong(3, status);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(4, level);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(5, progress);
        }
 
        Long deadline = entity.getDeadline();
        if (deadline != null) {
            stmt.bindLong(6, deadline);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }
 
        Long modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindLong(8, modifyTime);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            // PARENT_ID and FIRST_ID are plain Long columns; nothing here links them to other rows
            // or checks that a referenced task exists.
            stmt.bindLong(9, parentId);
        }
 
        Long firstId = entity.getFirstId();
        if (firstId != null) {
            stmt.bindLong(10, firstId);
        }
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(11, creator);
        }
 
        String charger = entity.getCharger();
        if (charger != null) {
            stmt.bindString(12, charger);
        }
 
        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(13, members);
        }
 
        Integer remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindLong(14, remindType);
        }
 
        Integer remindFrequency = entity.getRemindFrequency();
        if (remindFrequency != null) {
            stmt.bindLong(15, remindFrequency);
        }
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(16, remindTime);
        }
 
        Integer commentCounts = entity.getCommentCounts();
        if (commentCounts != null) {
            // The count fields are stored as given; no relation between subTaskCounts and
            // finishedSubTaskCounts is checked here.
            stmt.bindLong(17, commentCounts);
        }
 
        Integer subTaskCounts = entity.getSubTaskCounts();
        if (subTaskCounts != null) {
            stmt.bindLong(18, subTaskCounts);
        }
 
        Integer finishedSubTaskCounts = entity.getFinishedSubTaskCounts();
        if (finishedSubTaskCounts != null) {
            stmt.bindLong(19, finishedSubTaskCounts);
        }
 
        Integer filterType = entity.getFilterType();
        if (filterType != null) {
            stmt.bindLong(20, filterType);
        }
 
        Integer taskVersion = entity.getTaskVersion();
        if (taskVersion != null) {
            stmt.bindLong(21, taskVersion);
        }
 
        Boolean isRemind = entity.getIsRemind();
        if (isRemind != null) {
            // A Boolean is stored as 1L for true and 0L for false; a null Boolean skips the bind,
            // so the column holds NULL and reads back as null, not false.
            stmt.bindLong(22, isRemind ? 1L: 0L);
        }
 
        Integer commentVersion = entity.getCommentVersion();
        if (commentVersion != null) {
            stmt.bindLong(23, commentVersion);
        }
 
        Boolean haveNewComment = entity.getHaveNewComment();
        if (haveNewComment != null) {
            stmt.bindLong(24, haveNewComment ? 1L: 0L);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // Index 25 is the last parameter, matching the 25 table columns; a new column would
            // take index 26.
            stmt.bindLong(25, isRead ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskEntity entity) {
        // Duplicate of the DatabaseStatement overload for the platform statement type, with the
        // same indexes and the same skip-on-null rule.
        stmt.clearBindings();
 
        Long taskId = entity.getId();
        if (taskId != null) {
            stmt.bindLong(1, taskId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(3, status);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(4, level);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(5, progress);
        }
 
        Long deadline = entity.getDeadline();
        if (deadline != null) {
            stmt.bindLong(6, deadline);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }
 
        Long modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindLong(8, modifyTime);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(9, parentId);
        }
 
        Long firstId = entity.getFirstId();
        if (firstId != null) {
            stmt.bindLong(10, firstId);
        }
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(11, creator);
        }
 
        String charger = entity.getCharger();
        if (charger != null) {
            stmt.bindString(12, charger);
        }
 
        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(13, members);
        }
 
        Integer remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindLong(14, remindType);
        }
 
        Integer remindFrequency = entity.getRemindFrequency();
        if (remindFrequency != null) {
            stmt.bindLong(15, remindFrequency);
        }
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            // REMIND_TIME is a TEXT column, so it binds as a string, while the reminder type and
            // frequency before it bind as longs.
            stmt.bindString(16, remindTime);
        }
 
        Integer commentCounts = entity.getCommentCounts();
        if (commentCounts != null) {
            stmt.bindLong(17, commentCounts);
        }
 
        Integer subTaskCounts = entity.getSubTaskCounts();
        if (subTaskCounts != null) {
            stmt.bindLong(18, subTaskCounts);
        }
 
        Integer finishedSubTaskCounts = entity.getFinishedSubTaskCounts();
        if (finishedSubTaskCounts != null) {
            stmt.bindLong(19, finishedSubTaskCounts);
        }
 
        Integer filterType = entity.getFilterType();
        if (filterType != null) {
            stmt.bindLong(20, filterType);
        }
 
        Integer taskVersion = entity.getTaskVersion();
        if (taskVersion != null) {
            stmt.bindLong(21, taskVersion);
        }
 
        Boolean isRemind = entity.getIsRemind();
        if (isRemind != null) {
            // Same 1L/0L encoding as the other overload, so rows written through either statement
            // type decode the same way in readEntity.
            stmt.bindLong(22, isRemind ? 1L: 0L);
        }
 
        Integer commentVersion = entity.getCommentVersion();
        if (commentVersion != null) {
            stmt.bindLong(23, commentVersion);
        }
 
        Boolean haveNewComment = entity.getHaveNewComment();
        if (haveNewComment != null) {
            stmt.bindLong(24, haveNewComment ? 1L: 0L);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(25, isRead ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(TaskEntity entity) {
        // The base class's attach step runs first, then the entity receives the session stored by
        // the constructor.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0; a NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TaskEntity readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from one row, passing columns offset + 0 to offset + 24 as
        // constructor arguments in ordinal order. Each NULL column becomes a null argument;
        // booleans use getShort(...) != 0, so a stored 1 gives true and 0 gives false.
        TaskEntity entity = new TaskEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // taskId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // level
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // progress
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // deadline
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // modifyTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // parentId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // firstId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // creator
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // charger
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // members
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // remindType
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // remindFrequency
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // remindTime
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // commentCounts
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // subTaskCounts
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // finishedSubTaskCounts
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // filterType
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // taskVersion
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // isRemind
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // commentVersion
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // haveNewComment
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0 // isRead
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TaskEntity entity, int offset) {
        // This mirrors the getters' mapping in bindValues. For example, offset + 5 (DEADLINE) goes
        // through setDeadline, the pair of the getter that binds index 6.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Unlike the constructor path, this overwrites the fields of an existing entity in place,
        // one setter per column; a NULL CONTENT column sets content back to null.
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setProgress(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDeadline(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setModifyTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setParentId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setFirstId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCreator(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCharger(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMembers(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemindType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setRemindFrequency(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        // REMIND_TIME is read with getString, matching its TEXT column and the bindString used on
        // write.
        entity.setRemindTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCommentCounts(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setSubTaskCounts(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setFinishedSubTaskCounts(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setFilterType(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setTaskVersion(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        // Decodes the 1 or 0 written by bindValues: getShort(...) != 0 gives true for 1, false for
        // 0, and null when the column is NULL.
        entity.setIsRemind(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setCommentVersion(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setHaveNewComment(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        // Offset + 24 is the last column, paired with bind index 25 in both bindValues overloads.
        entity.setIsRead(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TaskEntity entity, long rowId) {
        // TASK_ID is the INTEGER PRIMARY KEY, which SQLite uses as the row id, so the insert's row
        // id is the task's key; the entity receives it and the same value is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TaskEntity entity) {
        if(entity != null) {
            // A null entity yields a null key instead of throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskEntity entity) {
        // Only a non-null id counts as a key; unlike getKey, the entity itself must be non-null
        // here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // The setters used by the in-place readEntity and by updateKeyAfterInsert make the entity
        // writable, which this flag reports to the base class.
        return true;
    }

}
