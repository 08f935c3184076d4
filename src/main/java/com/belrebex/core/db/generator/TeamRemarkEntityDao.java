/*
 * Maps TeamRemarkEntity objects to the TEAM_REMARK_ENTITY table for greenDAO. Schema helpers
 * create and drop the table, bindValues writes an entity into a statement, and readEntity rebuilds
 * one from a cursor row. The key REMARK_ID is SQLite's rowid alias and is written back after
 * insert. TEAM_ID and SHOW_TIME are primitive long and NOT NULL, so they are always bound and read
 * without a null check. This DAO keeps no session and does not override attachEntity, so entities
 * get no session from it.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.TeamRemarkEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEAM_REMARK_ENTITY".
 */
public class TeamRemarkEntityDao extends AbstractDao<TeamRemarkEntity, Long> {

    public static final String TABLENAME = "TEAM_REMARK_ENTITY";

    /**
     * Properties of entity TeamRemarkEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property RemarkId = new Property(0, Long.class, "remarkId", true, "REMARK_ID");
        /**
         * The type is primitive long, unlike the boxed Long key, so this property never holds
         * null.
         */
        public final static Property TeamId = new Property(1, long.class, "teamId", false, "TEAM_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Creator = new Property(3, String.class, "creator", false, "CREATOR");
        public final static Property Leaders = new Property(4, String.class, "leaders", false, "LEADERS");
        public final static Property ShowTime = new Property(5, long.class, "showTime", false, "SHOW_TIME");
    }

    public TeamRemarkEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; no field keeps it here.
     */
    public TeamRemarkEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL on TEAM_ID and SHOW_TIME matches the primitive long properties, so an insert
        // always carries a value for both.
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM_REMARK_ENTITY\" (" +
                "\"REMARK_ID\" INTEGER PRIMARY KEY ," + // 0: remarkId
                "\"TEAM_ID\" INTEGER NOT NULL ," + // 1: teamId
                "\"CONTENT\" TEXT," + // 2: content
                "\"CREATOR\" TEXT," + // 3: creator
                "\"LEADERS\" TEXT," + // 4: leaders
                "\"SHOW_TIME\" INTEGER NOT NULL);"); // 5: showTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM_REMARK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeamRemarkEntity entity) {
        // Clearing is needed because the statement is reused: skipped null fields must bind as
        // NULL, not as the last entity's values.
        stmt.clearBindings();

        Long remarkId = entity.getRemarkId();
        if (remarkId != null) {
            // A null remarkId leaves the key NULL, so SQLite assigns the next rowid.
            stmt.bindLong(1, remarkId);
        }
        // This is bound unconditionally because the property is primitive long, so a value of 0 is
        // stored as 0, never as NULL.
        stmt.bindLong(2, entity.getTeamId());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(4, creator);
        }

        String leaders = entity.getLeaders();
        if (leaders != null) {
            stmt.bindString(5, leaders);
        }
        stmt.bindLong(6, entity.getShowTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TeamRemarkEntity entity) {
        // These are the same bindings as the DatabaseStatement overload, for Android's
        // SQLiteStatement; keep both in step when columns change.
        stmt.clearBindings();

        Long remarkId = entity.getRemarkId();
        if (remarkId != null) {
            stmt.bindLong(1, remarkId);
        }
        stmt.bindLong(2, entity.getTeamId());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(4, creator);
        }

        String leaders = entity.getLeaders();
        if (leaders != null) {
            stmt.bindString(5, leaders);
        }
        stmt.bindLong(6, entity.getShowTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TeamRemarkEntity readEntity(Cursor cursor, int offset) {
        // teamId and showTime are read with getLong directly, with no isNull check, because the
        // schema forbids NULL in those columns.
        TeamRemarkEntity entity = new TeamRemarkEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // remarkId
            cursor.getLong(offset + 1), // teamId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // creator
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // leaders
            cursor.getLong(offset + 5) // showTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TeamRemarkEntity entity, int offset) {
        entity.setRemarkId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Every field of the existing object is overwritten, with nulls set for the nullable text
        // columns.
        entity.setTeamId(cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreator(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLeaders(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShowTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(TeamRemarkEntity entity, long rowId) {
        // Because REMARK_ID is the rowid alias, the rowid SQLite returns is the new key, and
        // writing it back lets the caller see the id of a remark inserted with a null key.
        entity.setRemarkId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TeamRemarkEntity entity) {
        if (entity != null) {
            return entity.getRemarkId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TeamRemarkEntity entity) {
        // This dereferences entity, so it needs a non-null argument, whereas getKey above returns
        // null for a null entity.
        return entity.getRemarkId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
