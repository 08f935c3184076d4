/*
 * Maps CustomSmileEntity objects to rows of the CUSTOM_SMILE_ENTITY table for greenDAO, keyed by
 * the string iconId rather than by a generated row id. createTable and dropTable manage the table,
 * and DaoMaster calls them as part of the whole schema. The Properties ordinals fix the column
 * order, and bindValues, readKey and readEntity all depend on that order. On insert or update
 * greenDAO calls bindValues to fill its cached statement. On a query it calls readEntity with the
 * offset where this entity's columns start in the cursor.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.CustomSmileEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOM_SMILE_ENTITY".
 */
public class CustomSmileEntityDao extends AbstractDao<CustomSmileEntity, String> {

    public static final String TABLENAME = "CUSTOM_SMILE_ENTITY";

    /**
     * Properties of entity CustomSmileEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is this property's cursor offset, and ordinal plus one is its statement
         * parameter index; the true flag marks ICON_ID as the primary key.
         */
        public final static Property IconId = new Property(0, String.class, "iconId", true, "ICON_ID");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Width = new Property(3, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(4, int.class, "height", false, "HEIGHT");
        public final static Property IsGif = new Property(5, boolean.class, "isGif", false, "IS_GIF");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
    }

    public CustomSmileEntityDao(DaoConfig config) {
        super(config);
    }

    public CustomSmileEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS and does
        // nothing if the table already exists; when it is false, creating a table that exists
        // makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_SMILE_ENTITY\" (" +
                "\"ICON_ID\" TEXT PRIMARY KEY ," + // 0: iconId
                "\"URL\" TEXT," + // 1: url
                "\"PATH\" TEXT," + // 2: path
                "\"WIDTH\" INTEGER NOT NULL ," + // 3: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 4: height
                "\"IS_GIF\" INTEGER NOT NULL ," + // 5: isGif
                "\"TIME\" INTEGER NOT NULL);"); // 6: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_SMILE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomSmileEntity entity) {
        // The same compiled statement is reused for each entity, so clearing first makes every
        // null field skipped below bind as SQL NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        String iconId = entity.getIconId();
        if (iconId != null) {
            // Parameter numbers are the Properties ordinals plus one: iconId, ordinal 0, binds to
            // 1, and time, ordinal 6, binds to 7.
            stmt.bindString(1, iconId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getWidth());
        stmt.bindLong(5, entity.getHeight());
        // The boolean is stored as an integer in the NOT NULL IS_GIF column: true binds 1 and
        // false binds 0.
        stmt.bindLong(6, entity.getIsGif() ? 1L : 0L);
        stmt.bindLong(7, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomSmileEntity entity) {
        // Same bindings for a raw Android SQLiteStatement; a column change must be made in both
        // overloads and in both readEntity methods.
        stmt.clearBindings();

        String iconId = entity.getIconId();
        if (iconId != null) {
            stmt.bindString(1, iconId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getWidth());
        stmt.bindLong(5, entity.getHeight());
        stmt.bindLong(6, entity.getIsGif() ? 1L : 0L);
        stmt.bindLong(7, entity.getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, so a NULL ICON_ID gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CustomSmileEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order. Nullable text columns are checked
        // with isNull, while the NOT NULL numeric columns are read directly. isGif is read as
        // getShort != 0, so a stored 1 gives true and 0 gives false.
        CustomSmileEntity entity = new CustomSmileEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // iconId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.getInt(offset + 3), // width
            cursor.getInt(offset + 4), // height
            cursor.getShort(offset + 5) != 0, // isGif
            cursor.getLong(offset + 6) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomSmileEntity entity, int offset) {
        // Refills an existing instance in place and sets every field, so no value from an earlier
        // row survives.
        entity.setIconId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWidth(cursor.getInt(offset + 3));
        entity.setHeight(cursor.getInt(offset + 4));
        entity.setIsGif(cursor.getShort(offset + 5) != 0);
        entity.setTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final String updateKeyAfterInsert(CustomSmileEntity entity, long rowId) {
        // The key is the iconId the caller supplied, so the SQLite rowId is ignored and the entity
        // is left unchanged.
        return entity.getIconId();
    }

    @Override
    public String getKey(CustomSmileEntity entity) {
        // Returns null both for a null entity and for an entity without an iconId.
        if (entity != null) {
            return entity.getIconId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomSmileEntity entity) {
        // Unlike getKey this dereferences the entity, so it expects a non-null argument; an entity
        // counts as keyed only once iconId is set.
        return entity.getIconId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update methods rewrite existing rows of this table by
        // iconId.
        return true;
    }

}
