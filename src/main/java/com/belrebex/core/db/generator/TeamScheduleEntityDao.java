/*
 * Maps TeamScheduleEntity objects to rows of the TEAM_SCHEDULE_ENTITY table for greenDAO's base
 * class. The bindValues overloads write fields to parameters 1 to 18, and readKey and the
 * readEntity methods read them from cursor columns offset+0 to offset+17. Most columns are NOT
 * NULL and backed by primitive fields, so only the key and the text columns can hold NULL.
 * createTable, Properties, binding and reading share one column order that must stay aligned.
 * updateKeyAfterInsert stores the row id from an insert into scheduleId.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.TeamScheduleEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEAM_SCHEDULE_ENTITY".
 */
public class TeamScheduleEntityDao extends AbstractDao<TeamScheduleEntity, Long> {

    /**
     * This table name is also written literally in the SQL of createTable and dropTable, so a
     * rename must change all three places.
     */
    public static final String TABLENAME = "TEAM_SCHEDULE_ENTITY";

    /**
     * Properties of entity TeamScheduleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset and is one less than the bind index. ScheduleId is
         * the only key and the only boxed numeric property, so it is the only non-text field that
         * can be null.
         */
        public final static Property ScheduleId = new Property(0, Long.class, "scheduleId", true, "SCHEDULE_ID");
        public final static Property TeamId = new Property(1, long.class, "teamId", false, "TEAM_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property BeginTime = new Property(5, long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(6, long.class, "endTime", false, "END_TIME");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreatorUid = new Property(9, String.class, "creatorUid", false, "CREATOR_UID");
        public final static Property CreatorName = new Property(10, String.class, "creatorName", false, "CREATOR_NAME");
        public final static Property LastEditorUid = new Property(11, String.class, "lastEditorUid", false, "LAST_EDITOR_UID");
        public final static Property LastEditorName = new Property(12, String.class, "lastEditorName", false, "LAST_EDITOR_NAME");
        public final static Property Department = new Property(13, String.class, "department", false, "DEPARTMENT");
        public final static Property TimeType = new Property(14, int.class, "timeType", false, "TIME_TYPE");
        public final static Property RemindType = new Property(15, int.class, "remindType", false, "REMIND_TYPE");
        public final static Property RemindMin = new Property(16, int.class, "remindMin", false, "REMIND_MIN");
        /**
         * Stored as 1 or 0 in a NOT NULL INTEGER column and read back as true for any nonzero
         * value.
         */
        public final static Property IsAllIn = new Property(17, boolean.class, "isAllIn", false, "IS_ALL_IN");
    }

    public TeamScheduleEntityDao(DaoConfig config) {
        super(config);
    }

