/*
 * Maps ChatRecord objects to the CHAT_RECORD SQLite table for the greenDAO base class AbstractDao.
 * The static createTable and dropTable manage the schema. The bindValues overloads copy an
 * entity's fields into statement parameters. readKey and the readEntity methods turn a cursor row
 * back into an object. The key is the String cid held on the entity itself, so inserting never
 * assigns it from the database row id. All of these methods depend on one shared column order, the
 * Properties ordinals 0 to 18, which must stay identical across the schema, the binds and the
 * reads.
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
 * DAO for table "CHAT_RECORD".
 */
public class ChatRecordDao extends AbstractDao<ChatRecord, String> {

    /**
     * Table name used in the SQL built below. It has to match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "CHAT_RECORD";

    /**
     * Properties of entity ChatRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal: it is both the cursor offset used
         * in readEntity and one less than the parameter index used in bindValues. The fourth
         * argument marks Cid as the primary key.
         */
        public final static Property Cid = new Property(0, String.class, "cid", true, "CID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Declared as boolean but stored in an INTEGER column as 0 or 1, as the other boolean
         * properties are.
         */
        public final static Property Notify = new Property(3, boolean.class, "notify", false, "NOTIFY");
        public final static Property TopTime = new Property(4, long.class, "topTime", false, "TOP_TIME");
        public final static Property LoadedCount = new Property(5, int.class, "loadedCount", false, "LOADED_COUNT");
        public final static Property Members = new Property(6, String.class, "members", false, "MEMBERS");
        public final static Property LastMessage = new Property(7, String.class, "lastMessage", false, "LAST_MESSAGE");
        public final static Property ChatBackground = new Property(8, String.class, "chatBackground", false, "CHAT_BACKGROUND");
        public final static Property Flagged = new Property(9, boolean.class, "flagged", false, "FLAGGED");
        public final static Property GroupToken = new Property(10, String.class, "groupToken", false, "GROUP_TOKEN");
        public final static Property HasAtMe = new Property(11, boolean.class, "hasAtMe", false, "HAS_AT_ME");
        public final static Property StatusFlags = new Property(12, int.class, "statusFlags", false, "STATUS_FLAGS");
        public final static Property Draft = new Property(13, String.class, "draft", false, "DRAFT");
        public final static Property Secret = new Property(14, boolean.class, "secret", false, "SECRET");
        public final static Property Hidden = new Property(15, boolean.class, "hidden", false, "HIDDEN");
        public final static Property GroupKind = new Property(16, int.class, "groupKind", false, "GROUP_KIND");
        public final static Property MaxMessageId = new Property(17, long.class, "maxMessageId", false, "MAX_MESSAGE_ID");
        public final static Property MinMessageId = new Property(18, long.class, "minMessageId", false, "MIN_MESSAGE_ID");
    }

    /**
     * Builds a DAO without a session. The second constructor also passes the DaoSession to the
     * base class.
     */
    public ChatRecordDao(DaoConfig config) {
        super(config);
    }

