/*
 * Maps memo records between MemoEntity objects and the MEMO_ENTITY SQLite table, as a greenDAO
 * AbstractDao. Each of its thirteen columns keeps one ordinal across the Properties list, the
 * CREATE TABLE order, the 1-based bind index in both bindValues overloads, and the cursor offset
 * in readKey and the two readEntity methods. Adding or reordering a column therefore means editing
 * all of these in step. createTable must run before statements are bound, and memoId is filled
 * from the SQLite row id once a row is inserted.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.MemoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEMO_ENTITY".
 */
public class MemoEntityDao extends AbstractDao<MemoEntity, Long> {

    public static final String TABLENAME = "MEMO_ENTITY";

    /**
     * Properties of entity MemoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * memoId is the only key property. remindTime and remindType use boxed Long and Integer so
         * they can be null, while fromSource, duration, isVoiceRemind, frequencyType and
         * dayInterval use primitives and map to NOT NULL columns.
         */
        public final static Property MemoId = new Property(0, Long.class, "memoId", true, "MEMO_ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property RemindTime = new Property(2, Long.class, "remindTime", false, "REMIND_TIME");
        public final static Property RemindType = new Property(3, Integer.class, "remindType", false, "REMIND_TYPE");
        public final static Property FromSource = new Property(4, int.class, "fromSource", false, "FROM_SOURCE");
        public final static Property Extra = new Property(5, String.class, "extra", false, "EXTRA");
        public final static Property VoiceUrl = new Property(6, String.class, "voiceUrl", false, "VOICE_URL");
        public final static Property VoiceBand = new Property(7, String.class, "voiceBand", false, "VOICE_BAND");
        public final static Property Duration = new Property(8, int.class, "duration", false, "DURATION");
        public final static Property IsVoiceRemind = new Property(9, boolean.class, "isVoiceRemind", false, "IS_VOICE_REMIND");
        public final static Property FrequencyType = new Property(10, int.class, "frequencyType", false, "FREQUENCY_TYPE");
        public final static Property FrequencyTime = new Property(11, String.class, "frequencyTime", false, "FREQUENCY_TIME");
        public final static Property DayInterval = new Property(12, int.class, "dayInterval", false, "DAY_INTERVAL");
    }

    public MemoEntityDao(DaoConfig config) {
        super(config);
    }

