/*
 * Maps BookMeetingRoomEntity objects to the BOOK_MEETING_ROOM_ENTITY table through greenDAO's
 * AbstractDao, with the Long bid as key. The bind methods write fields into statement positions 1
 * to 17, and the read methods take them back from cursor columns offset to offset plus 16, both in
 * the order set by Properties. Object fields such as the names and purpose may be null and are
 * stored as NULL. The primitive long and boolean fields map to NOT NULL columns and are always
 * written, booleans as 1 or 0. On insert, the row id SQLite assigns becomes the entity's bid.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.BookMeetingRoomEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_MEETING_ROOM_ENTITY".
 */
public class BookMeetingRoomEntityDao extends AbstractDao<BookMeetingRoomEntity, Long> {

    /**
     * Table name shared with the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "BOOK_MEETING_ROOM_ENTITY";

    /**
     * Properties of entity BookMeetingRoomEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 and the only primary key; its Long type lets an unsaved entity have no key.
         */
        public final static Property Bid = new Property(0, Long.class, "bid", true, "BID");
        /**
         * Primitive long properties like this one have NOT NULL columns and are never skipped when
         * binding.
         */
        public final static Property RoomId = new Property(1, long.class, "roomId", false, "ROOM_ID");
        public final static Property RoomName = new Property(2, String.class, "roomName", false, "ROOM_NAME");
        public final static Property OrgId = new Property(3, long.class, "orgId", false, "ORG_ID");
        public final static Property Uid = new Property(4, String.class, "uid", false, "UID");
        public final static Property UserName = new Property(5, String.class, "userName", false, "USER_NAME");
        public final static Property Purpose = new Property(6, String.class, "purpose", false, "PURPOSE");
        public final static Property BeginTime = new Property(7, long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(8, long.class, "endTime", false, "END_TIME");
        public final static Property MeetingInviteId = new Property(9, long.class, "meetingInviteId", false, "MEETING_INVITE_ID");
        /**
         * The four boolean flags, indices 10 to 13, are kept in INTEGER columns as 1 or 0.
         */
        public final static Property IsOver = new Property(10, boolean.class, "isOver", false, "IS_OVER");
        public final static Property IsPushed = new Property(11, boolean.class, "isPushed", false, "IS_PUSHED");
        public final static Property IsCanceled = new Property(12, boolean.class, "isCanceled", false, "IS_CANCELED");
        public final static Property IsDisabled = new Property(13, boolean.class, "isDisabled", false, "IS_DISABLED");
        /**
         * Property names keep the underscore form of the entity's fields, such as disable_name,
         * and of the matching getters and setters.
         */
        public final static Property Disable_name = new Property(14, String.class, "disable_name", false, "DISABLE_NAME");
        public final static Property Disable_uid = new Property(15, String.class, "disable_uid", false, "DISABLE_UID");
        public final static Property Disable_reason = new Property(16, String.class, "disable_reason", false, "DISABLE_REASON");
    }

    public BookMeetingRoomEntityDao(DaoConfig config) {
        super(config);
    }

