/*
 * Maps CalendarEntity objects to the CALENDAR_ENTITY table through greenDAO's AbstractDao, using
 * the Long calendarId as key. Twenty properties, indexed 0 to 19 in Properties, fix the column
 * order. The bind methods write them at positions 1 to 20, and the read methods take them from
 * offset to offset plus 19. Strings may be null and map to nullable TEXT columns, while the
 * primitive long, int and boolean fields map to NOT NULL INTEGER columns and are always written,
 * booleans as 1 or 0. An insert writes the row id SQLite assigns back into calendarId.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.CalendarEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CALENDAR_ENTITY".
 */
public class CalendarEntityDao extends AbstractDao<CalendarEntity, Long> {

    /**
     * Table name used, quoted, by createTable and dropTable.
     */
    public static final String TABLENAME = "CALENDAR_ENTITY";

    /**
     * Properties of entity CalendarEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 and the only primary key; a null calendarId marks an entity that has no key yet.
         */
        public final static Property CalendarId = new Property(0, Long.class, "calendarId", true, "CALENDAR_ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        /**
         * DESC is an SQL keyword. The CREATE TABLE statement quotes every column name, which lets
         * it serve as a column name.
         */
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        public final static Property AddressStr = new Property(3, String.class, "addressStr", false, "ADDRESS_STR");
        public final static Property BeginTime = new Property(4, long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(5, long.class, "endTime", false, "END_TIME");
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        public final static Property CreatorUid = new Property(7, String.class, "creatorUid", false, "CREATOR_UID");
        public final static Property CreatorName = new Property(8, String.class, "creatorName", false, "CREATOR_NAME");
        public final static Property IsWholeDay = new Property(9, boolean.class, "isWholeDay", false, "IS_WHOLE_DAY");
        public final static Property IsWarm = new Property(10, boolean.class, "isWarm", false, "IS_WARM");
        /**
         * remindType, status and personStatus are ints kept in INTEGER columns.
         */
        public final static Property RemindType = new Property(11, int.class, "remindType", false, "REMIND_TYPE");
        public final static Property WarnTime = new Property(12, String.class, "warnTime", false, "WARN_TIME");
        public final static Property Members = new Property(13, String.class, "members", false, "MEMBERS");
        public final static Property Status = new Property(14, int.class, "status", false, "STATUS");
        public final static Property PersonStatus = new Property(15, int.class, "personStatus", false, "PERSON_STATUS");
        public final static Property PersonRemind = new Property(16, boolean.class, "personRemind", false, "PERSON_REMIND");
        public final static Property PersonDelete = new Property(17, boolean.class, "personDelete", false, "PERSON_DELETE");
        public final static Property PersonMark = new Property(18, String.class, "personMark", false, "PERSON_MARK");
        /**
         * Last property, index 19, so it binds at position 20.
         */
        public final static Property PersonMarkTime = new Property(19, long.class, "personMarkTime", false, "PERSON_MARK_TIME");
    }

    public CalendarEntityDao(DaoConfig config) {
        super(config);
    }

    public CalendarEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept instead of causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CALENDAR_ID is INTEGER PRIMARY KEY and so aliases the SQLite row id; an insert with it
        // NULL receives a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"CALENDAR_ENTITY\" (" +
                "\"CALENDAR_ID\" INTEGER PRIMARY KEY ," + // 0: calendarId
                "\"CONTENT\" TEXT," + // 1: content
                "\"DESC\" TEXT," + // 2: desc
                "\"ADDRESS_STR\" TEXT," + // 3: addressStr
                "\"BEGIN_TIME\" INTEGER NOT NULL ," + // 4: beginTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 5: endTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 6: createTime
                "\"CREATOR_UID\" TEXT," + // 7: creatorUid
                "\"CREATOR_NAME\" TEXT," + // 8: creatorName
                "\"IS_WHOLE_DAY\" INTEGER NOT NULL ," + // 9: isWholeDay
                "\"IS_WARM\" INTEGER NOT NULL ," + // 10: isWarm
                "\"REMIND_TYPE\" INTEGER NOT NULL ," + // 11: remindType
                "\"WARN_TIME\" TEXT," + // 12: warnTime
                "\"MEMBERS\" TEXT," + // 13: members
                "\"STATUS\" INTEGER NOT NULL ," + // 14: status
                "\"PERSON_STATUS\" INTEGER NOT NULL ," + // 15: personStatus
                "\"PERSON_REMIND\" INTEGER NOT NULL ," + // 16: personRemind
                "\"PERSON_DELETE\" INTEGER NOT NULL ," + // 17: personDelete
                "\"PERSON_MARK\" TEXT," + // 18: personMark
                "\"PERSON_MARK_TIME\" INTEGER NOT NULL);"); // 19: personMarkTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table with all its rows. With ifExists false the statement fails if there is
        // no such table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALENDAR_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CalendarEntity entity) {
        // Bindings are cleared first because null strings are skipped. A reused statement would
        // otherwise keep the last entity's value at those positions.
        stmt.clearBindings();

