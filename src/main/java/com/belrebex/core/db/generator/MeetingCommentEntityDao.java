/*
 * Persists MeetingCommentEntity objects in MEETING_COMMENT_ENTITY, an eight-column table with an
 * auto-incremented _id and a unique index over MEETING_ID, TYPE and COMMENT_ID. The bindValues
 * overloads write fields to statement positions 1 to 8, readKey and the readEntity pair read them
 * back from cursor offset + 0 to offset + 7, and updateKeyAfterInsert returns the assigned _id to
 * the entity. meetingId and type are primitives bound and read without null checks; every other
 * field may be null.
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
 * DAO for table "MEETING_COMMENT_ENTITY".
 */
public class MeetingCommentEntityDao extends AbstractDao<MeetingCommentEntity, Long> {

    public static final String TABLENAME = "MEETING_COMMENT_ENTITY";

    /**
     * Properties of entity MeetingCommentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MeetingId = new Property(1, long.class, "meetingId", false, "MEETING_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        /**
         * Nullable, and part of the unique index, which changes how duplicates are detected when
         * it is null.
         */
        public final static Property CommentId = new Property(3, Long.class, "commentId", false, "COMMENT_ID");
        public final static Property CommentTime = new Property(4, Long.class, "commentTime", false, "COMMENT_TIME");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Files = new Property(6, String.class, "files", false, "FILES");
        public final static Property FromUser = new Property(7, String.class, "fromUser", false, "FROM_USER");
    }

    public MeetingCommentEntityDao(DaoConfig config) {
        super(config);
    }

    public MeetingCommentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The unique index makes a plain insert fail when another row has the same meeting, type
        // and comment id, for example meeting 10, type 1, comment 5 twice. Because SQLite treats
        // NULLs as distinct there, two rows for meeting 10, type 1 with a null COMMENT_ID are both
        // accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"MEETING_COMMENT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEETING_ID\" INTEGER NOT NULL ," + // 1: meetingId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"COMMENT_ID\" INTEGER," + // 3: commentId
                "\"COMMENT_TIME\" INTEGER," + // 4: commentTime
                "\"CONTENT\" TEXT," + // 5: content
                "\"FILES\" TEXT," + // 6: files
                "\"FROM_USER\" TEXT);"); // 7: fromUser
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MEETING_COMMENT_ENTITY_MEETING_ID_TYPE_COMMENT_ID ON \"MEETING_COMMENT_ENTITY\"" +
                " (\"MEETING_ID\" ASC,\"TYPE\" ASC,\"COMMENT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The index is dropped along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEETING_COMMENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeetingCommentEntity entity) {
        // Reset before binding because the statement is reused; a null field is left unbound and
        // thus written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMeetingId());
        // type is an int widened to long; it and meetingId are bound unconditionally since their
        // columns are NOT NULL.
        stmt.bindLong(3, entity.getType());

        // Left unbound when null, so the row takes NULL in COMMENT_ID and escapes the unique check
        // set up in createTable.
        Long commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindLong(4, commentId);
        }

        Long commentTime = entity.getCommentTime();
        if (commentTime != null) {
            stmt.bindLong(5, commentTime);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String files = entity.getFiles();
        if (files != null) {
            stmt.bindString(7, files);
        }

        String fromUser = entity.getFromUser();
        if (fromUser != null) {
            stmt.bindString(8, fromUser);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeetingCommentEntity entity) {
        // Same bindings for the platform SQLiteStatement; both overloads must use the same
        // positions.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMeetingId());
        stmt.bindLong(3, entity.getType());

        Long commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindLong(4, commentId);
        }

        Long commentTime = entity.getCommentTime();
        if (commentTime != null) {
            stmt.bindLong(5, commentTime);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String files = entity.getFiles();
        if (files != null) {
            stmt.bindString(7, files);
        }

        String fromUser = entity.getFromUser();
        if (fromUser != null) {
            stmt.bindString(8, fromUser);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id at offset + 0; offset shifts every read when this entity's columns follow
        // others in the row, e.g. offset 3 puts the key at column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MeetingCommentEntity readEntity(Cursor cursor, int offset) {
        // Columns 1 and 2 are read straight into primitives because they are NOT NULL; the rest go
        // through isNull so a NULL cell becomes null. With offset 0, files is read from column 6
        // and fromUser from column 7.
        MeetingCommentEntity entity = new MeetingCommentEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // meetingId
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // commentId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // commentTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // files
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // fromUser
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MeetingCommentEntity entity, int offset) {
        // Refills an existing instance with the same offsets as the constructor path, replacing
        // every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMeetingId(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setCommentId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCommentTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFiles(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFromUser(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(MeetingCommentEntity entity, long rowId) {
        // Stores the row id SQLite assigned, so the caller's entity holds its _id right after
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MeetingCommentEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeetingCommentEntity entity) {
        // Requires a non-null entity, unlike getKey; false means the comment has not been inserted
        // and has no id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