    public TeamScheduleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated creation do nothing instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring SCHEDULE_ID as INTEGER PRIMARY KEY makes it SQLite's row id, so an insert with
        // it unbound gets a generated value.
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM_SCHEDULE_ENTITY\" (" +
                "\"SCHEDULE_ID\" INTEGER PRIMARY KEY ," + // 0: scheduleId
                "\"TEAM_ID\" INTEGER NOT NULL ," + // 1: teamId
                "\"CONTENT\" TEXT," + // 2: content
                "\"ADDRESS\" TEXT," + // 3: address
                "\"REMARK\" TEXT," + // 4: remark
                "\"BEGIN_TIME\" INTEGER NOT NULL ," + // 5: beginTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 6: endTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 8: updateTime
                "\"CREATOR_UID\" TEXT," + // 9: creatorUid
                "\"CREATOR_NAME\" TEXT," + // 10: creatorName
                "\"LAST_EDITOR_UID\" TEXT," + // 11: lastEditorUid
                "\"LAST_EDITOR_NAME\" TEXT," + // 12: lastEditorName
                "\"DEPARTMENT\" TEXT," + // 13: department
                "\"TIME_TYPE\" INTEGER NOT NULL ," + // 14: timeType
                "\"REMIND_TYPE\" INTEGER NOT NULL ," + // 15: remindType
                "\"REMIND_MIN\" INTEGER NOT NULL ," + // 16: remindMin
                "\"IS_ALL_IN\" INTEGER NOT NULL);"); // 17: isAllIn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that does not exist fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM_SCHEDULE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity through greenDAO's Database abstraction; parameter n holds the column
     * whose ordinal is n-1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TeamScheduleEntity entity) {
        // The null text fields below are skipped rather than bound, so without clearing, a reused
        // statement would keep the previous entity's values for them.
        stmt.clearBindings();

        // An unset key stays unbound, so on insert SQLite generates the row id.
        Long scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindLong(1, scheduleId);
        }
        // Primitive fields, such as teamId and the four time values, are bound unconditionally to
        // match their NOT NULL columns.
        stmt.bindLong(2, entity.getTeamId());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
        stmt.bindLong(6, entity.getBeginTime());
        stmt.bindLong(7, entity.getEndTime());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());

        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(10, creatorUid);
        }

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(11, creatorName);
        }

        String lastEditorUid = entity.getLastEditorUid();
        if (lastEditorUid != null) {
            stmt.bindString(12, lastEditorUid);
        }

        String lastEditorName = entity.getLastEditorName();
        if (lastEditorName != null) {
            stmt.bindString(13, lastEditorName);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(14, department);
        }
        stmt.bindLong(15, entity.getTimeType());
        stmt.bindLong(16, entity.getRemindType());
        stmt.bindLong(17, entity.getRemindMin());
        // Converts the boolean to 1 or 0 and binds it as the last of the 18 parameters.
        stmt.bindLong(18, entity.getIsAllIn() ? 1L : 0L);
    }

    /**
     * Performs the same mapping for a raw SQLiteStatement; keep it in step with the overload above
     * so both write paths store identical rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TeamScheduleEntity entity) {
        stmt.clearBindings();

        Long scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindLong(1, scheduleId);
        }
        stmt.bindLong(2, entity.getTeamId());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
        stmt.bindLong(6, entity.getBeginTime());
        stmt.bindLong(7, entity.getEndTime());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());

        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(10, creatorUid);
        }

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(11, creatorName);
        }

        String lastEditorUid = entity.getLastEditorUid();
        if (lastEditorUid != null) {
            stmt.bindString(12, lastEditorUid);
        }

        String lastEditorName = entity.getLastEditorName();
        if (lastEditorName != null) {
            stmt.bindString(13, lastEditorName);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(14, department);
        }
        stmt.bindLong(15, entity.getTimeType());
        stmt.bindLong(16, entity.getRemindType());
        stmt.bindLong(17, entity.getRemindMin());
        stmt.bindLong(18, entity.getIsAllIn() ? 1L : 0L);
    }

    /**
     * Reads only the key, from the first column of this entity's block, which starts at offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Constructs a new entity from the row. The key and text columns go through isNull so they can
     * be null, while NOT NULL columns are read directly. With offset 0, isAllIn comes from column
     * 17, the last one.
     */
    @Override
    public TeamScheduleEntity readEntity(Cursor cursor, int offset) {
        TeamScheduleEntity entity = new TeamScheduleEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // scheduleId
            cursor.getLong(offset + 1), // teamId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remark
            cursor.getLong(offset + 5), // beginTime
            cursor.getLong(offset + 6), // endTime
            cursor.getLong(offset + 7), // createTime
            cursor.getLong(offset + 8), // updateTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // creatorUid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // creatorName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lastEditorUid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lastEditorName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // department
            cursor.getInt(offset + 14), // timeType
            cursor.getInt(offset + 15), // remindType
            cursor.getInt(offset + 16), // remindMin
            cursor.getShort(offset + 17) != 0 // isAllIn
        );
        return entity;
    }

    /**
     * Refills an existing entity from the row, using the same offsets and null handling as the
     * constructor path above.
     */
    @Override
    public void readEntity(Cursor cursor, TeamScheduleEntity entity, int offset) {
        entity.setScheduleId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTeamId(cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBeginTime(cursor.getLong(offset + 5));
        entity.setEndTime(cursor.getLong(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setCreatorUid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreatorName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLastEditorUid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLastEditorName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDepartment(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTimeType(cursor.getInt(offset + 14));
        entity.setRemindType(cursor.getInt(offset + 15));
        entity.setRemindMin(cursor.getInt(offset + 16));
        entity.setIsAllIn(cursor.getShort(offset + 17) != 0);
    }

    /**
     * Stores the row id SQLite assigned on insert as scheduleId; they are the same value because
     * SCHEDULE_ID is an INTEGER PRIMARY KEY alias for the row id.
     */
    @Override
    protected final Long updateKeyAfterInsert(TeamScheduleEntity entity, long rowId) {
        entity.setScheduleId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity whose scheduleId is unset.
     */
    @Override
    public Long getKey(TeamScheduleEntity entity) {
        if (entity != null) {
            return entity.getScheduleId();
        } else {
            return null;
        }
    }

    /**
     * Becomes true once scheduleId is set, either by the caller or after an insert.
     */
    @Override
    public boolean hasKey(TeamScheduleEntity entity) {
        return entity.getScheduleId() != null;
    }

    /**
     * Fixed to true for this entity type; the base class reads this flag.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
