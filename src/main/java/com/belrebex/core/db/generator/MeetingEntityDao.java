/*
 * Persists MeetingEntity objects in MEETING_ENTITY, a 35-column table keyed by MEETING_ID that
 * holds text, numeric and flag fields of a meeting. The two bindValues overloads write the fields
 * to statement positions 1 to 35 and the readEntity pair reads them back from cursor offsets 0 to
 * 34, so Property ordinal n, createTable column n, bind position n + 1 and offset + n name the
 * same field. Flags are stored as INTEGER 0 or 1. Primitive fields sit in NOT NULL columns and
 * skip null checks; boxed fields (Long, Integer, Boolean, String) may be null and are stored as
 * NULL.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.MeetingEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEETING_ENTITY".
 */
public class MeetingEntityDao extends AbstractDao<MeetingEntity, Long> {

    /**
     * Kept equal to the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "MEETING_ENTITY";

    /**
     * Properties of entity MeetingEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a Long, null until the meeting has a row; unlike the auto-incremented tables,
         * a value set by the caller is stored as is.
         */
        public final static Property MeetingId = new Property(0, Long.class, "meetingId", true, "MEETING_ID");
        public final static Property OrgId = new Property(1, long.class, "orgId", false, "ORG_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        /**
         * beginTime, endTime and createTime are boxed Longs, so each may be absent and stored as
         * NULL.
         */
        public final static Property BeginTime = new Property(4, Long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(5, Long.class, "endTime", false, "END_TIME");
        public final static Property CreateTime = new Property(6, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property CreatorUid = new Property(7, String.class, "creatorUid", false, "CREATOR_UID");
        public final static Property CreatorName = new Property(8, String.class, "creatorName", false, "CREATOR_NAME");
        /**
         * status, remindType, remindMin, voiceLength, signModel and personStatus use Integer and
         * are nullable, while signType, signs and comments use int and map to NOT NULL columns.
         */
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
        public final static Property RemindType = new Property(10, Integer.class, "remindType", false, "REMIND_TYPE");
        public final static Property RemindMin = new Property(11, Integer.class, "remindMin", false, "REMIND_MIN");
        /**
         * A primitive long in a NOT NULL column; it is bound and read without a null test, so it
         * cannot express a missing value.
         */
        public final static Property RemindAgainTime = new Property(12, long.class, "remindAgainTime", false, "REMIND_AGAIN_TIME");
        public final static Property VoiceUrl = new Property(13, String.class, "voiceUrl", false, "VOICE_URL");
        public final static Property VoiceLength = new Property(14, Integer.class, "voiceLength", false, "VOICE_LENGTH");
        /**
         * The primitive boolean fields (isVoiceRemind, isPushMail, bigSignUped, meetNeed,
         * openLeaveApprove) are stored as NOT NULL INTEGER 0 or 1.
         */
        public final static Property IsVoiceRemind = new Property(15, boolean.class, "isVoiceRemind", false, "IS_VOICE_REMIND");
        public final static Property IsPushMail = new Property(16, boolean.class, "isPushMail", false, "IS_PUSH_MAIL");
        /**
         * isSign, personRemind and personDelete are Boolean and thus three-state: true, false, or
         * null stored as NULL.
         */
        public final static Property IsSign = new Property(17, Boolean.class, "isSign", false, "IS_SIGN");
        /**
         * signType is an int in a NOT NULL column, unlike signModel right after it, which is a
         * nullable Integer.
         */
        public final static Property SignType = new Property(18, int.class, "signType", false, "SIGN_TYPE");
        public final static Property SignModel = new Property(19, Integer.class, "signModel", false, "SIGN_MODEL");
        public final static Property SignCode = new Property(20, String.class, "signCode", false, "SIGN_CODE");
        public final static Property Signs = new Property(21, int.class, "signs", false, "SIGNS");
        public final static Property BigSignUped = new Property(22, boolean.class, "bigSignUped", false, "BIG_SIGN_UPED");
        public final static Property Comments = new Property(23, int.class, "comments", false, "COMMENTS");
        /**
         * meetingRoomId, roomAddrId and roomOrgId are primitive longs bound on every write.
         */
        public final static Property MeetingRoomId = new Property(24, long.class, "meetingRoomId", false, "MEETING_ROOM_ID");
        public final static Property RoomAddrId = new Property(25, long.class, "roomAddrId", false, "ROOM_ADDR_ID");
        public final static Property RoomOrgId = new Property(26, long.class, "roomOrgId", false, "ROOM_ORG_ID");
        public final static Property RoomName = new Property(27, String.class, "roomName", false, "ROOM_NAME");
        public final static Property MeetNeed = new Property(28, boolean.class, "meetNeed", false, "MEET_NEED");
        public final static Property OpenLeaveApprove = new Property(29, boolean.class, "openLeaveApprove", false, "OPEN_LEAVE_APPROVE");
        public final static Property PersonStatus = new Property(30, Integer.class, "personStatus", false, "PERSON_STATUS");
        public final static Property PersonRemind = new Property(31, Boolean.class, "personRemind", false, "PERSON_REMIND");
        public final static Property PersonDelete = new Property(32, Boolean.class, "personDelete", false, "PERSON_DELETE");
        /**
         * attachments and minutes are text columns; the DAO stores whatever String the entity
         * holds, without parsing it.
         */
        public final static Property Attachments = new Property(33, String.class, "attachments", false, "ATTACHMENTS");
        public final static Property Minutes = new Property(34, String.class, "minutes", false, "MINUTES");
    }

    public MeetingEntityDao(DaoConfig config) {
        super(config);
    }

    public MeetingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this against an existing table fails with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MEETING_ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite assigns a key when it
        // is inserted as NULL and may reuse the id of a deleted row, while a supplied id is kept.
        // No index besides the key is created, so lookups by other columns scan the table. SQLite
        // has no boolean type, hence the INTEGER columns for the flag fields.
        db.execSQL("CREATE TABLE " + constraint + "\"MEETING_ENTITY\" (" +
                "\"MEETING_ID\" INTEGER PRIMARY KEY ," + // 0: meetingId
                "\"ORG_ID\" INTEGER NOT NULL ," + // 1: orgId
                "\"CONTENT\" TEXT," + // 2: content
                "\"ADDRESS\" TEXT," + // 3: address
                "\"BEGIN_TIME\" INTEGER," + // 4: beginTime
                "\"END_TIME\" INTEGER," + // 5: endTime
                "\"CREATE_TIME\" INTEGER," + // 6: createTime
                "\"CREATOR_UID\" TEXT," + // 7: creatorUid
                "\"CREATOR_NAME\" TEXT," + // 8: creatorName
                "\"STATUS\" INTEGER," + // 9: status
                "\"REMIND_TYPE\" INTEGER," + // 10: remindType
                "\"REMIND_MIN\" INTEGER," + // 11: remindMin
                "\"REMIND_AGAIN_TIME\" INTEGER NOT NULL ," + // 12: remindAgainTime
                "\"VOICE_URL\" TEXT," + // 13: voiceUrl
                "\"VOICE_LENGTH\" INTEGER," + // 14: voiceLength
                "\"IS_VOICE_REMIND\" INTEGER NOT NULL ," + // 15: isVoiceRemind
                "\"IS_PUSH_MAIL\" INTEGER NOT NULL ," + // 16: isPushMail
                "\"IS_SIGN\" INTEGER," + // 17: isSign
                "\"SIGN_TYPE\" INTEGER NOT NULL ," + // 18: signType
                "\"SIGN_MODEL\" INTEGER," + // 19: signModel
                "\"SIGN_CODE\" TEXT," + // 20: signCode
                "\"SIGNS\" INTEGER NOT NULL ," + // 21: signs
                "\"BIG_SIGN_UPED\" INTEGER NOT NULL ," + // 22: bigSignUped
                "\"COMMENTS\" INTEGER NOT NULL ," + // 23: comments
                "\"MEETING_ROOM_ID\" INTEGER NOT NULL ," + // 24: meetingRoomId
                "\"ROOM_ADDR_ID\" INTEGER NOT NULL ," + // 25: roomAddrId
                "\"ROOM_ORG_ID\" INTEGER NOT NULL ," + // 26: roomOrgId
                "\"ROOM_NAME\" TEXT," + // 27: roomName
                "\"MEET_NEED\" INTEGER NOT NULL ," + // 28: meetNeed
                "\"OPEN_LEAVE_APPROVE\" INTEGER NOT NULL ," + // 29: openLeaveApprove
                "\"PERSON_STATUS\" INTEGER," + // 30: personStatus
                "\"PERSON_REMIND\" INTEGER," + // 31: personRemind
                "\"PERSON_DELETE\" INTEGER," + // 32: personDelete
                "\"ATTACHMENTS\" TEXT," + // 33: attachments
                "\"MINUTES\" TEXT);"); // 34: minutes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping a missing table a no-op; without it the call fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEETING_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeetingEntity entity) {
        // The statement is shared across entities, so bindings are cleared first; every nullable
        // field skipped below then becomes NULL instead of inheriting the previous meeting's
        // value.
        stmt.clearBindings();

        // A null meetingId leaves position 1 as NULL, letting SQLite choose the key on insert;
        // updateKeyAfterInsert then writes it back.
        Long meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindLong(1, meetingId);
        }
        stmt.bindLong(2, entity.getOrgId());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(5, beginTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(6, endTime);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }

        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(8, creatorUid);
        }

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(9, creatorName);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            // Integer values are unboxed and widened to long; reading uses getInt, so they come
            // back unchanged.
            stmt.bindLong(10, status);
        }

        Integer remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindLong(11, remindType);
        }

        Integer remindMin = entity.getRemindMin();
        if (remindMin != null) {
            stmt.bindLong(12, remindMin);
        }
        // remindAgainTime is bound on every call; as a primitive it cannot be null, so the column
        // receives whatever value the field holds.
        stmt.bindLong(13, entity.getRemindAgainTime());

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(14, voiceUrl);
        }

        Integer voiceLength = entity.getVoiceLength();
        if (voiceLength != null) {
            stmt.bindLong(15, voiceLength);
        }
        // A primitive flag is stored as 1L for true and 0L for false; readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(16, entity.getIsVoiceRemind() ? 1L : 0L);
        stmt.bindLong(17, entity.getIsPushMail() ? 1L : 0L);

        Boolean isSign = entity.getIsSign();
        if (isSign != null) {
            // A Boolean is bound only when set: true becomes 1, false 0, and null stays unbound so
            // the column holds NULL, keeping all three states apart on reading.
            stmt.bindLong(18, isSign ? 1L: 0L);
        }
        stmt.bindLong(19, entity.getSignType());

        Integer signModel = entity.getSignModel();
        if (signModel != null) {
            stmt.bindLong(20, signModel);
        }

        String signCode = entity.getSignCode();
        if (signCode != null) {
            stmt.bindString(21, signCode);
        }
        // signs and comments are ints widened to long and bound on every call.
        stmt.bindLong(22, entity.getSigns());
        // bigSignUped is a NOT NULL flag written as 1 or 0.
        stmt.bindLong(23, entity.getBigSignUped() ? 1L : 0L);
        stmt.bindLong(24, entity.getComments());
        // The three room ids are primitive longs and are bound even when zero; a 0 is stored as 0,
        // not NULL.
        stmt.bindLong(25, entity.getMeetingRoomId());
        stmt.bindLong(26, entity.getRoomAddrId());
        stmt.bindLong(27, entity.getRoomOrgId());

        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(28, roomName);
        }
        // meetNeed and openLeaveApprove follow the same 1 or 0 encoding as the other primitive
        // flags.
        stmt.bindLong(29, entity.getMeetNeed() ? 1L : 0L);
        stmt.bindLong(30, entity.getOpenLeaveApprove() ? 1L : 0L);

        Integer personStatus = entity.getPersonStatus();
        if (personStatus != null) {
            stmt.bindLong(31, personStatus);
        }

        Boolean personRemind = entity.getPersonRemind();
        if (personRemind != null) {
            stmt.bindLong(32, personRemind ? 1L: 0L);
        }

        Boolean personDelete = entity.getPersonDelete();
        if (personDelete != null) {
            // personDelete, like personRemind above, keeps null as NULL rather than collapsing it
            // to 0.
            stmt.bindLong(33, personDelete ? 1L: 0L);
        }

        String attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(34, attachments);
        }

        String minutes = entity.getMinutes();
        if (minutes != null) {
            // The last position is 35 for ordinal 34; adding a column means extending both bind
            // overloads, both readEntity methods, Properties and createTable in the same order.
            stmt.bindString(35, minutes);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeetingEntity entity) {
        // Repeats the DatabaseStatement overload for Android's SQLiteStatement; the two must bind
        // the same positions or rows written through each path will differ.
        stmt.clearBindings();

        Long meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindLong(1, meetingId);
        }
        stmt.bindLong(2, entity.getOrgId());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(5, beginTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(6, endTime);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }

        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(8, creatorUid);
        }

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(9, creatorName);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }

        Integer remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindLong(11, remindType);
        }

        Integer remindMin = entity.getRemindMin();
        if (remindMin != null) {
            stmt.bindLong(12, remindMin);
        }
        stmt.bindLong(13, entity.getRemindAgainTime());

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(14, voiceUrl);
        }

        Integer voiceLength = entity.getVoiceLength();
        if (voiceLength != null) {
            stmt.bindLong(15, voiceLength);
        }
        stmt.bindLong(16, entity.getIsVoiceRemind() ? 1L : 0L);
        stmt.bindLong(17, entity.getIsPushMail() ? 1L : 0L);

        Boolean isSign = entity.getIsSign();
        if (isSign != null) {
            stmt.bindLong(18, isSign ? 1L: 0L);
        }
        stmt.bindLong(19, entity.getSignType());

        Integer signModel = entity.getSignModel();
        if (signModel != null) {
            stmt.bindLong(20, signModel);
        }

        String signCode = entity.getSignCode();
        if (signCode != null) {
            stmt.bindString(21, signCode);
        }
        // Same primitive bindings as in the other overload; positions 22 to 27 hold signs,
        // bigSignUped, comments and the three room ids.
        stmt.bindLong(22, entity.getSigns());
        stmt.bindLong(23, entity.getBigSignUped() ? 1L : 0L);
        stmt.bindLong(24, entity.getComments());
        stmt.bindLong(25, entity.getMeetingRoomId());
        stmt.bindLong(26, entity.getRoomAddrId());
        stmt.bindLong(27, entity.getRoomOrgId());

        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(28, roomName);
        }
        stmt.bindLong(29, entity.getMeetNeed() ? 1L : 0L);
        stmt.bindLong(30, entity.getOpenLeaveApprove() ? 1L : 0L);

        Integer personStatus = entity.getPersonStatus();
        if (personStatus != null) {
            stmt.bindLong(31, personStatus);
        }

        Boolean personRemind = entity.getPersonRemind();
        if (personRemind != null) {
            stmt.bindLong(32, personRemind ? 1L: 0L);
        }

        Boolean personDelete = entity.getPersonDelete();
        if (personDelete != null) {
            stmt.bindLong(33, personDelete ? 1L: 0L);
        }

        String attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(34, attachments);
        }

        String minutes = entity.getMinutes();
        if (minutes != null) {
            stmt.bindString(35, minutes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads MEETING_ID at offset + 0; offset is where this entity's 35 columns begin in the
        // row, so with offset 2 the key is column 2 and minutes column 36.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MeetingEntity readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull before reading, so NULL becomes null; NOT
        // NULL columns go straight into primitive parameters. Flags are read with getShort != 0,
        // so a stored 1, or a 2, gives true and only 0 gives false. Arguments follow the column
        // order, e.g. with offset 0 remindAgainTime is column 12 and signType column 18.
        MeetingEntity entity = new MeetingEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // meetingId
            cursor.getLong(offset + 1), // orgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // beginTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // endTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // creatorUid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // creatorName
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // remindType
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // remindMin
            cursor.getLong(offset + 12), // remindAgainTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // voiceUrl
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // voiceLength
            cursor.getShort(offset + 15) != 0, // isVoiceRemind
            cursor.getShort(offset + 16) != 0, // isPushMail
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isSign
            cursor.getInt(offset + 18), // signType
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // signModel
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // signCode
            cursor.getInt(offset + 21), // signs
            cursor.getShort(offset + 22) != 0, // bigSignUped
            cursor.getInt(offset + 23), // comments
            cursor.getLong(offset + 24), // meetingRoomId
            cursor.getLong(offset + 25), // roomAddrId
            cursor.getLong(offset + 26), // roomOrgId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // roomName
            cursor.getShort(offset + 28) != 0, // meetNeed
            cursor.getShort(offset + 29) != 0, // openLeaveApprove
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // personStatus
            cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0, // personRemind
            cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0, // personDelete
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // attachments
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34) // minutes
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MeetingEntity entity, int offset) {
        // Refreshes an existing instance in place with the same offsets and null rules as the
        // constructor path; every field, including meetingId, is overwritten.
        entity.setMeetingId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrgId(cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBeginTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCreatorUid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatorName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRemindType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setRemindMin(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // Read without a null check; its NOT NULL column guarantees a value is present.
        entity.setRemindAgainTime(cursor.getLong(offset + 12));
        entity.setVoiceUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVoiceLength(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        // NOT NULL flag columns: non-zero reads as true, 0 as false.
        entity.setIsVoiceRemind(cursor.getShort(offset + 15) != 0);
        entity.setIsPushMail(cursor.getShort(offset + 16) != 0);
        // Nullable flag: NULL keeps isSign null, 0 gives false and any other value true.
        entity.setIsSign(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setSignType(cursor.getInt(offset + 18));
        entity.setSignModel(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setSignCode(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // signs and comments come back through getInt, matching the bindLong of their int values.
        entity.setSigns(cursor.getInt(offset + 21));
        entity.setBigSignUped(cursor.getShort(offset + 22) != 0);
        entity.setComments(cursor.getInt(offset + 23));
        // Room ids are read directly as longs because their columns are NOT NULL.
        entity.setMeetingRoomId(cursor.getLong(offset + 24));
        entity.setRoomAddrId(cursor.getLong(offset + 25));
        entity.setRoomOrgId(cursor.getLong(offset + 26));
        entity.setRoomName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setMeetNeed(cursor.getShort(offset + 28) != 0);
        entity.setOpenLeaveApprove(cursor.getShort(offset + 29) != 0);
        // personStatus, personRemind and personDelete stay null when their columns are NULL, so an
        // unset value survives a round trip.
        entity.setPersonStatus(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setPersonRemind(cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0);
        entity.setPersonDelete(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setAttachments(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // Offset + 34 is the last column of this entity; any columns after it in the row are not
        // read here.
        entity.setMinutes(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
    }

    @Override
    protected final Long updateKeyAfterInsert(MeetingEntity entity, long rowId) {
        // Sets the SQLite row id returned by an insert as meetingId, so a meeting inserted with a
        // null key carries the chosen id; the same id is returned.
        entity.setMeetingId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MeetingEntity entity) {
        // A null entity and an entity without meetingId both give null.
        if (entity != null) {
            return entity.getMeetingId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeetingEntity entity) {
        // Reads meetingId without checking entity, so a non-null argument is required.
        return entity.getMeetingId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao refresh existing MeetingEntity instances through the
        // three-argument readEntity.
        return true;
    }

}