    public MemoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, so a repeated call passes instead
        // of failing on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MEMO_ID as INTEGER PRIMARY KEY is SQLite's row id, so a NULL inserted there gets a fresh
        // id. REMIND_TIME and REMIND_TYPE lack NOT NULL, which matches their boxed types.
        db.execSQL("CREATE TABLE " + constraint + "\"MEMO_ENTITY\" (" +
                "\"MEMO_ID\" INTEGER PRIMARY KEY ," + // 0: memoId
                "\"CONTENT\" TEXT," + // 1: content
                "\"REMIND_TIME\" INTEGER," + // 2: remindTime
                "\"REMIND_TYPE\" INTEGER," + // 3: remindType
                "\"FROM_SOURCE\" INTEGER NOT NULL ," + // 4: fromSource
                "\"EXTRA\" TEXT," + // 5: extra
                "\"VOICE_URL\" TEXT," + // 6: voiceUrl
                "\"VOICE_BAND\" TEXT," + // 7: voiceBand
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"IS_VOICE_REMIND\" INTEGER NOT NULL ," + // 9: isVoiceRemind
                "\"FREQUENCY_TYPE\" INTEGER NOT NULL ," + // 10: frequencyType
                "\"FREQUENCY_TIME\" TEXT," + // 11: frequencyTime
                "\"DAY_INTERVAL\" INTEGER NOT NULL);"); // 12: dayInterval
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes SQLite fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MemoEntity entity) {
        // The skipped nulls below rely on this step, because cleared parameters bind as NULL.
        // Otherwise, leftover values from a previous entity on a reused statement would be
        // written.
        stmt.clearBindings();

        Long memoId = entity.getMemoId();
        // If memoId is null, parameter 1 stays NULL and SQLite chooses the key on insert;
        // updateKeyAfterInsert then copies it back.
        if (memoId != null) {
            stmt.bindLong(1, memoId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        Long remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindLong(3, remindTime);
        }

        // The Integer is widened to long by bindLong and is read back with getInt. A null
        // remindType leaves index 4 NULL.
        Integer remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindLong(4, remindType);
        }
        stmt.bindLong(5, entity.getFromSource());

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(6, extra);
        }

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(7, voiceUrl);
        }

        String voiceBand = entity.getVoiceBand();
        if (voiceBand != null) {
            stmt.bindString(8, voiceBand);
        }
        stmt.bindLong(9, entity.getDuration());
        // isVoiceRemind, ordinal 9, goes to index 10 as 1 or 0; on reading, getShort is compared
        // to 0, so any non-zero value gives true.
        stmt.bindLong(10, entity.getIsVoiceRemind() ? 1L : 0L);
        // The bind index is the ordinal plus one throughout. For example, frequencyType has
        // ordinal 10 and is bound at 11, and dayInterval has ordinal 12 and is bound at 13.
        stmt.bindLong(11, entity.getFrequencyType());

        String frequencyTime = entity.getFrequencyTime();
        if (frequencyTime != null) {
            stmt.bindString(12, frequencyTime);
        }
        stmt.bindLong(13, entity.getDayInterval());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MemoEntity entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement, so both must
        // be kept in step when columns change.
        stmt.clearBindings();

        Long memoId = entity.getMemoId();
        if (memoId != null) {
            stmt.bindLong(1, memoId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        Long remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindLong(3, remindTime);
        }

        Integer remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindLong(4, remindType);
        }
        stmt.bindLong(5, entity.getFromSource());

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(6, extra);
        }

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(7, voiceUrl);
        }

        String voiceBand = entity.getVoiceBand();
        if (voiceBand != null) {
            stmt.bindString(8, voiceBand);
        }
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.getIsVoiceRemind() ? 1L : 0L);
        stmt.bindLong(11, entity.getFrequencyType());

        String frequencyTime = entity.getFrequencyTime();
        if (frequencyTime != null) {
            stmt.bindString(12, frequencyTime);
        }
        stmt.bindLong(13, entity.getDayInterval());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and memoId sits at offset
        // + 0. With offset 5, memoId comes from column 5 and dayInterval from column 17.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MemoEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns, including remindTime and remindType, are tested with isNull so a NULL
        // becomes null instead of a number, while NOT NULL columns are read directly. Arguments
        // follow the property ordinals 0 to 12.
        MemoEntity entity = new MemoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // memoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // remindTime
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // remindType
            cursor.getInt(offset + 4), // fromSource
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // extra
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // voiceUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // voiceBand
            cursor.getInt(offset + 8), // duration
            cursor.getShort(offset + 9) != 0, // isVoiceRemind
            cursor.getInt(offset + 10), // frequencyType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // frequencyTime
            cursor.getInt(offset + 12) // dayInterval
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MemoEntity entity, int offset) {
        // Refills an existing instance from the same columns as the constructor form, setting
        // every field so none keeps a value from before.
        entity.setMemoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemindTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRemindType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFromSource(cursor.getInt(offset + 4));
        entity.setExtra(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVoiceUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVoiceBand(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.getInt(offset + 8));
        entity.setIsVoiceRemind(cursor.getShort(offset + 9) != 0);
        entity.setFrequencyType(cursor.getInt(offset + 10));
        entity.setFrequencyTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDayInterval(cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(MemoEntity entity, long rowId) {
        // rowId is the id SQLite gave the inserted row, which is MEMO_ID itself. For example, if
        // SQLite assigns 12, memoId becomes 12 and 12 is returned as the key.
        entity.setMemoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MemoEntity entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getMemoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MemoEntity entity) {
        // Calls getMemoId directly, so entity must be non-null; a null memoId counts as having no
        // key.
        return entity.getMemoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, and entities here are changed through setters by the refill form of
        // readEntity and by updateKeyAfterInsert.
        return true;
    }

}
