/*
 * Maps WorkbenchEntity objects to and from rows of the SQLite table WORKBENCH_ENTITY for
 * greenDAO's AbstractDao, keyed by the Long id in column _id. createTable and dropTable manage the
 * schema, the two bindValues overloads write an entity into a prepared statement, and readKey and
 * both readEntity methods rebuild values from a cursor row. Properties, the CREATE TABLE column
 * list, the bind positions and the cursor offsets all use one column order: a property with
 * ordinal n is bound at position n + 1 and read at offset + n. After an insert,
 * updateKeyAfterInsert writes the generated row id back into the entity, so hasKey and getKey then
 * see it.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.WorkbenchEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WORKBENCH_ENTITY".
 */
public class WorkbenchEntityDao extends AbstractDao<WorkbenchEntity, Long> {

    /**
     * The same table name is written out literally inside the createTable and dropTable SQL, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "WORKBENCH_ENTITY";

    /**
     * Properties of entity WorkbenchEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name; ordinals 0 to 21 must follow the column order of createTable, and only Id is the
         * key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bid = new Property(1, Integer.class, "bid", false, "BID");
        public final static Property WorkbenchType = new Property(2, Integer.class, "workbenchType", false, "WORKBENCH_TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ContentType = new Property(4, Integer.class, "contentType", false, "CONTENT_TYPE");
        public final static Property TimeType = new Property(5, Integer.class, "timeType", false, "TIME_TYPE");
        /**
         * Properties with primitive types (boolean or long) match the columns declared NOT NULL,
         * while boxed types match nullable columns whose null is stored as SQL NULL.
         */
        public final static Property IsAllIn = new Property(6, boolean.class, "isAllIn", false, "IS_ALL_IN");
        public final static Property StartTime = new Property(7, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(8, Long.class, "endTime", false, "END_TIME");
        public final static Property RemindTime = new Property(9, Long.class, "remindTime", false, "REMIND_TIME");
        public final static Property EventStartTime = new Property(10, long.class, "eventStartTime", false, "EVENT_START_TIME");
        public final static Property EventEndTime = new Property(11, long.class, "eventEndTime", false, "EVENT_END_TIME");
        public final static Property FromSource = new Property(12, Integer.class, "fromSource", false, "FROM_SOURCE");
        public final static Property TeamId = new Property(13, Long.class, "teamId", false, "TEAM_ID");
        public final static Property IsCreatorJoiner = new Property(14, boolean.class, "isCreatorJoiner", false, "IS_CREATOR_JOINER");
        public final static Property TeamJoiners = new Property(15, String.class, "teamJoiners", false, "TEAM_JOINERS");
        public final static Property FromUser = new Property(16, String.class, "fromUser", false, "FROM_USER");
        public final static Property Extra = new Property(17, String.class, "extra", false, "EXTRA");
        public final static Property ExtendedData = new Property(18, String.class, "extendedData", false, "EXTENDED_DATA");
        public final static Property ReadStatus = new Property(19, Integer.class, "readStatus", false, "READ_STATUS");
        public final static Property UpdateStatus = new Property(20, Integer.class, "updateStatus", false, "UPDATE_STATUS");
        public final static Property CancelStatus = new Property(21, Integer.class, "cancelStatus", false, "CANCEL_STATUS");
    }