    public ChatRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix switches between failing on an existing table and silently skipping
        // creation.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in ordinal order 0 to 18. Text columns accept NULL, while every
        // primitive field gets NOT NULL, so changing a field between a primitive and a nullable
        // type means changing this SQL too.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_RECORD\" (" +
                "\"CID\" TEXT PRIMARY KEY ," + // 0: cid
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"NAME\" TEXT," + // 2: name
                "\"NOTIFY\" INTEGER NOT NULL ," + // 3: notify
                "\"TOP_TIME\" INTEGER NOT NULL ," + // 4: topTime
                "\"LOADED_COUNT\" INTEGER NOT NULL ," + // 5: loadedCount
                "\"MEMBERS\" TEXT," + // 6: members
                "\"LAST_MESSAGE\" TEXT," + // 7: lastMessage
                "\"CHAT_BACKGROUND\" TEXT," + // 8: chatBackground
                "\"FLAGGED\" INTEGER NOT NULL ," + // 9: flagged
                "\"GROUP_TOKEN\" TEXT," + // 10: groupToken
                "\"HAS_AT_ME\" INTEGER NOT NULL ," + // 11: hasAtMe
                "\"STATUS_FLAGS\" INTEGER NOT NULL ," + // 12: statusFlags
                "\"DRAFT\" TEXT," + // 13: draft
                "\"SECRET\" INTEGER NOT NULL ," + // 14: secret
                "\"HIDDEN\" INTEGER NOT NULL ," + // 15: hidden
                "\"GROUP_KIND\" INTEGER NOT NULL ," + // 16: groupKind
                "\"MAX_MESSAGE_ID\" INTEGER NOT NULL ," + // 17: maxMessageId
                "\"MIN_MESSAGE_ID\" INTEGER NOT NULL);"); // 18: minMessageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows. With ifExists false, it fails when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatRecord entity) {
        // A statement may be reused for several entities. Null strings are skipped rather than
        // bound, so without this clear a null name would keep the previous entity's name instead
        // of becoming NULL.
        stmt.clearBindings();

        String cid = entity.getCid();
        if (cid != null) {
            // Parameter 1 is column ordinal 0. A null cid leaves the slot unbound, which SQLite
            // treats as NULL.
            stmt.bindString(1, cid);
        }
        stmt.bindLong(2, entity.getType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Example: notify true binds 1 and false binds 0. readEntity reverses this with
        // getShort(...) != 0.
        stmt.bindLong(4, entity.getNotify() ? 1L : 0L);
        stmt.bindLong(5, entity.getTopTime());
        stmt.bindLong(6, entity.getLoadedCount());

        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(7, members);
        }

        String lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindString(8, lastMessage);
        }

        String chatBackground = entity.getChatBackground();
        if (chatBackground != null) {
            stmt.bindString(9, chatBackground);
        }
        stmt.bindLong(10, entity.getFlagged() ? 1L : 0L);

        String groupToken = entity.getGroupToken();
        if (groupToken != null) {
            stmt.bindString(11, groupToken);
        }
        stmt.bindLong(12, entity.getHasAtMe() ? 1L : 0L);
        stmt.bindLong(13, entity.getStatusFlags());

        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(14, draft);
        }
        stmt.bindLong(15, entity.getSecret() ? 1L : 0L);
        stmt.bindLong(16, entity.getHidden() ? 1L : 0L);
        stmt.bindLong(17, entity.getGroupKind());
        stmt.bindLong(18, entity.getMaxMessageId());
        // Nineteen parameters, one per column, each at index ordinal + 1. Here minMessageId is
        // ordinal 18, so it binds at 19.
        stmt.bindLong(19, entity.getMinMessageId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatRecord entity) {
        // Same field-by-field binding as the DatabaseStatement overload above. Any change to
        // columns or order must be made in both.
        stmt.clearBindings();

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(1, cid);
        }
        stmt.bindLong(2, entity.getType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getNotify() ? 1L : 0L);
        stmt.bindLong(5, entity.getTopTime());
        stmt.bindLong(6, entity.getLoadedCount());

        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(7, members);
        }

        String lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindString(8, lastMessage);
        }

        String chatBackground = entity.getChatBackground();
        if (chatBackground != null) {
            stmt.bindString(9, chatBackground);
        }
        stmt.bindLong(10, entity.getFlagged() ? 1L : 0L);

        String groupToken = entity.getGroupToken();
        if (groupToken != null) {
            stmt.bindString(11, groupToken);
        }
        stmt.bindLong(12, entity.getHasAtMe() ? 1L : 0L);
        stmt.bindLong(13, entity.getStatusFlags());

        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(14, draft);
        }
        stmt.bindLong(15, entity.getSecret() ? 1L : 0L);
        stmt.bindLong(16, entity.getHidden() ? 1L : 0L);
        stmt.bindLong(17, entity.getGroupKind());
        stmt.bindLong(18, entity.getMaxMessageId());
        stmt.bindLong(19, entity.getMinMessageId());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row, so column 0 relative
        // to it is cid. SQL NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ChatRecord readEntity(Cursor cursor, int offset) {
        // Arguments are passed in the full constructor's parameter order. Text columns are checked
        // with isNull so that NULL becomes null. Primitive columns are read directly because the
        // schema makes them NOT NULL.
        ChatRecord entity = new ChatRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cid
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getShort(offset + 3) != 0, // notify
            cursor.getLong(offset + 4), // topTime
            cursor.getInt(offset + 5), // loadedCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // members
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastMessage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chatBackground
            cursor.getShort(offset + 9) != 0, // flagged
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // groupToken
            cursor.getShort(offset + 11) != 0, // hasAtMe
            cursor.getInt(offset + 12), // statusFlags
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // draft
            cursor.getShort(offset + 14) != 0, // secret
            cursor.getShort(offset + 15) != 0, // hidden
            cursor.getInt(offset + 16), // groupKind
            cursor.getLong(offset + 17), // maxMessageId
            cursor.getLong(offset + 18) // minMessageId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatRecord entity, int offset) {
        // Overwrites every field of the given object from the row, rather than allocating a new
        // one. Fields are read at the same offsets as the constructor-based readEntity.
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNotify(cursor.getShort(offset + 3) != 0);
        entity.setTopTime(cursor.getLong(offset + 4));
        entity.setLoadedCount(cursor.getInt(offset + 5));
        entity.setMembers(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastMessage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChatBackground(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFlagged(cursor.getShort(offset + 9) != 0);
        entity.setGroupToken(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHasAtMe(cursor.getShort(offset + 11) != 0);
        entity.setStatusFlags(cursor.getInt(offset + 12));
        entity.setDraft(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSecret(cursor.getShort(offset + 14) != 0);
        entity.setHidden(cursor.getShort(offset + 15) != 0);
        entity.setGroupKind(cursor.getInt(offset + 16));
        entity.setMaxMessageId(cursor.getLong(offset + 17));
        entity.setMinMessageId(cursor.getLong(offset + 18));
    }

    @Override
    protected final String updateKeyAfterInsert(ChatRecord entity, long rowId) {
        // The row id is ignored because the key is the caller-supplied cid. The entity is returned
        // with its key unchanged.
        return entity.getCid();
    }

    @Override
    public String getKey(ChatRecord entity) {
        // Accepts a null entity and answers null, unlike hasKey below.
        if (entity != null) {
            return entity.getCid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatRecord entity) {
        // The entity must be non-null here. A record with a null cid is reported as keyless.
        return entity.getCid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, telling the base class that records of this type may be updated in place.
        return true;
    }

}