    public BookMeetingRoomEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // BID is INTEGER PRIMARY KEY, which in SQLite makes it an alias of the row id, so an
        // insert with BID NULL gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_MEETING_ROOM_ENTITY\" (" +
                "\"BID\" INTEGER PRIMARY KEY ," + // 0: bid
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 1: roomId
                "\"ROOM_NAME\" TEXT," + // 2: roomName
                "\"ORG_ID\" INTEGER NOT NULL ," + // 3: orgId
                "\"UID\" TEXT," + // 4: uid
                "\"USER_NAME\" TEXT," + // 5: userName
                "\"PURPOSE\" TEXT," + // 6: purpose
                "\"BEGIN_TIME\" INTEGER NOT NULL ," + // 7: beginTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 8: endTime
                "\"MEETING_INVITE_ID\" INTEGER NOT NULL ," + // 9: meetingInviteId
                "\"IS_OVER\" INTEGER NOT NULL ," + // 10: isOver
                "\"IS_PUSHED\" INTEGER NOT NULL ," + // 11: isPushed
                "\"IS_CANCELED\" INTEGER NOT NULL ," + // 12: isCanceled
                "\"IS_DISABLED\" INTEGER NOT NULL ," + // 13: isDisabled
                "\"DISABLE_NAME\" TEXT," + // 14: disable_name
                "\"DISABLE_UID\" TEXT," + // 15: disable_uid
                "\"DISABLE_REASON\" TEXT);"); // 16: disable_reason
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and every row in it. With ifExists false the statement fails when the
        // table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_MEETING_ROOM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookMeetingRoomEntity entity) {
        // Clears old bindings so that a null field left unbound reads as NULL rather than as the
        // previous entity's value.
        stmt.clearBindings();

        // A null bid stays unbound, so the insert gets a fresh row id; a bid that is set is
        // written as given.
        Long bid = entity.getBid();
        if (bid != null) {
            stmt.bindLong(1, bid);
        }
        // roomId is primitive and always bound, so an unset value goes in as 0.
        stmt.bindLong(2, entity.getRoomId());

        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(3, roomName);
        }
        stmt.bindLong(4, entity.getOrgId());

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(6, userName);
        }

        String purpose = entity.getPurpose();
        if (purpose != null) {
            stmt.bindString(7, purpose);
        }
        // beginTime, endTime and meetingInviteId go to positions 8 to 10 unchanged.
        stmt.bindLong(8, entity.getBeginTime());
        stmt.bindLong(9, entity.getEndTime());
        stmt.bindLong(10, entity.getMeetingInviteId());
        // Booleans become 1L or 0L, so isOver true is stored as 1 at position 11.
        stmt.bindLong(11, entity.getIsOver() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsPushed() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsCanceled() ? 1L : 0L);
        stmt.bindLong(14, entity.getIsDisabled() ? 1L : 0L);

        String disable_name = entity.getDisable_name();
        if (disable_name != null) {
            stmt.bindString(15, disable_name);
        }

        String disable_uid = entity.getDisable_uid();
        if (disable_uid != null) {
            stmt.bindString(16, disable_uid);
        }

        String disable_reason = entity.getDisable_reason();
        if (disable_reason != null) {
            // disable_reason, index 16, is the last column and binds at 17.
            stmt.bindString(17, disable_reason);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookMeetingRoomEntity entity) {
        stmt.clearBindings();

        Long bid = entity.getBid();
        if (bid != null) {
            stmt.bindLong(1, bid);
        }
        stmt.bindLong(2, entity.getRoomId());

        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(3, roomName);
        }
        stmt.bindLong(4, entity.getOrgId());

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(6, userName);
        }

        String purpose = entity.getPurpose();
        if (purpose != null) {
            stmt.bindString(7, purpose);
        }
        stmt.bindLong(8, entity.getBeginTime());
        stmt.bindLong(9, entity.getEndTime());
        stmt.bindLong(10, entity.getMeetingInviteId());
        stmt.bindLong(11, entity.getIsOver() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsPushed() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsCanceled() ? 1L : 0L);
        stmt.bindLong(14, entity.getIsDisabled() ? 1L : 0L);

        String disable_name = entity.getDisable_name();
        if (disable_name != null) {
            stmt.bindString(15, disable_name);
        }

        String disable_uid = entity.getDisable_uid();
        if (disable_uid != null) {
            stmt.bindString(16, disable_uid);
        }

        String disable_reason = entity.getDisable_reason();
        if (disable_reason != null) {
            stmt.bindString(17, disable_reason);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only bid at the offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookMeetingRoomEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull, while the NOT NULL ones are read directly.
        // Each boolean is true for any nonzero value, so 1 gives true and 0 gives false.
        BookMeetingRoomEntity entity = new BookMeetingRoomEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bid
            cursor.getLong(offset + 1), // roomId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomName
            cursor.getLong(offset + 3), // orgId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // purpose
            cursor.getLong(offset + 7), // beginTime
            cursor.getLong(offset + 8), // endTime
            cursor.getLong(offset + 9), // meetingInviteId
            cursor.getShort(offset + 10) != 0, // isOver
            cursor.getShort(offset + 11) != 0, // isPushed
            cursor.getShort(offset + 12) != 0, // isCanceled
            cursor.getShort(offset + 13) != 0, // isDisabled
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // disable_name
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // disable_uid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // disable_reason
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookMeetingRoomEntity entity, int offset) {
        // Refills an existing instance field by field from the same columns, overwriting with
        // nulls as well.
        entity.setBid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomId(cursor.getLong(offset + 1));
        entity.setRoomName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrgId(cursor.getLong(offset + 3));
        entity.setUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPurpose(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBeginTime(cursor.getLong(offset + 7));
        entity.setEndTime(cursor.getLong(offset + 8));
        entity.setMeetingInviteId(cursor.getLong(offset + 9));
        // getShort(...) != 0 reverses the 1L/0L encoding used when binding.
        entity.setIsOver(cursor.getShort(offset + 10) != 0);
        entity.setIsPushed(cursor.getShort(offset + 11) != 0);
        entity.setIsCanceled(cursor.getShort(offset + 12) != 0);
        entity.setIsDisabled(cursor.getShort(offset + 13) != 0);
        entity.setDisable_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDisable_uid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDisable_reason(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookMeetingRoomEntity entity, long rowId) {
        // Copies the row id of the insert into bid, so after saving the entity carries the key
        // SQLite assigned. For example, rowId 42 sets bid to 42 and returns 42.
        entity.setBid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookMeetingRoomEntity entity) {
        if (entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.getBid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookMeetingRoomEntity entity) {
        // False while bid is null, for example before the first insert sets it.
        return entity.getBid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
