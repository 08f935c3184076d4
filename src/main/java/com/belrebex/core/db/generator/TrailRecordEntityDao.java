/*
 * Maps TrailRecordEntity objects to rows of the TRAIL_RECORD_ENTITY SQLite table and back, for use
 * by the greenDAO base class. One ordinal per column is shared by four places: the Property
 * declarations, the column order in createTable, the 1-based bind index (ordinal + 1) in both
 * bindValues overloads, and the cursor column offset + ordinal in readKey and the two readEntity
 * methods. On insert, the entity's fields are bound, and updateKeyAfterInsert copies the new row
 * id back into the entity. attachEntity gives each managed entity the DaoSession held by this DAO.
 * Reordering or adding a column means changing all of these places together.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.TrailRecordEntity;

/**
 * DAO for table "TRAIL_RECORD_ENTITY".
*/
public class TrailRecordEntityDao extends org.greenrobot.greendao.AbstractDao<TrailRecordEntity, Long> {

    /**
     * Must match the table name written literally in the CREATE TABLE statement in createTable.
     */
    public static final String TABLENAME = "TRAIL_RECORD_ENTITY";

    /**
     * Properties of entity TrailRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * The first constructor argument is the column ordinal used for cursor offsets and bind
         * indexes. Id alone is marked as the primary key and maps to the column "_id" rather than
         * an upper-cased field name.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property RecordId = new org.greenrobot.greendao.Property(1, Long.class, "recordId", false, "RECORD_ID");
        public final static org.greenrobot.greendao.Property Date = new org.greenrobot.greendao.Property(2, Long.class, "date", false, "DATE");
        public final static org.greenrobot.greendao.Property StartTime = new org.greenrobot.greendao.Property(3, Long.class, "startTime", false, "START_TIME");
        public final static org.greenrobot.greendao.Property EndTime = new org.greenrobot.greendao.Property(4, Long.class, "endTime", false, "END_TIME");
        public final static org.greenrobot.greendao.Property CurrentTime = new org.greenrobot.greendao.Property(5, Long.class, "currentTime", false, "CURRENT_TIME");
        public final static org.greenrobot.greendao.Property StartPoint = new org.greenrobot.greendao.Property(6, String.class, "startPoint", false, "START_POINT");
        public final static org.greenrobot.greendao.Property EndPoint = new org.greenrobot.greendao.Property(7, String.class, "endPoint", false, "END_POINT");
        public final static org.greenrobot.greendao.Property CurrentPoint = new org.greenrobot.greendao.Property(8, String.class, "currentPoint", false, "CURRENT_POINT");
        public final static org.greenrobot.greendao.Property RecordPath = new org.greenrobot.greendao.Property(9, String.class, "recordPath", false, "RECORD_PATH");
        public final static org.greenrobot.greendao.Property Distance = new org.greenrobot.greendao.Property(10, Float.class, "distance", false, "DISTANCE");
        /**
         * CloseType is the only property typed as a primitive int, matching the NOT NULL
         * constraint on CLOSE_TYPE; every other column accepts NULL.
         */
        public final static org.greenrobot.greendao.Property CloseType = new org.greenrobot.greendao.Property(11, int.class, "closeType", false, "CLOSE_TYPE");
        public final static org.greenrobot.greendao.Property ShareUids = new org.greenrobot.greendao.Property(12, String.class, "shareUids", false, "SHARE_UIDS");
        public final static org.greenrobot.greendao.Property ContrailTag = new org.greenrobot.greendao.Property(13, String.class, "contrailTag", false, "CONTRAIL_TAG");
    }

    /**
     * The record's state, 0 while it is running, is the CLOSE_TYPE column. Kept in an interface so
     * that greenDAO, which reads the properties declared in Properties by reflection, does not see
     * it twice.
     */
    public interface PropertyAliases {
        /**
         * Interface fields are implicitly public static final, and Properties implements this
         * interface, so Properties.Status also resolves to this same Property object; a query on
         * Status filters CLOSE_TYPE.
         */
        org.greenrobot.greendao.Property Status = Properties.CloseType;
    }

    /**
     * Kept only so attachEntity can hand it to each entity this DAO loads or inserts.
     */
    private DaoSession daoSession;


    public TrailRecordEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists set, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the column SQLite's rowid, and AUTOINCREMENT keeps
        // SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"TRAIL_RECORD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECORD_ID\" INTEGER," + // 1: recordId
                "\"DATE\" INTEGER," + // 2: date
                "\"START_TIME\" INTEGER," + // 3: startTime
                "\"END_TIME\" INTEGER," + // 4: endTime
                "\"CURRENT_TIME\" INTEGER," + // 5: currentTime
                "\"START_POINT\" TEXT," + // 6: startPoint
                "\"END_POINT\" TEXT," + // 7: endPoint
                "\"CURRENT_POINT\" TEXT," + // 8: currentPoint
                "\"RECORD_PATH\" TEXT," + // 9: recordPath
                "\"DISTANCE\" REAL," + // 10: distance
                "\"CLOSE_TYPE\" INTEGER NOT NULL ," + // 11: closeType
                "\"SHARE_UIDS\" TEXT," + // 12: shareUids
                "\"CONTRAIL_TAG\" TEXT);"); // 13: contrailTag
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, TrailRecordEntity entity) {
        // Clearing sets every parameter to NULL first, so a null field skipped below is written as
        // NULL rather than any value left over from an earlier use of the statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the next rowid; a set id inserts or
        // targets that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(2, recordId);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(4, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime);
        }
 
        Long currentTime = entity.getCurrentTime();
        if (currentTime != null) {
            stmt.bindLong(6, currentTime);
        }
 
        String startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(7, startPoint);
        }
 
        String endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.bindString(8, endPoint);
        }
 
        String currentPoint = entity.getCurrentPoint();
        if (currentPoint != null) {
            stmt.bindString(9, currentPoint);
        }
 
        String recordPath = entity.getRecordPath();
        if (recordPath != null) {
            stmt.bindString(10, recordPath);
        }
 
        // The bind index is the ordinal plus one: distance has ordinal 10 and is bound at 11. The
        // Float is widened to double for the REAL column, and readEntity narrows it back with
        // getFloat.
        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(11, distance);
        }
        // Bound without a null check because getCloseType supplies a primitive int, which keeps
        // the NOT NULL column filled.
        stmt.bindLong(12, entity.getCloseType());
 
        String shareUids = entity.getShareUids();
        if (shareUids != null) {
            stmt.bindString(13, shareUids);
        }
 
        String contrailTag = entity.getContrailTag();
        if (contrailTag != null) {
            stmt.bindString(14, contrailTag);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement; both
     * must stay in the same order when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TrailRecordEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(2, recordId);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(4, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime);
        }
 
        Long currentTime = entity.getCurrentTime();
        if (currentTime != null) {
            stmt.bindLong(6, currentTime);
        }
 
        String startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(7, startPoint);
        }
 
        String endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.bindString(8, endPoint);
        }
 
        String currentPoint = entity.getCurrentPoint();
        if (currentPoint != null) {
            stmt.bindString(9, currentPoint);
        }
 
        String recordPath = entity.getRecordPath();
        if (recordPath != null) {
            stmt.bindString(10, recordPath);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(11, distance);
        }
        stmt.bindLong(12, entity.getCloseType());
 
        String shareUids = entity.getShareUids();
        if (shareUids != null) {
            stmt.bindString(13, shareUids);
        }
 
        String contrailTag = entity.getContrailTag();
        if (contrailTag != null) {
            stmt.bindString(14, contrailTag);
        }
    }

    @Override
    protected final void attachEntity(TrailRecordEntity entity) {
        super.attachEntity(entity);
        // The base class runs first, then the entity receives this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's columns begin; the key is at offset
        // + 0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrailRecordEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinals. With offset 0, distance is read from column
        // 10; with offset 14, for example when another entity's columns come first, it is read
        // from column 24.
        TrailRecordEntity entity = new TrailRecordEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // recordId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // currentTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // startPoint
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // endPoint
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // currentPoint
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // recordPath
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // distance
            cursor.getInt(offset + 11), // closeType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // shareUids
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // contrailTag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TrailRecordEntity entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the constructing
        // overload, so both readEntity methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCurrentTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setStartPoint(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndPoint(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCurrentPoint(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRecordPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDistance(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setCloseType(cursor.getInt(offset + 11));
        entity.setShareUids(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setContrailTag(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TrailRecordEntity entity, long rowId) {
        // Because "_id" is the rowid, the row id returned by the insert is the new primary key.
        // Inserting with a null id might return 5, for example, and after this call getId()
        // returns 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TrailRecordEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrailRecordEntity entity) {
        // Unlike getKey, this dereferences the entity directly, so the caller must pass a non-null
        // entity. The result becomes true once an id is set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // A constant true tells the base class that entities of this table can be updated.
        return true;
    }
    
}
