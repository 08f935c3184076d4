/*
 * Maps BCardInfo objects to rows of the BCARD_INFO table through greenDAO's AbstractDao, keyed by
 * the text field key. createTable and dropTable manage the schema. The two bindValues overloads
 * write an entity into a prepared statement at 1-based positions, and readKey and readEntity read
 * columns back at 0-based positions counted from a cursor offset. Both directions follow the
 * column order fixed by Properties, so a column change has to be made in the schema, both bind
 * methods and both read methods together. The key comes from the caller, not from the SQLite row
 * id.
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
 * DAO for table "BCARD_INFO".
 */
public class BCradInfoDao extends AbstractDao<BCardInfo, String> {

    /**
     * Table name, matching the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "BCARD_INFO";

    /**
     * Properties of entity BCardInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: key is 0 and the only primary-key property,
         * and createTime is 8. Binding uses the position plus one, and reading uses the offset
         * plus the position.
         */
        public final static Property key = new Property(0, String.class, "key", true, "KEY");
        public final static Property cardId = new Property(1, String.class, "cardId", false, "CARD_ID");
        public final static Property groupId = new Property(2, Long.class, "groupId", false, "GROUP_ID");
        public final static Property imagePath = new Property(3, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property picId = new Property(4, String.class, "picId", false, "PIC_ID");
        public final static Property picPath = new Property(5, String.class, "picPath", false, "PIC_PATH");
        public final static Property uploadStatus = new Property(6, String.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property uploadTime = new Property(7, String.class, "uploadTime", false, "UPLOAD_TIME");
        public final static Property createTime = new Property(8, Long.class, "createTime", false, "CREATE_TIME");
    }

    public BCradInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao along with the config.
     */
    public BCradInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which leaves an
        // existing table untouched instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY is a TEXT primary key, so it is not the SQLite row id. All other columns accept
        // NULL, which is how null fields of BCardInfo are stored.
        db.execSQL("CREATE TABLE " + constraint + "\"BCARD_INFO\" (" +
                "\"KEY\" TEXT PRIMARY KEY ," + // 0: key
                "\"CARD_ID\" TEXT," + // 1: cardId
                "\"GROUP_ID\" INTEGER," + // 2: groupId
                "\"IMAGE_PATH\" TEXT," + // 3: imagePath
                "\"PIC_ID\" TEXT," + // 4: picId
                "\"PIC_PATH\" TEXT," + // 5: picPath
                "\"UPLOAD_STATUS\" TEXT," + // 6: uploadStatus
                "\"UPLOAD_TIME\" TEXT," + // 7: uploadTime
                "\"CREATE_TIME\" INTEGER);"); // 8: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes the table with all its rows. With ifExists false the statement fails
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BCARD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BCardInfo entity) {
        // Clearing first matters because a null field is simply not bound. Without it, a reused
        // statement would keep the previous entity's value at that position instead of writing
        // NULL.
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            // Positions are the property index plus one, so key goes to 1 and createTime, index 8,
            // goes to 9.
            stmt.bindString(1, key);
        }

        String cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindString(2, cardId);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            // bindLong unboxes groupId here, after the null check has ruled out a null Long.
            stmt.bindLong(3, groupId);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(4, imagePath);
        }

        String picId = entity.getPicId();
        if (picId != null) {
            stmt.bindString(5, picId);
        }

        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(6, picPath);
        }

        String uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindString(7, uploadStatus);
        }

        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(8, uploadTime);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BCardInfo entity) {
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }

        String cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindString(2, cardId);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(4, imagePath);
        }

        String picId = entity.getPicId();
        if (picId != null) {
            stmt.bindString(5, picId);
        }

        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(6, picPath);
        }

        String uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindString(7, uploadStatus);
        }

        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(8, uploadTime);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the offset; with offset 3, the key comes from cursor column
        // 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BCardInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a null field. With offset
        // 3, the nine values come from columns 3 to 11.
        BCardInfo entity = new BCardInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cardId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imagePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uploadStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // uploadTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BCardInfo entity, int offset) {
        // Overwrites every field of the given instance from the cursor, nulls included, rather
        // than creating a new object.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCardId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setImagePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUploadStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUploadTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    protected final String updateKeyAfterInsert(BCardInfo entity, long rowId) {
        // Ignores rowId and returns the key already on the entity, because the TEXT primary key is
        // separate from the row id.
        return entity.getKey();
    }

    @Override
    public String getKey(BCardInfo entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BCardInfo entity) {
        // Reports whether the entity already carries a key, that is, whether key is non-null.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
