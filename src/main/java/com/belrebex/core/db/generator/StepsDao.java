/*
 * Maps Steps entities to the STEPS table through greenDAO, with one row per DATE key and nullable
 * STEPS and GOAL integers. Both bindValues overloads write the fields to statement parameters 1 to
 * 3. readKey and both readEntity methods read them back from cursor columns offset + 0 to offset +
 * 2, so the two sides share one column order. DATE is the row id, so the row id from an insert is
 * copied back into the entity.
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
 * DAO for table "STEPS".
 */
public class StepsDao extends AbstractDao<Steps, Long> {

    /**
     * Same text as the quoted table name in createTable's statement, which does not use this
     * constant, so a rename must touch both.
     */
    public static final String TABLENAME = "STEPS";

    /**
     * Properties of entity Steps.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes DATE the key; each ordinal equals its
         * cursor offset and is one below its bind index.
         */
        public final static Property date = new Property(0, Long.class, "date", true, "DATE");
        public final static Property steps = new Property(1, Integer.class, "steps", false, "STEPS");
        public final static Property goal = new Property(2, Integer.class, "goal", false, "GOAL");
    }

    private DaoSession daoSession;

    public StepsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "STEPS" (...), so running
        // it on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STEPS\" (" +
                "\"DATE\" INTEGER PRIMARY KEY ," + // 0: date
                "\"STEPS\" INTEGER," + // 1: steps
                "\"GOAL\" INTEGER);"); // 2: goal
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Steps entity) {
        // Clearing resets every parameter to NULL, so a field whose getter returns null, and whose
        // bind is skipped, is stored as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long date = entity.getId();
        if (date != null) {
            stmt.bindLong(1, date);
        }
 
        Integer steps = entity.getStepCount();
        if (steps != null) {
            stmt.bindLong(2, steps);
        }
 
        Integer goal = entity.getTarget();
        if (goal != null) {
            stmt.bindLong(3, goal);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Steps entity) {
        // Same binding for the platform SQLiteStatement type; the two overloads must stay index
        // for index alike.
        stmt.clearBindings();
 
        Long date = entity.getId();
        if (date != null) {
            stmt.bindLong(1, date);
        }
 
        Integer steps = entity.getStepCount();
        if (steps != null) {
            stmt.bindLong(2, steps);
        }
 
        Integer goal = entity.getTarget();
        if (goal != null) {
            stmt.bindLong(3, goal);
        }
    }

    @Override
    protected final void attachEntity(Steps entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL DATE column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Steps readEntity(Cursor cursor, int offset) {
        Steps entity = new Steps(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // date
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // steps
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // goal
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Steps entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStepCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTarget(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Steps entity, long rowId) {
        // DATE is an INTEGER PRIMARY KEY, which SQLite uses as the row id, so an insert landing on
        // row id 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Steps entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Steps entity) {
        // Unlike getKey there is no null check, so the entity passed in must be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
