/*
 * Persists CommentEntity objects in one SQLite table through greenDAO's AbstractDao, keyed by an
 * auto-incremented Long row id. createTable and dropTable manage the schema, the bindValues
 * overloads turn an entity into statement parameters, and readKey and the readEntity methods turn
 * a cursor row back into a key or an entity. They all share the Properties ordinal order: ordinal
 * n is bind position n + 1 and cursor column offset + n. No unique index is created, so two rows
 * may share a commentId.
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
 * DAO for table "COMMENT_ENTITY".
 */
public class CommentEntityDao extends AbstractDao<CommentEntity, Long> {

    public static final String TABLENAME = "COMMENT_ENTITY";

    /**
     * Properties of entity CommentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, stored in _id; all later ordinals must stay in
         * step with createTable, the bind positions and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ResourceId = new Property(1, long.class, "resourceId", false, "RESOURCE_ID");
        public final static Property Business = new Property(2, int.class, "business", false, "BUSINESS");
        public final static Property CommentId = new Property(3, long.class, "commentId", false, "COMMENT_ID");
        public final static Property SortKey = new Property(4, long.class, "sortKey", false, "SORT_KEY");
        public final static Property CommentTime = new Property(5, long.class, "commentTime", false, "COMMENT_TIME");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Files = new Property(7, String.class, "files", false, "FILES");
        public final static Property FromUser = new Property(8, String.class, "fromUser", false, "FROM_USER");
    }

    public CommentEntityDao(DaoConfig config) {
        super(config);
    }

    public CommentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing when the table exists; otherwise creating it
        // twice fails. The five numeric columns after _id are NOT NULL and the three text columns
        // accept NULL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESOURCE_ID\" INTEGER NOT NULL ," + // 1: resourceId
                "\"BUSINESS\" INTEGER NOT NULL ," + // 2: business
                "\"COMMENT_ID\" INTEGER NOT NULL ," + // 3: commentId
                "\"SORT_KEY\" INTEGER NOT NULL ," + // 4: sortKey
                "\"COMMENT_TIME\" INTEGER NOT NULL ," + // 5: commentTime
                "\"CONTENT\" TEXT," + // 6: content
                "\"FILES\" TEXT," + // 7: files
                "\"FROM_USER\" TEXT);"); // 8: fromUser
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentEntity entity) {
        // Bindings are cleared first so fields skipped below become NULL instead of keeping values
        // from a previously bound entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 NULL, so AUTOINCREMENT assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getResourceId());
        // business is an int bound as long; readEntity reads it back with getInt.
        stmt.bindLong(3, entity.getBusiness());
        stmt.bindLong(4, entity.getCommentId());
        stmt.bindLong(5, entity.getSortKey());
        stmt.bindLong(6, entity.getCommentTime());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String files = entity.getFiles();
        if (files != null) {
            stmt.bindString(8, files);
        }

        String fromUser = entity.getFromUser();
        if (fromUser != null) {
            stmt.bindString(9, fromUser);
        }
    }

    /**
     * Same positions as the DatabaseStatement overload, for a raw Android SQLiteStatement; any
     * column change must be applied to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getResourceId());
        stmt.bindLong(3, entity.getBusiness());
        stmt.bindLong(4, entity.getCommentId());
        stmt.bindLong(5, entity.getSortKey());
        stmt.bindLong(6, entity.getCommentTime());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String files = entity.getFiles();
        if (files != null) {
            stmt.bindString(8, files);
        }

        String fromUser = entity.getFromUser();
        if (fromUser != null) {
            stmt.bindString(9, fromUser);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column, returning null for NULL rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommentEntity readEntity(Cursor cursor, int offset) {
        // Passes the row values positionally to the nine-argument constructor, so their order must
        // match its parameter list. With offset 0, sortKey is column 4 and fromUser column 8; only
        // the id and the text columns are checked for NULL.
        CommentEntity entity = new CommentEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // resourceId
            cursor.getInt(offset + 2), // business
            cursor.getLong(offset + 3), // commentId
            cursor.getLong(offset + 4), // sortKey
            cursor.getLong(offset + 5), // commentTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // files
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // fromUser
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommentEntity entity, int offset) {
        // Refreshes an existing instance from the row, replacing every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResourceId(cursor.getLong(offset + 1));
        entity.setBusiness(cursor.getInt(offset + 2));
        entity.setCommentId(cursor.getLong(offset + 3));
        entity.setSortKey(cursor.getLong(offset + 4));
        entity.setCommentTime(cursor.getLong(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFiles(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFromUser(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommentEntity entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity and returns it as the key, e.g.
        // rowId 15 sets id 15.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommentEntity entity) {
        // A null entity yields a null key here, whereas hasKey needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommentEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, so AbstractDao treats these entities as updatable.
        return true;
    }

}
