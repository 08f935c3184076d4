/*
 * Maps VoteEntity objects to the VOTE_ENTITY table through greenDAO's AbstractDao. The schema
 * methods create and drop the table, the two bindValues methods copy an entity into statement
 * parameters, and readKey and readEntity rebuild keys and entities from cursor rows. The key is
 * VOTE_ID, not _id, and updateKeyAfterInsert copies the row id into voteId after an insert. For
 * every column, the Properties ordinal, the CREATE TABLE position, the parameter index minus one
 * and the cursor index minus offset must stay equal.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.VoteEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VOTE_ENTITY".
 */
public class VoteEntityDao extends AbstractDao<VoteEntity, Long> {

    /**
     * Must match the quoted table name used in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "VOTE_ENTITY";

    /**
     * Properties of entity VoteEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column here is VOTE_ID rather than _id, so key lookups by column name must use
         * VOTE_ID.
         */
        public final static Property VoteId = new Property(0, Long.class, "voteId", true, "VOTE_ID");
        public final static Property Subject = new Property(1, String.class, "subject", false, "SUBJECT");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property CreatedTime = new Property(4, long.class, "createdTime", false, "CREATED_TIME");
        public final static Property EndTime = new Property(5, long.class, "endTime", false, "END_TIME");
        public final static Property OptType = new Property(6, int.class, "optType", false, "OPT_TYPE");
        public final static Property VoteStatus = new Property(7, int.class, "voteStatus", false, "VOTE_STATUS");
        public final static Property UserStatus = new Property(8, int.class, "userStatus", false, "USER_STATUS");
        public final static Property VoterCounts = new Property(9, long.class, "voterCounts", false, "VOTER_COUNTS");
        public final static Property IsCreatorIncluded = new Property(10, boolean.class, "isCreatorIncluded", false, "IS_CREATOR_INCLUDED");
        public final static Property IsForAll = new Property(11, boolean.class, "isForAll", false, "IS_FOR_ALL");
    }

    /**
     * The config carries the database and table metadata that the base class uses.
     */
    public VoteEntityDao(DaoConfig config) {
        super(config);
    }

    public VoteEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to the CREATE TABLE, so with ifNotExists false a call on an existing
        // table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // VOTE_ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the SQLite row id
        // and a supplied voteId is stored as given. When voteId is null, SQLite picks an id one
        // above the current largest, which can repeat the id of a deleted last row. This table has
        // no secondary index.
        db.execSQL("CREATE TABLE " + constraint + "\"VOTE_ENTITY\" (" +
                "\"VOTE_ID\" INTEGER PRIMARY KEY ," + // 0: voteId
                "\"SUBJECT\" TEXT," + // 1: subject
                "\"USER_ID\" TEXT," + // 2: userId
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"CREATED_TIME\" INTEGER NOT NULL ," + // 4: createdTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 5: endTime
                "\"OPT_TYPE\" INTEGER NOT NULL ," + // 6: optType
                "\"VOTE_STATUS\" INTEGER NOT NULL ," + // 7: voteStatus
                "\"USER_STATUS\" INTEGER NOT NULL ," + // 8: userStatus
                "\"VOTER_COUNTS\" INTEGER NOT NULL ," + // 9: voterCounts
                "\"IS_CREATOR_INCLUDED\" INTEGER NOT NULL ," + // 10: isCreatorIncluded
                "\"IS_FOR_ALL\" INTEGER NOT NULL);"); // 11: isForAll
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing ifExists true turns a missing table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOTE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VoteEntity entity) {
        // Clearing first makes each skipped parameter bind as NULL rather than keep an earlier
        // entity's value.
        stmt.clearBindings();

        Long voteId = entity.getVoteId();
        // A null voteId leaves parameter 1 NULL, and SQLite then chooses the row id.
        if (voteId != null) {
            stmt.bindLong(1, voteId);
        }

        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        // The numeric fields from createdTime onward are NOT NULL and always bound. The int fields
        // optType, voteStatus and userStatus widen to long for binding.
        stmt.bindLong(5, entity.getCreatedTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getOptType());
        stmt.bindLong(8, entity.getVoteStatus());
        stmt.bindLong(9, entity.getUserStatus());
        stmt.bindLong(10, entity.getVoterCounts());
        // Both flags are stored as 1 or 0: isCreatorIncluded binds at parameter 11 and isForAll at
        // parameter 12.
        stmt.bindLong(11, entity.getIsCreatorIncluded() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsForAll() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VoteEntity entity) {
        // Performs the same binding on a raw Android statement, so keep it in step with the
        // overload above.
        stmt.clearBindings();

        Long voteId = entity.getVoteId();
        if (voteId != null) {
            stmt.bindLong(1, voteId);
        }

        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        stmt.bindLong(5, entity.getCreatedTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getOptType());
        stmt.bindLong(8, entity.getVoteStatus());
        stmt.bindLong(9, entity.getUserStatus());
        stmt.bindLong(10, entity.getVoterCounts());
        stmt.bindLong(11, entity.getIsCreatorIncluded() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsForAll() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this table's columns begin in the cursor row. A NULL VOTE_ID gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VoteEntity readEntity(Cursor cursor, int offset) {
        // Values are read at offset plus ordinal; for example, optType is read at offset + 6 with
        // getInt. Only the three text columns are checked for NULL, and any non-zero flag value
        // reads as true.
        VoteEntity entity = new VoteEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // voteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subject
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.getLong(offset + 4), // createdTime
            cursor.getLong(offset + 5), // endTime
            cursor.getInt(offset + 6), // optType
            cursor.getInt(offset + 7), // voteStatus
            cursor.getInt(offset + 8), // userStatus
            cursor.getLong(offset + 9), // voterCounts
            cursor.getShort(offset + 10) != 0, // isCreatorIncluded
            cursor.getShort(offset + 11) != 0 // isForAll
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VoteEntity entity, int offset) {
        // Refreshes an existing object by overwriting every field with the row's values.
        entity.setVoteId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubject(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedTime(cursor.getLong(offset + 4));
        entity.setEndTime(cursor.getLong(offset + 5));
        entity.setOptType(cursor.getInt(offset + 6));
        entity.setVoteStatus(cursor.getInt(offset + 7));
        entity.setUserStatus(cursor.getInt(offset + 8));
        entity.setVoterCounts(cursor.getLong(offset + 9));
        entity.setIsCreatorIncluded(cursor.getShort(offset + 10) != 0);
        entity.setIsForAll(cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(VoteEntity entity, long rowId) {
        // Because VOTE_ID aliases the row id, rowId is the voteId that was bound, or the id SQLite
        // picked when voteId was null.
        entity.setVoteId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VoteEntity entity) {
        // Returns null both for a null entity and for an entity without a voteId.
        if (entity != null) {
            return entity.getVoteId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VoteEntity entity) {
        // Needs a non-null entity; it returns false only while voteId is null.
        return entity.getVoteId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True fits this class writing into entities through setters, as updateKeyAfterInsert and
        // the in-place readEntity do.
        return true;
    }

}
