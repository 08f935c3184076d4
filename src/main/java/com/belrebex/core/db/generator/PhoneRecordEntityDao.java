/*
 * Maps PhoneRecordEntity objects to rows of the PHONE_RECORD_ENTITY SQLite table for greenDAO's
 * AbstractDao, keyed by the Long seqId. createTable and dropTable manage the schema. AbstractDao
 * calls bindValues to turn an entity into statement parameters, and calls readKey and readEntity
 * to turn cursor rows back into entities. Column position is the shared contract: the ordinal in
 * Properties, the CREATE TABLE order, the bind index minus one and the cursor step must all agree.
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
 * DAO for table "PHONE_RECORD_ENTITY".
 */
public class PhoneRecordEntityDao extends AbstractDao<PhoneRecordEntity, Long> {

    public static final String TABLENAME = "PHONE_RECORD_ENTITY";

    /**
     * Properties of entity PhoneRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 fix each column's position. The bind index is the ordinal plus one and
         * the cursor index is offset plus the ordinal, so Topic (ordinal 4) binds at 5 and reads
         * at offset + 4. Only SeqId is flagged as the key, and its column is SEQ_ID rather than
         * _id.
         */
        public final static Property SeqId = new Property(0, Long.class, "seqId", true, "SEQ_ID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Duration = new Property(2, int.class, "duration", false, "DURATION");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property Topic = new Property(4, String.class, "topic", false, "TOPIC");
        public final static Property MemberJson = new Property(5, String.class, "memberJson", false, "MEMBER_JSON");
        public final static Property MeetId = new Property(6, String.class, "meetId", false, "MEET_ID");
        public final static Property Date = new Property(7, String.class, "date", false, "DATE");
        public final static Property Md5Tag = new Property(8, String.class, "md5Tag", false, "MD5_TAG");
        public final static Property Department = new Property(9, String.class, "department", false, "DEPARTMENT");
        public final static Property CreateId = new Property(10, String.class, "createId", false, "CREATE_ID");
    }

    public PhoneRecordEntityDao(DaoConfig config) {
        super(config);
    }

    public PhoneRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SEQ_ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the SQLite rowid. An
        // insert with a NULL key gets the largest rowid plus one, which can reuse the id of a
        // deleted last row. The int and long fields are NOT NULL; the String fields accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_RECORD_ENTITY\" (" +
                "\"SEQ_ID\" INTEGER PRIMARY KEY ," + // 0: seqId
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"DURATION\" INTEGER NOT NULL ," + // 2: duration
                "\"TIME\" INTEGER NOT NULL ," + // 3: time
                "\"TOPIC\" TEXT," + // 4: topic
                "\"MEMBER_JSON\" TEXT," + // 5: memberJson
                "\"MEET_ID\" TEXT," + // 6: meetId
                "\"DATE\" TEXT," + // 7: date
                "\"MD5_TAG\" TEXT," + // 8: md5Tag
                "\"DEPARTMENT\" TEXT," + // 9: department
                "\"CREATE_ID\" TEXT);"); // 10: createId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent; without it, dropping a
        // missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHONE_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneRecordEntity entity) {
        // AbstractDao can reuse one compiled statement for many entities, so clearing first makes
        // every skipped null field bind as SQL NULL. Otherwise it would keep the previous entity's
        // value: a record with topic null inserted after one with topic "a" would store "a".
        stmt.clearBindings();

        Long seqId = entity.getSeqId();
        // Leaving parameter 1 unbound writes NULL to SEQ_ID, which lets SQLite choose the key.
        if (seqId != null) {
            stmt.bindLong(1, seqId);
        }
        // Primitives are always bound, so an unset type, duration or time is stored as 0.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getDuration());
        stmt.bindLong(4, entity.getTime());

        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(5, topic);
        }

        String memberJson = entity.getMemberJson();
        if (memberJson != null) {
            stmt.bindString(6, memberJson);
        }

        String meetId = entity.getMeetId();
        if (meetId != null) {
            stmt.bindString(7, meetId);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }

        String md5Tag = entity.getMd5Tag();
        if (md5Tag != null) {
            stmt.bindString(9, md5Tag);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(10, department);
        }

        String createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindString(11, createId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneRecordEntity entity) {
        stmt.clearBindings();

        Long seqId = entity.getSeqId();
        if (seqId != null) {
            stmt.bindLong(1, seqId);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getDuration());
        stmt.bindLong(4, entity.getTime());

        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(5, topic);
        }

        String memberJson = entity.getMemberJson();
        if (memberJson != null) {
            stmt.bindString(6, memberJson);
        }

        String meetId = entity.getMeetId();
        if (meetId != null) {
            stmt.bindString(7, meetId);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }

        String md5Tag = entity.getMd5Tag();
        if (md5Tag != null) {
            stmt.bindString(9, md5Tag);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(10, department);
        }

        String createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindString(11, createId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and returns null when SEQ_ID is NULL, so callers can tell an
        // absent key from 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PhoneRecordEntity readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column within the cursor, so a row may carry
        // other columns before it. Values go to the constructor by position, in column order.
        PhoneRecordEntity entity = new PhoneRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // seqId
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // duration
            cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // topic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // memberJson
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // meetId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // date
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // md5Tag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // department
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // createId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhoneRecordEntity entity, int offset) {
        // Refreshes an existing instance in place with the same mapping as the constructor path;
        // both readEntity variants must change together.
        entity.setSeqId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setDuration(cursor.getInt(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setTopic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMemberJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMeetId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMd5Tag(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDepartment(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(PhoneRecordEntity entity, long rowId) {
        // rowId is the new row's SQLite rowid, which equals SEQ_ID because that column is INTEGER
        // PRIMARY KEY. Storing it lets later update and delete calls find the row. For example,
        // inserting with seqId null may yield rowId 7, after which getSeqId() returns 7.
        entity.setSeqId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhoneRecordEntity entity) {
        if (entity != null) {
            return entity.getSeqId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhoneRecordEntity entity) {
        // Unlike getKey, this expects a non-null entity. It returns true once seqId is set,
        // whether by a caller or by updateKeyAfterInsert.
        return entity.getSeqId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