    public WorkbenchEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * This overload also hands the DaoSession to the base class; the one above passes only the
     * config.
     */
    public WorkbenchEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there; with false, SQLite reports an error if the table
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves _id unbound lets
        // SQLite pick the next row id, which greenDAO then passes to updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"WORKBENCH_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BID\" INTEGER," + // 1: bid
                "\"WORKBENCH_TYPE\" INTEGER," + // 2: workbenchType
                "\"TITLE\" TEXT," + // 3: title
                "\"CONTENT_TYPE\" INTEGER," + // 4: contentType
                "\"TIME_TYPE\" INTEGER," + // 5: timeType
                "\"IS_ALL_IN\" INTEGER NOT NULL ," + // 6: isAllIn
                "\"START_TIME\" INTEGER," + // 7: startTime
                "\"END_TIME\" INTEGER," + // 8: endTime
                "\"REMIND_TIME\" INTEGER," + // 9: remindTime
                "\"EVENT_START_TIME\" INTEGER NOT NULL ," + // 10: eventStartTime
                "\"EVENT_END_TIME\" INTEGER NOT NULL ," + // 11: eventEndTime
                "\"FROM_SOURCE\" INTEGER," + // 12: fromSource
                "\"TEAM_ID\" INTEGER," + // 13: teamId
                "\"IS_CREATOR_JOINER\" INTEGER NOT NULL ," + // 14: isCreatorJoiner
                "\"TEAM_JOINERS\" TEXT," + // 15: teamJoiners
                "\"FROM_USER\" TEXT," + // 16: fromUser
                "\"EXTRA\" TEXT," + // 17: extra
                "\"EXTENDED_DATA\" TEXT," + // 18: extendedData
                "\"READ_STATUS\" INTEGER," + // 19: readStatus
                "\"UPDATE_STATUS\" INTEGER," + // 20: updateStatus
                "\"CANCEL_STATUS\" INTEGER);"); // 21: cancelStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error
        // instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORKBENCH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkbenchEntity entity) {
        // Statements are reused between entities, so bindings are cleared first; a null field
        // skips its bind, leaving that parameter NULL instead of the value of the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert gets a generated key; a set id writes to
        // or replaces that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer bid = entity.getBid();
        if (bid != null) {
            // Integer values are widened to long for bindLong; SQLite keeps them as INTEGER and
            // readEntity narrows them back with getInt.
            stmt.bindLong(2, bid);
        }

        Integer workbenchType = entity.getWorkbenchType();
        if (workbenchType != null) {
            stmt.bindLong(3, workbenchType);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        Integer contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindLong(5, contentType);
        }

        Integer timeType = entity.getTimeType();
        if (timeType != null) {
            stmt.bindLong(6, timeType);
        }
        // Booleans are stored as 1 or 0 in an INTEGER NOT NULL column and are always bound, even
        // for a new entity.
        stmt.bindLong(7, entity.getIsAllIn() ? 1L : 0L);

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(8, startTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(9, endTime);
        }

        Long remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindLong(10, remindTime);
        }
        // The two event times are primitive longs, so they are always bound; this matches their
        // NOT NULL columns.
        stmt.bindLong(11, entity.getEventStartTime());
        stmt.bindLong(12, entity.getEventEndTime());

        Integer fromSource = entity.getFromSource();
        if (fromSource != null) {
            stmt.bindLong(13, fromSource);
        }

        Long teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindLong(14, teamId);
        }
        // Like isAllIn, true becomes 1 and false becomes 0; readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(15, entity.getIsCreatorJoiner() ? 1L : 0L);

        String teamJoiners = entity.getTeamJoiners();
        if (teamJoiners != null) {
            stmt.bindString(16, teamJoiners);
        }

        String fromUser = entity.getFromUser();
        if (fromUser != null) {
            stmt.bindString(17, fromUser);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(18, extra);
        }

        String extendedData = entity.getExtendedData();
        if (extendedData != null) {
            stmt.bindString(19, extendedData);
        }

        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(20, readStatus);
        }

        Integer updateStatus = entity.getUpdateStatus();
        if (updateStatus != null) {
            stmt.bindLong(21, updateStatus);
        }

        Integer cancelStatus = entity.getCancelStatus();
        if (cancelStatus != null) {
            stmt.bindLong(22, cancelStatus);
        }
    }

    /**
     * This overload binds the same values, with the same null handling and positions, to a
     * platform SQLiteStatement, so a column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkbenchEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer bid = entity.getBid();
        if (bid != null) {
            stmt.bindLong(2, bid);
        }

        Integer workbenchType = entity.getWorkbenchType();
        if (workbenchType != null) {
            stmt.bindLong(3, workbenchType);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        Integer contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindLong(5, contentType);
        }

        Integer timeType = entity.getTimeType();
        if (timeType != null) {
            stmt.bindLong(6, timeType);
        }
        stmt.bindLong(7, entity.getIsAllIn() ? 1L : 0L);

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(8, startTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(9, endTime);
        }

        Long remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindLong(10, remindTime);
        }
        stmt.bindLong(11, entity.getEventStartTime());
        stmt.bindLong(12, entity.getEventEndTime());

        Integer fromSource = entity.getFromSource();
        if (fromSource != null) {
            stmt.bindLong(13, fromSource);
        }

        Long teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindLong(14, teamId);
        }
        stmt.bindLong(15, entity.getIsCreatorJoiner() ? 1L : 0L);

        String teamJoiners = entity.getTeamJoiners();
        if (teamJoiners != null) {
            stmt.bindString(16, teamJoiners);
        }

        String fromUser = entity.getFromUser();
        if (fromUser != null) {
            stmt.bindString(17, fromUser);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(18, extra);
        }

        String extendedData = entity.getExtendedData();
        if (extendedData != null) {
            stmt.bindString(19, extendedData);
        }

        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(20, readStatus);
        }

        Integer updateStatus = entity.getUpdateStatus();
        if (updateStatus != null) {
            stmt.bindLong(21, updateStatus);
        }

        Integer cancelStatus = entity.getCancelStatus();
        if (cancelStatus != null) {
            stmt.bindLong(22, cancelStatus);
        }
    }

    /**
     * offset is the cursor index of this entity's first column, so the key sits at offset + 0; for
     * example, with offset 5 the id is read from cursor column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WorkbenchEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the order of WorkbenchEntity's constructor and the column ordinals;
        // with offset 2, title comes from cursor column 5 and cancelStatus from column 23.
        WorkbenchEntity entity = new WorkbenchEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // bid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // workbenchType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // contentType
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // timeType
            cursor.getShort(offset + 6) != 0, // isAllIn
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // startTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // endTime
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // remindTime
            cursor.getLong(offset + 10), // eventStartTime
            cursor.getLong(offset + 11), // eventEndTime
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // fromSource
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // teamId
            cursor.getShort(offset + 14) != 0, // isCreatorJoiner
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // teamJoiners
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // fromUser
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // extra
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // extendedData
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // readStatus
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // updateStatus
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21) // cancelStatus
        );
        return entity;
    }

    /**
     * This overload fills an existing entity in place through its setters, with the same offsets
     * and null handling as the constructor above.
     */
    @Override
    public void readEntity(Cursor cursor, WorkbenchEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setWorkbenchType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTimeType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsAllIn(cursor.getShort(offset + 6) != 0);
        entity.setStartTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setEndTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setRemindTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setEventStartTime(cursor.getLong(offset + 10));
        entity.setEventEndTime(cursor.getLong(offset + 11));
        entity.setFromSource(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTeamId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setIsCreatorJoiner(cursor.getShort(offset + 14) != 0);
        entity.setTeamJoiners(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFromUser(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExtra(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExtendedData(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setReadStatus(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setUpdateStatus(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setCancelStatus(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
    }

    @Override
    protected final Long updateKeyAfterInsert(WorkbenchEntity entity, long rowId) {
        // rowId is the SQLite row id of the new row, which is the _id value because _id is the
        // INTEGER PRIMARY KEY; storing it makes hasKey true afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WorkbenchEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkbenchEntity entity) {
        // An entity counts as keyed only when its id is set, for example after an insert has
        // passed through updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for these entities, matched
        // by the _id key.
        return true;
    }

}
