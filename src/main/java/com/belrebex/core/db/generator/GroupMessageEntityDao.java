/*
 * Maps GroupMessageEntity objects to the GROUP_MESSAGE_ENTITY table through greenDAO's
 * AbstractDao, keyed by the nullable Long messageId. No column is declared NOT NULL, and each
 * field is null-checked both when binding and when reading, so a null field round-trips as SQL
 * NULL and comes back as null. Column order in Properties, createTable, the bind indexes (ordinal
 * plus one) and the cursor offsets must stay in step across all eighteen columns. A null messageId
 * on insert lets SQLite choose the row id, which updateKeyAfterInsert copies into the entity.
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
 * DAO for table "GROUP_MESSAGE_ENTITY".
 */
public class GroupMessageEntityDao extends AbstractDao<GroupMessageEntity, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so renaming the table needs all
     * three edits.
     */
    public static final String TABLENAME = "GROUP_MESSAGE_ENTITY";

    /**
     * Properties of entity GroupMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; ordinal 0, bind index 1, cursor column offset
         * + 0.
         */
        public final static Property MessageId = new Property(0, Long.class, "messageId", true, "MESSAGE_ID");
        public final static Property SenderId = new Property(1, Long.class, "senderId", false, "SENDER_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Sender = new Property(3, String.class, "sender", false, "SENDER");
        public final static Property Receiver = new Property(4, String.class, "receiver", false, "RECEIVER");
        public final static Property MsgType = new Property(5, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property Attachment = new Property(6, String.class, "attachment", false, "ATTACHMENT");
        public final static Property SendTime = new Property(7, Long.class, "sendTime", false, "SEND_TIME");
        public final static Property Extra = new Property(8, String.class, "extra", false, "EXTRA");
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
        public final static Property Priority = new Property(10, Integer.class, "priority", false, "PRIORITY");
        /**
         * read through urgent are Boolean properties stored as INTEGER 1 or 0, or as NULL when
         * unset.
         */
        public final static Property Read = new Property(11, Boolean.class, "read", false, "READ");
        public final static Property Deleted = new Property(12, Boolean.class, "deleted", false, "DELETED");
        public final static Property Starred = new Property(13, Boolean.class, "starred", false, "STARRED");
        public final static Property Revoked = new Property(14, Boolean.class, "revoked", false, "REVOKED");
        public final static Property Pinned = new Property(15, Boolean.class, "pinned", false, "PINNED");
        public final static Property Encrypted = new Property(16, Boolean.class, "encrypted", false, "ENCRYPTED");
        public final static Property Urgent = new Property(17, Boolean.class, "urgent", false, "URGENT");
    }

    public GroupMessageEntityDao(DaoConfig config) {
        super(config);
    }

    public GroupMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this on an existing table makes SQLite raise an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MESSAGE_ID is INTEGER PRIMARY KEY, so it is SQLite's row id and is assigned when
        // inserted as NULL; without AUTOINCREMENT, SQLite may reuse the id of a deleted highest
        // row. No other index or constraint is created.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MESSAGE_ENTITY\" (" +
                "\"MESSAGE_ID\" INTEGER PRIMARY KEY ," + // 0: messageId
                "\"SENDER_ID\" INTEGER," + // 1: senderId
                "\"CONTENT\" TEXT," + // 2: content
                "\"SENDER\" TEXT," + // 3: sender
                "\"RECEIVER\" TEXT," + // 4: receiver
                "\"MSG_TYPE\" INTEGER," + // 5: msgType
                "\"ATTACHMENT\" TEXT," + // 6: attachment
                "\"SEND_TIME\" INTEGER," + // 7: sendTime
                "\"EXTRA\" TEXT," + // 8: extra
                "\"STATUS\" INTEGER," + // 9: status
                "\"PRIORITY\" INTEGER," + // 10: priority
                "\"READ\" INTEGER," + // 11: read
                "\"DELETED\" INTEGER," + // 12: deleted
                "\"STARRED\" INTEGER," + // 13: starred
                "\"REVOKED\" INTEGER," + // 14: revoked
                "\"PINNED\" INTEGER," + // 15: pinned
                "\"ENCRYPTED\" INTEGER," + // 16: encrypted
                "\"URGENT\" INTEGER);"); // 17: urgent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMessageEntity entity) {
        // Clears old bindings first; because every field here is skipped when null, this is what
        // turns each null into SQL NULL instead of a leftover value from the previous entity bound
        // to the reused statement.
        stmt.clearBindings();

        // messageId at index 1 stays NULL when unset, so an insert gets a generated key.
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }

        Long senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindLong(2, senderId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(4, sender);
        }

        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(5, receiver);
        }

        // Integer fields are unboxed and bound with bindLong; msgType, ordinal 5, goes to index 6.
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(6, msgType);
        }

        String attachment = entity.getAttachment();
        if (attachment != null) {
            stmt.bindString(7, attachment);
        }

        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(8, sendTime);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(9, extra);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }

        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(11, priority);
        }

        // A Boolean binds 1 or 0 only when non-null; e.g. read set to false binds 0 at index 12,
        // while read left null leaves index 12 NULL, and the two come back distinct when loaded.
        Boolean read = entity.getRead();
        if (read != null) {
            stmt.bindLong(12, read ? 1L : 0L);
        }

        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(13, deleted ? 1L : 0L);
        }

        Boolean starred = entity.getStarred();
        if (starred != null) {
            stmt.bindLong(14, starred ? 1L : 0L);
        }

        Boolean revoked = entity.getRevoked();
        if (revoked != null) {
            stmt.bindLong(15, revoked ? 1L : 0L);
        }

        Boolean pinned = entity.getPinned();
        if (pinned != null) {
            stmt.bindLong(16, pinned ? 1L : 0L);
        }

        Boolean encrypted = entity.getEncrypted();
        if (encrypted != null) {
            stmt.bindLong(17, encrypted ? 1L : 0L);
        }

        Boolean urgent = entity.getUrgent();
        if (urgent != null) {
            // urgent, ordinal 17, is the eighteenth and last parameter.
            stmt.bindLong(18, urgent ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMessageEntity entity) {
        // Same null-checked bindings as the DatabaseStatement overload; the two must stay in step.
        stmt.clearBindings();

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }

        Long senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindLong(2, senderId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(4, sender);
        }

        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(5, receiver);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(6, msgType);
        }

        String attachment = entity.getAttachment();
        if (attachment != null) {
            stmt.bindString(7, attachment);
        }

        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(8, sendTime);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(9, extra);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }

        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(11, priority);
        }

        Boolean read = entity.getRead();
        if (read != null) {
            stmt.bindLong(12, read ? 1L : 0L);
        }

        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(13, deleted ? 1L : 0L);
        }

        Boolean starred = entity.getStarred();
        if (starred != null) {
            stmt.bindLong(14, starred ? 1L : 0L);
        }

        Boolean revoked = entity.getRevoked();
        if (revoked != null) {
            stmt.bindLong(15, revoked ? 1L : 0L);
        }

        Boolean pinned = entity.getPinned();
        if (pinned != null) {
            stmt.bindLong(16, pinned ? 1L : 0L);
        }

        Boolean encrypted = entity.getEncrypted();
        if (encrypted != null) {
            stmt.bindLong(17, encrypted ? 1L : 0L);
        }

        Boolean urgent = entity.getUrgent();
        if (urgent != null) {
            stmt.bindLong(18, urgent ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupMessageEntity readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, so NULL becomes null for every
        // field; offset is where this entity's columns begin in the cursor row. Flags yield null
        // for NULL and otherwise true for any nonzero stored value, so 1 gives true and 0 gives
        // false.
        GroupMessageEntity entity = new GroupMessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // senderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sender
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // receiver
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // msgType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // attachment
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // sendTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extra
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // priority
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // read
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // deleted
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // starred
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // revoked
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // pinned
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // encrypted
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0 // urgent
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMessageEntity entity, int offset) {
        // Overwrites each field of the given instance with the same offsets and null handling as
        // the constructor-based overload.
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSenderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReceiver(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAttachment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSendTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setExtra(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPriority(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // NULL gives null, 0 gives false and any other stored value gives true.
        entity.setRead(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setDeleted(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setStarred(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setRevoked(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setPinned(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setEncrypted(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setUrgent(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupMessageEntity entity, long rowId) {
        // Copies SQLite's row id into messageId after an insert; e.g. inserting with messageId
        // null into a table whose highest id is 100 gives 101.
        entity.setMessageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupMessageEntity entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupMessageEntity entity) {
        // Needs a non-null entity; true once messageId is set, including after an insert.
        return entity.getMessageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets loaded instances be refreshed in place through the three-argument readEntity.
        return true;
    }

}
