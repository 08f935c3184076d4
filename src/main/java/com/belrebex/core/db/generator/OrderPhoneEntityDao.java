/*
 * Maps OrderPhoneEntity to the ORDER_PHONE_ENTITY table for greenDAO's AbstractDao, keyed by a
 * Long orderId stored in an INTEGER PRIMARY KEY column. bindValues writes an entity's nine fields
 * into an insert or update statement, readEntity and readKey rebuild fields from a cursor row, and
 * updateKeyAfterInsert writes the new row id back into the entity. The Property ordinals, the
 * CREATE TABLE column order and the bind and cursor indexes all describe the same layout and must
 * change together.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.OrderPhoneEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_PHONE_ENTITY".
 */
public class OrderPhoneEntityDao extends AbstractDao<OrderPhoneEntity, Long> {

    public static final String TABLENAME = "ORDER_PHONE_ENTITY";

    /**
     * Properties of entity OrderPhoneEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * OrderId is the only property marked as primary key, and it is boxed, so it can be null
         * before the first insert.
         */
        public final static Property OrderId = new Property(0, Long.class, "orderId", true, "ORDER_ID");
        public final static Property Subject = new Property(1, String.class, "subject", false, "SUBJECT");
        public final static Property MeetingId = new Property(2, String.class, "meetingId", false, "MEETING_ID");
        public final static Property BeginTime = new Property(3, long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property CreateTime = new Property(4, long.class, "createTime", false, "CREATE_TIME");
        public final static Property CancelTime = new Property(5, long.class, "cancelTime", false, "CANCEL_TIME");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property RemindType = new Property(7, int.class, "remindType", false, "REMIND_TYPE");
        public final static Property RemindMin = new Property(8, int.class, "remindMin", false, "REMIND_MIN");
    }

    public OrderPhoneEntityDao(DaoConfig config) {
        super(config);
    }

    public OrderPhoneEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ORDER_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id, so
        // inserting with no value bound lets SQLite choose the id. Every other numeric column is
        // NOT NULL and is filled from a primitive getter, so it always receives a bound value.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_PHONE_ENTITY\" (" +
                "\"ORDER_ID\" INTEGER PRIMARY KEY ," + // 0: orderId
                "\"SUBJECT\" TEXT," + // 1: subject
                "\"MEETING_ID\" TEXT," + // 2: meetingId
                "\"BEGIN_TIME\" INTEGER NOT NULL ," + // 3: beginTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 4: createTime
                "\"CANCEL_TIME\" INTEGER NOT NULL ," + // 5: cancelTime
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"REMIND_TYPE\" INTEGER NOT NULL ," + // 7: remindType
                "\"REMIND_MIN\" INTEGER NOT NULL);"); // 8: remindMin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_PHONE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderPhoneEntity entity) {
        // Clearing bindings first matters because the statement can be reused; otherwise a null
        // orderId, subject or meetingId would keep the value bound for the previous entity.
        stmt.clearBindings();

        Long orderId = entity.getOrderId();
        if (orderId != null) {
            // Leaving index 1 unbound when orderId is null inserts NULL, which SQLite replaces
            // with a fresh row id.
            stmt.bindLong(1, orderId);
        }

        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }

        String meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindString(3, meetingId);
        }
        // Indexes 4 to 9 are column positions 3 to 8 plus one, since statement parameters count
        // from 1 and cursor columns from 0.
        stmt.bindLong(4, entity.getBeginTime());
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getCancelTime());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getRemindType());
        stmt.bindLong(9, entity.getRemindMin());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderPhoneEntity entity) {
        stmt.clearBindings();

        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(1, orderId);
        }

        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }

        String meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindString(3, meetingId);
        }
        stmt.bindLong(4, entity.getBeginTime());
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getCancelTime());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getRemindType());
        stmt.bindLong(9, entity.getRemindMin());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null when ORDER_ID is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OrderPhoneEntity readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order 0 to 8. Only orderId, subject and
        // meetingId can come back as null, and the six NOT NULL columns are read as primitives.
        OrderPhoneEntity entity = new OrderPhoneEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // orderId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subject
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // meetingId
            cursor.getLong(offset + 3), // beginTime
            cursor.getLong(offset + 4), // createTime
            cursor.getLong(offset + 5), // cancelTime
            cursor.getInt(offset + 6), // status
            cursor.getInt(offset + 7), // remindType
            cursor.getInt(offset + 8) // remindMin
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderPhoneEntity entity, int offset) {
        // Overwrites every field of the given instance from the row, for reloading an entity
        // already held in memory.
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubject(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMeetingId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBeginTime(cursor.getLong(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setCancelTime(cursor.getLong(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setRemindType(cursor.getInt(offset + 7));
        entity.setRemindMin(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(OrderPhoneEntity entity, long rowId) {
        // Copies the row id into the entity so it carries its key; for example, an insert that got
        // row id 42 leaves orderId at 42 and returns 42.
        entity.setOrderId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrderPhoneEntity entity) {
        if (entity != null) {
            // Returns null for an entity whose orderId is still unset.
            return entity.getOrderId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderPhoneEntity entity) {
        // Dereferences entity directly, so it must not be null; a null orderId means the entity
        // has no key.
        return entity.getOrderId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
