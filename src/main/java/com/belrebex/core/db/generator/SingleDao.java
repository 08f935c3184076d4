/*
 * Maps rows of the SINGLE table to Single objects for greenDAO. createTable and dropTable manage
 * the schema, the two bindValues overloads write an entity's fields into a statement, and readKey
 * and the readEntity pair turn a cursor row back into an object. All of these share each column's
 * position, which appears as the Properties ordinal, its place in CREATE TABLE, the 1-based bind
 * index (ordinal plus one) and the cursor index (offset plus ordinal), and all four must agree.
 * The key is the text NAME column, so it must be set before insert; SQLite does not generate it.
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
 * DAO for table "SINGLE".
 * name 为单聊会话的 cid。
 */
public class SingleDao extends AbstractDao<Single, String> {

    public static final String TABLENAME = "SINGLE";

    /**
     * Properties of entity Single.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks this as the primary key, and it is a String, which is why the
         * DAO's key type is String.
         */
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property Pinned = new Property(1, Boolean.class, "pinned", false, "PINNED");
        public final static Property Hidden = new Property(2, Boolean.class, "hidden", false, "HIDDEN");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Done = new Property(4, Boolean.class, "done", false, "DONE");
    }

    /**
     * This is the session handed to each attached entity; it stays null when the one-argument
     * constructor was used.
     */
    private DaoSession daoSession;

    public SingleDao(DaoConfig config) {
        super(config);
    }

    public SingleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing database does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SINGLE\" (" +
                "\"NAME\" TEXT PRIMARY KEY ," + // 0: name
                "\"PINNED\" INTEGER," + // 1: pinned
                "\"HIDDEN\" INTEGER," + // 2: hidden
                "\"CONTENT\" TEXT," + // 3: content
                "\"DONE\" INTEGER);"); // 4: done
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SINGLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Single entity) {
        // Statements are reused across entities, so clearing first makes each skipped null field
        // bind as SQL NULL rather than keeping the previous entity's value.
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }

        Boolean pinned = entity.getPinned();
        if (pinned != null) {
            // Booleans are stored as INTEGER 1 or 0, and a null Boolean leaves the column NULL, so
            // each flag column has three states.
            stmt.bindLong(2, pinned ? 1L : 0L);
        }

        Boolean hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(3, hidden ? 1L : 0L);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        Boolean done = entity.getDone();
        if (done != null) {
            stmt.bindLong(5, done ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Single entity) {
        // This gives the same bindings as the DatabaseStatement overload, for Android's own
        // statement type, and both must change together when a column is added.
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }

        Boolean pinned = entity.getPinned();
        if (pinned != null) {
            stmt.bindLong(2, pinned ? 1L : 0L);
        }

        Boolean hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(3, hidden ? 1L : 0L);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        Boolean done = entity.getDone();
        if (done != null) {
            stmt.bindLong(5, done ? 1L : 0L);
        }
    }

    @Override
    protected final void attachEntity(Single entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Single readEntity(Cursor cursor, int offset) {
        Single entity = new Single( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // pinned
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // hidden
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // done
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Single entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Any nonzero stored value reads back as true, so a 2 written into PINNED outside this DAO
        // still becomes true.
        entity.setPinned(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setHidden(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDone(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(Single entity, long rowId) {
        // NAME is a TEXT primary key, not an alias for SQLite's rowid, so the generated rowId is
        // ignored and the key stays whatever name the entity already held.
        return entity.getName();
    }

    @Override
    public String getKey(Single entity) {
        if (entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Single entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null.
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
