/*
 * Maps TeamRemindEntity objects to rows of the TEAM_REMIND_ENTITY SQLite table for the greenDAO
 * base class, which calls every method here. Writes go through one of the two bindValues
 * overloads, which copy fields into statement parameters 1 to 23. Reads go through readKey and the
 * two readEntity methods, which take the same fields from cursor columns offset+0 to offset+22.
 * The column order in createTable, the ordinals in Properties, the bind indexes and the cursor
 * offsets all describe one layout, so adding, removing or reordering a field means changing all of
 * them together. After an insert, updateKeyAfterInsert writes the database row id back into
 * remindId.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.TeamRemindEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEAM_REMIND_ENTITY".
 */
public class TeamRemindEntityDao extends AbstractDao<TeamRemindEntity, Long> {

    /**
     * The SQL in createTable and dropTable spells this table name literally, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "TEAM_REMIND_ENTITY";

    /**
     * Properties of entity TeamRemindEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the column's position, so it equals the cursor offset used
         * in readEntity and is one less than the bind index. For example, RemindId has ordinal 0,
         * is read at offset+0 and is bound as parameter 1. Only RemindId is flagged as the key.
         */
        public final static Property RemindId = new Property(0, Long.class, "remindId", true, "REMIND_ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property VoiceUrl = new Property(2, String.class, "voiceUrl", false, "VOICE_URL");
        public final static Property VoiceLength = new Property(3, Integer.class, "voiceLength", false, "VOICE_LENGTH");
        public final static Property RemindTime = new Property(4, Long.class, "remindTime", false, "REMIND_TIME");
        public final static Property CreateTime = new Property(5, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property RemindType = new Property(6, Integer.class, "remindType", false, "REMIND_TYPE");
        public final static Property Type = new Property(7, Integer.class, "type", false, "TYPE");
        public final static Property FromSource = new Property(8, Integer.class, "fromSource", false, "FROM_SOURCE");
        public final static Property Extra = new Property(9, String.class, "extra", false, "EXTRA");
        /**
         * Boxed versus primitive types matter here. The primitive boolean, long and int properties
         * (IsPushMail, IsVoiceRemind, IsTimingSend, SendTime, FrequencyType, DayInterval) back NOT
         * NULL columns and are always bound, while the boxed and String ones back nullable
         * columns.
         */
        public final static Property IsPushMail = new Property(10, boolean.class, "isPushMail", false, "IS_PUSH_MAIL");
        public final static Property IsVoiceRemind = new Property(11, boolean.class, "isVoiceRemind", false, "IS_VOICE_REMIND");
        public final static Property IsTimingSend = new Property(12, boolean.class, "isTimingSend", false, "IS_TIMING_SEND");
        public final static Property SendTime = new Property(13, long.class, "sendTime", false, "SEND_TIME");
        public final static Property CreatorUid = new Property(14, String.class, "creatorUid", false, "CREATOR_UID");
        public final static Property CreatorName = new Property(15, String.class, "creatorName", false, "CREATOR_NAME");
        public final static Property Status = new Property(16, Integer.class, "status", false, "STATUS");
        public final static Property PersonStatus = new Property(17, Integer.class, "personStatus", false, "PERSON_STATUS");
        /**
         * These are boxed Booleans, so the two columns keep three states: NULL, true stored as 1,
         * and false stored as 0.
         */
        public final static Property PersonRemind = new Property(18, Boolean.class, "personRemind", false, "PERSON_REMIND");
        public final static Property PersonDelete = new Property(19, Boolean.class, "personDelete", false, "PERSON_DELETE");
        public final static Property FrequencyType = new Property(20, int.class, "frequencyType", false, "FREQUENCY_TYPE");
        public final static Property FrequencyTime = new Property(21, String.class, "frequencyTime", false, "FREQUENCY_TIME");
        public final static Property DayInterval = new Property(22, int.class, "dayInterval", false, "DAY_INTERVAL");
    }

    public TeamRemindEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the other constructor, but it also passes the DaoSession to the base class.
     */
    public TeamRemindEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // REMIND_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id, so an
        // insert with remindId unbound lets SQLite choose the value. The column order here must
        // match the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM_REMIND_ENTITY\" (" +
                "\"REMIND_ID\" INTEGER PRIMARY KEY ," + // 0: remindId
                "\"CONTENT\" TEXT," + // 1: content
                "\"VOICE_URL\" TEXT," + // 2: voiceUrl
                "\"VOICE_LENGTH\" INTEGER," + // 3: voiceLength
                "\"REMIND_TIME\" INTEGER," + // 4: remindTime
                "\"CREATE_TIME\" INTEGER," + // 5: createTime
                "\"REMIND_TYPE\" INTEGER," + // 6: remindType
                "\"TYPE\" INTEGER," + // 7: type
                "\"FROM_SOURCE\" INTEGER," + // 8: fromSource
                "\"EXTRA\" TEXT," + // 9: extra
                "\"IS_PUSH_MAIL\" INTEGER NOT NULL ," + // 10: isPushMail
                "\"IS_VOICE_REMIND\" INTEGER NOT NULL ," + // 11: isVoiceRemind
                "\"IS_TIMING_SEND\" INTEGER NOT NULL ," + // 12: isTimingSend
                "\"SEND_TIME\" INTEGER NOT NULL ," + // 13: sendTime
                "\"CREATOR_UID\" TEXT," + // 14: creatorUid
                "\"CREATOR_NAME\" TEXT," + // 15: creatorName
                "\"STATUS\" INTEGER," + // 16: status
                "\"PERSON_STATUS\" INTEGER," + // 17: personStatus
                "\"PERSON_REMIND\" INTEGER," + // 18: personRemind
                "\"PERSON_DELETE\" INTEGER," + // 19: personDelete
                "\"FREQUENCY_TYPE\" INTEGER NOT NULL ," + // 20: frequencyType
                "\"FREQUENCY_TIME\" TEXT," + // 21: frequencyTime
                "\"DAY_INTERVAL\" INTEGER NOT NULL);"); // 22: dayInterval
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, IF EXISTS is added so that dropping a missing table is not an
        // error; without it SQLite raises one.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM_REMIND_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into an insert or update statement through greenDAO's Database
     * abstraction; each parameter index is the Properties ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TeamRemindEntity entity) {
        // Null fields below are skipped rather than bound, and a statement can be reused across
        // entities. Clearing first is what makes a skipped parameter NULL instead of the previous
        // entity's value.
        stmt.clearBindings();

        // A null key is left unbound, so on insert SQLite assigns the row id, which
        // updateKeyAfterInsert then stores back in the entity.
        Long remindId = entity.getRemindId();
        if (remindId != null) {
            stmt.bindLong(1, remindId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(3, voiceUrl);
        }

        Integer voiceLength = entity.getVoiceLength();
        if (voiceLength != null) {
            stmt.bindLong(4, voiceLength);
        }

        Long remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindLong(5, remindTime);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }

        Integer remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindLong(7, remindType);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(8, type);
        }

        Integer fromSource = entity.getFromSource();
        if (fromSource != null) {
            stmt.bindLong(9, fromSource);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(10, extra);
        }
        // Primitive booleans are always bound, as 1 or 0, to match their NOT NULL columns; on
        // reading, any nonzero value turns back into true.
        stmt.bindLong(11, entity.getIsPushMail() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsVoiceRemind() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsTimingSend() ? 1L : 0L);
        // sendTime is a primitive long and is bound unconditionally, because SEND_TIME is NOT
        // NULL.
        stmt.bindLong(14, entity.getSendTime());

        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(15, creatorUid);
        }

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(16, creatorName);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(17, status);
        }

        Integer personStatus = entity.getPersonStatus();
        if (personStatus != null) {
            stmt.bindLong(18, personStatus);
        }

        // A null value stays unbound so the column stores NULL; otherwise true becomes 1 and false
        // becomes 0.
        Boolean personRemind = entity.getPersonRemind();
        if (personRemind != null) {
            stmt.bindLong(19, personRemind ? 1L : 0L);
        }

        Boolean personDelete = entity.getPersonDelete();
        if (personDelete != null) {
            stmt.bindLong(20, personDelete ? 1L : 0L);
        }
        stmt.bindLong(21, entity.getFrequencyType());

        String frequencyTime = entity.getFrequencyTime();
        if (frequencyTime != null) {
            stmt.bindString(22, frequencyTime);
        }
        // Parameter 23 is the last one and fills DAY_INTERVAL, the 23rd column; the number of
        // parameters must equal the number of columns.
        stmt.bindLong(23, entity.getDayInterval());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement. The two must be changed together, or the two write paths will store
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TeamRemindEntity entity) {
        stmt.clearBindings();

        Long remindId = entity.getRemindId();
        if (remindId != null) {
            stmt.bindLong(1, remindId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(3, voiceUrl);
        }

        Integer voiceLength = entity.getVoiceLength();
        if (voiceLength != null) {
            stmt.bindLong(4, voiceLength);
        }

        Long remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindLong(5, remindTime);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }

        Integer remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindLong(7, remindType);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(8, type);
        }

        Integer fromSource = entity.getFromSource();
        if (fromSource != null) {
            stmt.bindLong(9, fromSource);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(10, extra);
        }
        stmt.bindLong(11, entity.getIsPushMail() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsVoiceRemind() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsTimingSend() ? 1L : 0L);
        stmt.bindLong(14, entity.getSendTime());

        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(15, creatorUid);
        }

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(16, creatorName);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(17, status);
        }

        Integer personStatus = entity.getPersonStatus();
        if (personStatus != null) {
            stmt.bindLong(18, personStatus);
        }

        Boolean personRemind = entity.getPersonRemind();
        if (personRemind != null) {
            stmt.bindLong(19, personRemind ? 1L : 0L);
        }

        Boolean personDelete = entity.getPersonDelete();
        if (personDelete != null) {
            stmt.bindLong(20, personDelete ? 1L : 0L);
        }
        stmt.bindLong(21, entity.getFrequencyType());

        String frequencyTime = entity.getFrequencyTime();
        if (frequencyTime != null) {
            stmt.bindString(22, frequencyTime);
        }
        stmt.bindLong(23, entity.getDayInterval());
    }

    /**
     * Reads only the key, from the first of this entity's columns. offset is where those columns
     * start in the cursor, and it is nonzero when a query puts other columns before them.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from one cursor row, passing all 23 values to the constructor in column
     * order. Nullable columns become null through isNull, while NOT NULL columns are read
     * directly. For example, with offset 5, remindId comes from column 5 and dayInterval from
     * column 27.
     */
    @Override
    public TeamRemindEntity readEntity(Cursor cursor, int offset) {
        TeamRemindEntity entity = new TeamRemindEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // remindId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // voiceUrl
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // voiceLength
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // remindTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // remindType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // fromSource
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extra
            cursor.getShort(offset + 10) != 0, // isPushMail
            cursor.getShort(offset + 11) != 0, // isVoiceRemind
            cursor.getShort(offset + 12) != 0, // isTimingSend
            cursor.getLong(offset + 13), // sendTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // creatorUid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // creatorName
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // status
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // personStatus
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // personRemind
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // personDelete
            cursor.getInt(offset + 20), // frequencyType
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // frequencyTime
            cursor.getInt(offset + 22) // dayInterval
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the cursor row, using the same offsets and
     * null handling as the constructor path, so the two methods must change together.
     */
    @Override
    public void readEntity(Cursor cursor, TeamRemindEntity entity, int offset) {
        entity.setRemindId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVoiceUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVoiceLength(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRemindTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRemindType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFromSource(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setExtra(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsPushMail(cursor.getShort(offset + 10) != 0);
        entity.setIsVoiceRemind(cursor.getShort(offset + 11) != 0);
        entity.setIsTimingSend(cursor.getShort(offset + 12) != 0);
        entity.setSendTime(cursor.getLong(offset + 13));
        entity.setCreatorUid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreatorName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStatus(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setPersonStatus(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setPersonRemind(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setPersonDelete(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setFrequencyType(cursor.getInt(offset + 20));
        entity.setFrequencyTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDayInterval(cursor.getInt(offset + 22));
    }

    /**
     * Receives the row id SQLite returned after an insert. Because REMIND_ID aliases the row id,
     * that value is the key, and storing it gives the object the key of its new row.
     */
    @Override
    protected final Long updateKeyAfterInsert(TeamRemindEntity entity, long rowId) {
        entity.setRemindId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity whose remindId has not been set.
     */
    @Override
    public Long getKey(TeamRemindEntity entity) {
        if (entity != null) {
            return entity.getRemindId();
        } else {
            return null;
        }
    }

    /**
     * Becomes true once remindId is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(TeamRemindEntity entity) {
        return entity.getRemindId() != null;
    }

    /**
     * Fixed to true for this entity type; the base class reads this flag.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
