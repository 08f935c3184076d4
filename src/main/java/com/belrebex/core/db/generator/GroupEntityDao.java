/*
 * Maps GroupEntity objects to rows of the GROUP_ENTITY SQLite table through greenDAO's
 * AbstractDao, keyed by the nullable Long cid. The Properties ordinals, the column order in
 * createTable, the 1-based bind indexes in both bindValues overloads and the cursor offsets in
 * both readEntity overloads all describe the same twenty columns, so adding or moving a field
 * means changing every one of them together. On insert a null cid leaves the key unbound, so
 * SQLite picks the row id, which updateKeyAfterInsert writes back into the entity. Booleans are
 * stored as 1 or 0 in NOT NULL integer columns and read back as nonzero.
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
 * DAO for table "GROUP_ENTITY".
 */
public class GroupEntityDao extends AbstractDao<GroupEntity, Long> {

    /**
     * createTable and dropTable repeat this name as a quoted literal rather than using the
     * constant, so renaming the table needs an edit in all three places.
     */
    public static final String TABLENAME = "GROUP_ENTITY";

    /**
     * Properties of entity GroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; it is a boxed Long so that an
         * entity not yet inserted can carry null.
         */
        public final static Property Cid = new Property(0, Long.class, "cid", true, "CID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Primitive-typed properties such as this long map to NOT NULL columns, while String and
         * Long properties map to nullable ones.
         */
        public final static Property MemberVersion = new Property(2, long.class, "memberVersion", false, "MEMBER_VERSION");
        public final static Property GroupToken = new Property(3, String.class, "groupToken", false, "GROUP_TOKEN");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0.
         */
        public final static Property Notification = new Property(4, boolean.class, "notification", false, "NOTIFICATION");
        public final static Property Members = new Property(5, String.class, "members", false, "MEMBERS");
        public final static Property Pinyin = new Property(6, String.class, "pinyin", false, "PINYIN");
        public final static Property ChatBackgroud = new Property(7, String.class, "chatBackgroud", false, "CHAT_BACKGROUD");
        public final static Property CreateId = new Property(8, String.class, "createId", false, "CREATE_ID");
        public final static Property MemberCount = new Property(9, int.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property Securit = new Property(10, boolean.class, "securit", false, "SECURIT");
        public final static Property Type = new Property(11, int.class, "type", false, "TYPE");
        public final static Property Notice = new Property(12, String.class, "notice", false, "NOTICE");
        public final static Property OrgId = new Property(13, long.class, "orgId", false, "ORG_ID");
        public final static Property DepartmentId = new Property(14, long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property BackMask = new Property(15, boolean.class, "backMask", false, "BACK_MASK");
        public final static Property JoinAuth = new Property(16, boolean.class, "joinAuth", false, "JOIN_AUTH");
        public final static Property JoinOnlyAdmin = new Property(17, boolean.class, "joinOnlyAdmin", false, "JOIN_ONLY_ADMIN");
        public final static Property CanSendBida = new Property(18, boolean.class, "canSendBida", false, "CAN_SEND_BIDA");
        /**
         * Last of the twenty properties: ordinal 19, bound at parameter index 20 and read at
         * cursor column offset + 19.
         */
        public final static Property CanUseAt = new Property(19, boolean.class, "canUseAt", false, "CAN_USE_AT");
    }

    public GroupEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the config-only constructor but also hands the DaoSession to AbstractDao.
     */
    public GroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false, a second call makes SQLite raise an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CID is INTEGER PRIMARY KEY, which SQLite treats as the row id, so a row inserted with
        // NULL there gets the next id assigned; the primitive-backed columns carry NOT NULL
        // because bindValues binds them unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_ENTITY\" (" +
                "\"CID\" INTEGER PRIMARY KEY ," + // 0: cid
                "\"NAME\" TEXT," + // 1: name
                "\"MEMBER_VERSION\" INTEGER NOT NULL ," + // 2: memberVersion
                "\"GROUP_TOKEN\" TEXT," + // 3: groupToken
                "\"NOTIFICATION\" INTEGER NOT NULL ," + // 4: notification
                "\"MEMBERS\" TEXT," + // 5: members
                "\"PINYIN\" TEXT," + // 6: pinyin
                "\"CHAT_BACKGROUD\" TEXT," + // 7: chatBackgroud
                "\"CREATE_ID\" TEXT," + // 8: createId
                "\"MEMBER_COUNT\" INTEGER NOT NULL ," + // 9: memberCount
                "\"SECURIT\" INTEGER NOT NULL ," + // 10: securit
                "\"TYPE\" INTEGER NOT NULL ," + // 11: type
                "\"NOTICE\" TEXT," + // 12: notice
                "\"ORG_ID\" INTEGER NOT NULL ," + // 13: orgId
                "\"DEPARTMENT_ID\" INTEGER NOT NULL ," + // 14: departmentId
                "\"BACK_MASK\" INTEGER NOT NULL ," + // 15: backMask
                "\"JOIN_AUTH\" INTEGER NOT NULL ," + // 16: joinAuth
                "\"JOIN_ONLY_ADMIN\" INTEGER NOT NULL ," + // 17: joinOnlyAdmin
                "\"CAN_SEND_BIDA\" INTEGER NOT NULL ," + // 18: canSendBida
                "\"CAN_USE_AT\" INTEGER NOT NULL);"); // 19: canUseAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error;
        // dropping removes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupEntity entity) {
        // Statements are reused across entities, so earlier bindings are cleared first; any
        // nullable field skipped below is then bound as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        // Bind indexes are 1-based and equal the property ordinal plus one, so cid (ordinal 0)
        // goes to index 1; a null cid stays NULL so that SQLite assigns the key on insert.
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(1, cid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // memberVersion is a primitive, so it is bound unconditionally, which satisfies the NOT
        // NULL column.
        stmt.bindLong(3, entity.getMemberVersion());

        String groupToken = entity.getGroupToken();
        if (groupToken != null) {
            stmt.bindString(4, groupToken);
        }
        // Booleans become 1L or 0L; for example notification true binds 1 at index 5.
        stmt.bindLong(5, entity.getNotification() ? 1L : 0L);

        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(6, members);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }

        String chatBackgroud = entity.getChatBackgroud();
        if (chatBackgroud != null) {
            stmt.bindString(8, chatBackgroud);
        }

        String createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindString(9, createId);
        }
        // memberCount and type are ints widened to long by bindLong; memberCount, ordinal 9, goes
        // to index 10.
        stmt.bindLong(10, entity.getMemberCount());
        stmt.bindLong(11, entity.getSecurit() ? 1L : 0L);
        stmt.bindLong(12, entity.getType());

        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(13, notice);
        }
        stmt.bindLong(14, entity.getOrgId());
        stmt.bindLong(15, entity.getDepartmentId());
        stmt.bindLong(16, entity.getBackMask() ? 1L : 0L);
        stmt.bindLong(17, entity.getJoinAuth() ? 1L : 0L);
        stmt.bindLong(18, entity.getJoinOnlyAdmin() ? 1L : 0L);
        stmt.bindLong(19, entity.getCanSendBida() ? 1L : 0L);
        // canUseAt, ordinal 19, is the twentieth and last parameter.
        stmt.bindLong(20, entity.getCanUseAt() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupEntity entity) {
        // Same binding as the DatabaseStatement overload, for the framework SQLiteStatement path;
        // the two must stay identical or rows written through one path would differ from rows
        // written through the other.
        stmt.clearBindings();

        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(1, cid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getMemberVersion());

        String groupToken = entity.getGroupToken();
        if (groupToken != null) {
            stmt.bindString(4, groupToken);
        }
        stmt.bindLong(5, entity.getNotification() ? 1L : 0L);

        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(6, members);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }

        String chatBackgroud = entity.getChatBackgroud();
        if (chatBackgroud != null) {
            stmt.bindString(8, chatBackgroud);
        }

        String createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindString(9, createId);
        }
        stmt.bindLong(10, entity.getMemberCount());
        stmt.bindLong(11, entity.getSecurit() ? 1L : 0L);
        stmt.bindLong(12, entity.getType());

        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(13, notice);
        }
        stmt.bindLong(14, entity.getOrgId());
        stmt.bindLong(15, entity.getDepartmentId());
        stmt.bindLong(16, entity.getBackMask() ? 1L : 0L);
        stmt.bindLong(17, entity.getJoinAuth() ? 1L : 0L);
        stmt.bindLong(18, entity.getJoinOnlyAdmin() ? 1L : 0L);
        stmt.bindLong(19, entity.getCanSendBida() ? 1L : 0L);
        stmt.bindLong(20, entity.getCanUseAt() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; the isNull check turns a NULL key into null instead
        // of reading it as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity from the columns starting at offset, in the constructor's parameter
        // order; offset lets the same code read an entity that begins partway through a wider
        // cursor row. Nullable columns are tested with isNull and become null, NOT NULL ones are
        // read directly, and flags use getShort != 0, so a stored 1 reads as true and 0 as false.
        GroupEntity entity = new GroupEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // memberVersion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupToken
            cursor.getShort(offset + 4) != 0, // notification
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // members
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pinyin
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chatBackgroud
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createId
            cursor.getInt(offset + 9), // memberCount
            cursor.getShort(offset + 10) != 0, // securit
            cursor.getInt(offset + 11), // type
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // notice
            cursor.getLong(offset + 13), // orgId
            cursor.getLong(offset + 14), // departmentId
            cursor.getShort(offset + 15) != 0, // backMask
            cursor.getShort(offset + 16) != 0, // joinAuth
            cursor.getShort(offset + 17) != 0, // joinOnlyAdmin
            cursor.getShort(offset + 18) != 0, // canSendBida
            cursor.getShort(offset + 19) != 0 // canUseAt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupEntity entity, int offset) {
        // Refreshes an existing instance in place with the same offsets and null handling as the
        // constructor-based overload, overwriting every field including cid.
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMemberVersion(cursor.getLong(offset + 2));
        entity.setGroupToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNotification(cursor.getShort(offset + 4) != 0);
        entity.setMembers(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPinyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChatBackgroud(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMemberCount(cursor.getInt(offset + 9));
        entity.setSecurit(cursor.getShort(offset + 10) != 0);
        entity.setType(cursor.getInt(offset + 11));
        entity.setNotice(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOrgId(cursor.getLong(offset + 13));
        entity.setDepartmentId(cursor.getLong(offset + 14));
        entity.setBackMask(cursor.getShort(offset + 15) != 0);
        entity.setJoinAuth(cursor.getShort(offset + 16) != 0);
        entity.setJoinOnlyAdmin(cursor.getShort(offset + 17) != 0);
        entity.setCanSendBida(cursor.getShort(offset + 18) != 0);
        entity.setCanUseAt(cursor.getShort(offset + 19) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupEntity entity, long rowId) {
        // Receives the row id SQLite assigned on insert; since CID is the row-id alias, that id
        // becomes the entity's cid, e.g. an insert with cid null that lands as row 42 leaves
        // getCid() returning 42.
        entity.setCid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getCid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupEntity entity) {
        // Unlike getKey this dereferences entity, so the argument must not be null; the result is
        // true once cid is set.
        return entity.getCid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets loaded instances be refreshed from cursor data through the
        // three-argument readEntity.
        return true;
    }

}