        // A null calendarId is left unbound, so SQLite assigns the id on insert.
        Long calendarId = entity.getCalendarId();
        if (calendarId != null) {
            stmt.bindLong(1, calendarId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }

        String addressStr = entity.getAddressStr();
        if (addressStr != null) {
            stmt.bindString(4, addressStr);
        }
        // The three time fields are primitive and always bound, even when they are 0.
        stmt.bindLong(5, entity.getBeginTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getCreateTime());

        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(8, creatorUid);
        }

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(9, creatorName);
        }
        // Flags are stored as 1L for true and 0L for false.
        stmt.bindLong(10, entity.getIsWholeDay() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsWarm() ? 1L : 0L);
        // The int remindType widens to long for bindLong without change; the same holds for status
        // and personStatus at 15 and 16.
        stmt.bindLong(12, entity.getRemindType());

        String warnTime = entity.getWarnTime();
        if (warnTime != null) {
            stmt.bindString(13, warnTime);
        }

        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(14, members);
        }
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getPersonStatus());
        // personRemind and personDelete follow the same 1L/0L rule at 17 and 18.
        stmt.bindLong(17, entity.getPersonRemind() ? 1L : 0L);
        stmt.bindLong(18, entity.getPersonDelete() ? 1L : 0L);

        String personMark = entity.getPersonMark();
        if (personMark != null) {
            stmt.bindString(19, personMark);
        }
        // personMarkTime is always bound at 20, the highest position.
        stmt.bindLong(20, entity.getPersonMarkTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CalendarEntity entity) {
        stmt.clearBindings();

        Long calendarId = entity.getCalendarId();
        if (calendarId != null) {
            stmt.bindLong(1, calendarId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }

        String addressStr = entity.getAddressStr();
        if (addressStr != null) {
            stmt.bindString(4, addressStr);
        }
        stmt.bindLong(5, entity.getBeginTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getCreateTime());

        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(8, creatorUid);
        }

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(9, creatorName);
        }
        stmt.bindLong(10, entity.getIsWholeDay() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsWarm() ? 1L : 0L);
        stmt.bindLong(12, entity.getRemindType());

        String warnTime = entity.getWarnTime();
        if (warnTime != null) {
            stmt.bindString(13, warnTime);
        }

        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(14, members);
        }
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getPersonStatus());
        stmt.bindLong(17, entity.getPersonRemind() ? 1L : 0L);
        stmt.bindLong(18, entity.getPersonDelete() ? 1L : 0L);

        String personMark = entity.getPersonMark();
        if (personMark != null) {
            stmt.bindString(19, personMark);
        }
        stmt.bindLong(20, entity.getPersonMarkTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only calendarId at the offset, giving null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CalendarEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from twenty columns starting at the offset; with offset 2,
        // calendarId comes from column 2 and personMarkTime from column 21. Nullable text is
        // checked with isNull, the int columns use getInt, and flags are true for any nonzero
        // value.
        CalendarEntity entity = new CalendarEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // calendarId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // addressStr
            cursor.getLong(offset + 4), // beginTime
            cursor.getLong(offset + 5), // endTime
            cursor.getLong(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // creatorUid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // creatorName
            cursor.getShort(offset + 9) != 0, // isWholeDay
            cursor.getShort(offset + 10) != 0, // isWarm
            cursor.getInt(offset + 11), // remindType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // warnTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // members
            cursor.getInt(offset + 14), // status
            cursor.getInt(offset + 15), // personStatus
            cursor.getShort(offset + 16) != 0, // personRemind
            cursor.getShort(offset + 17) != 0, // personDelete
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // personMark
            cursor.getLong(offset + 19) // personMarkTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CalendarEntity entity, int offset) {
        // Overwrites every field of the given instance in place from the same columns, nulls
        // included.
        entity.setCalendarId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddressStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBeginTime(cursor.getLong(offset + 4));
        entity.setEndTime(cursor.getLong(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setCreatorUid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatorName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getShort(...) != 0 turns the stored 1 or 0 back into true or false.
        entity.setIsWholeDay(cursor.getShort(offset + 9) != 0);
        entity.setIsWarm(cursor.getShort(offset + 10) != 0);
        // Int columns are read with getInt, matching the int properties declared in Properties.
        entity.setRemindType(cursor.getInt(offset + 11));
        entity.setWarnTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMembers(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setPersonStatus(cursor.getInt(offset + 15));
        entity.setPersonRemind(cursor.getShort(offset + 16) != 0);
        entity.setPersonDelete(cursor.getShort(offset + 17) != 0);
        entity.setPersonMark(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPersonMarkTime(cursor.getLong(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(CalendarEntity entity, long rowId) {
        // Copies the row id into calendarId and returns it, so the entity holds the key SQLite
        // assigned; rowId 7 sets calendarId to 7.
        entity.setCalendarId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CalendarEntity entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getCalendarId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CalendarEntity entity) {
        // False while calendarId is null, as before the first insert sets it.
        return entity.getCalendarId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
