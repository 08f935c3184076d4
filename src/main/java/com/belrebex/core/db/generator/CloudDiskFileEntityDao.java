/*
 * Maps CloudDiskFileEntity objects to the CLOUD_DISK_FILE_ENTITY SQLite table for the greenDAO
 * base class AbstractDao. createTable builds the table together with a unique index over ORG_ID,
 * SHARE_TYPE, SHARE_ID and FILE_ID, so one combination of those four values can occur in only one
 * row. The bindValues overloads write entity fields as statement parameters, and readKey and
 * readEntity read a cursor row back into an entity. The key is the Long _id: when it is null on
 * insert, SQLite generates it, and updateKeyAfterInsert copies the new value back onto the entity.
 * Column ordinals 0 to 18 must line up across the schema, the binds and the reads.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.CloudDiskFileEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLOUD_DISK_FILE_ENTITY".
 */
public class CloudDiskFileEntityDao extends AbstractDao<CloudDiskFileEntity, Long> {

    /**
     * Table name used in the SQL below. It must match the quoted name in createTable, dropTable
     * and the index definition.
     */
    public static final String TABLENAME = "CLOUD_DISK_FILE_ENTITY";

    /**
     * Properties of entity CloudDiskFileEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A boxed Long, so null can mean "not inserted yet". The column is named _id rather than
         * ID, unlike the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrgId = new Property(1, long.class, "orgId", false, "ORG_ID");
        public final static Property ShareType = new Property(2, int.class, "shareType", false, "SHARE_TYPE");
        /**
         * ShareId, together with OrgId, ShareType and FileId, forms the unique index created in
         * createTable.
         */
        public final static Property ShareId = new Property(3, long.class, "shareId", false, "SHARE_ID");
        public final static Property FileId = new Property(4, long.class, "fileId", false, "FILE_ID");
        public final static Property ParentId = new Property(5, long.class, "parentId", false, "PARENT_ID");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        /**
         * Stored in an INTEGER column as 1 for a directory and 0 otherwise. It is decoded with
         * getShort(...) != 0.
         */
        public final static Property IsDir = new Property(7, boolean.class, "isDir", false, "IS_DIR");
        public final static Property Md5 = new Property(8, String.class, "md5", false, "MD5");
        public final static Property MimeType = new Property(9, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property Time = new Property(10, long.class, "time", false, "TIME");
        public final static Property Total = new Property(11, long.class, "total", false, "TOTAL");
        public final static Property Uid = new Property(12, String.class, "uid", false, "UID");
        public final static Property UserName = new Property(13, String.class, "userName", false, "USER_NAME");
        public final static Property Status = new Property(14, int.class, "status", false, "STATUS");
        public final static Property LocalPath = new Property(15, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property UploadUrl = new Property(16, String.class, "uploadUrl", false, "UPLOAD_URL");
        public final static Property DownloadUrl = new Property(17, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property ThumbUrl = new Property(18, String.class, "thumbUrl", false, "THUMB_URL");
    }

    /**
     * Builds a DAO without a session. The second constructor also passes the DaoSession to the
     * base class.
     */
    public CloudDiskFileEntityDao(DaoConfig config) {
        super(config);
    }

    public CloudDiskFileEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the CREATE TABLE and the CREATE UNIQUE INDEX
        // statements. With ifNotExists false, a second call fails as soon as the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when NULL is
        // inserted and does not reuse ids of deleted rows. The index statement that follows makes
        // the four-column combination unique. For example, a second row with orgId 7, shareType 1,
        // shareId 3 and fileId 42 is rejected even if its name differs.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_DISK_FILE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORG_ID\" INTEGER NOT NULL ," + // 1: orgId
                "\"SHARE_TYPE\" INTEGER NOT NULL ," + // 2: shareType
                "\"SHARE_ID\" INTEGER NOT NULL ," + // 3: shareId
                "\"FILE_ID\" INTEGER NOT NULL ," + // 4: fileId
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 5: parentId
                "\"NAME\" TEXT," + // 6: name
                "\"IS_DIR\" INTEGER NOT NULL ," + // 7: isDir
                "\"MD5\" TEXT," + // 8: md5
                "\"MIME_TYPE\" TEXT," + // 9: mimeType
                "\"TIME\" INTEGER NOT NULL ," + // 10: time
                "\"TOTAL\" INTEGER NOT NULL ," + // 11: total
                "\"UID\" TEXT," + // 12: uid
                "\"USER_NAME\" TEXT," + // 13: userName
                "\"STATUS\" INTEGER NOT NULL ," + // 14: status
                "\"LOCAL_PATH\" TEXT," + // 15: localPath
                "\"UPLOAD_URL\" TEXT," + // 16: uploadUrl
                "\"DOWNLOAD_URL\" TEXT," + // 17: downloadUrl
                "\"THUMB_URL\" TEXT);"); // 18: thumbUrl
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CLOUD_DISK_FILE_ENTITY_ORG_ID_SHARE_TYPE_SHARE_ID_FILE_ID ON \"CLOUD_DISK_FILE_ENTITY\"" +
                " (\"ORG_ID\" ASC,\"SHARE_TYPE\" ASC,\"SHARE_ID\" ASC,\"FILE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also drops its unique index, so no separate index removal
        // is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_DISK_FILE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudDiskFileEntity entity) {
        // Clears values left from a previous entity. Null fields are skipped rather than bound, so
        // without this they would inherit stale values instead of becoming NULL.
        stmt.clearBindings();

        // When id is null, parameter 1 stays NULL and SQLite generates the key. A non-null id is
        // inserted as given and can collide with an existing row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameters 2 to 5 carry the unique-index columns. Binding a combination already present
        // makes a plain insert fail with a constraint error.
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getShareType());
        stmt.bindLong(4, entity.getShareId());
        stmt.bindLong(5, entity.getFileId());
        stmt.bindLong(6, entity.getParentId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        // Booleans bind as 1 or 0 because SQLite has no separate boolean type.
        stmt.bindLong(8, entity.getIsDir() ? 1L : 0L);

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(9, md5);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(10, mimeType);
        }
        // time and total are primitive longs in NOT NULL columns, so an unset value is stored as
        // 0.
        stmt.bindLong(11, entity.getTime());
        stmt.bindLong(12, entity.getTotal());

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(13, uid);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(14, userName);
        }
        stmt.bindLong(15, entity.getStatus());

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(16, localPath);
        }

        String uploadUrl = entity.getUploadUrl();
        if (uploadUrl != null) {
            stmt.bindString(17, uploadUrl);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(18, downloadUrl);
        }

        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            // thumbUrl is ordinal 18 and binds at parameter 19, the last of nineteen, each at
            // ordinal + 1.
            stmt.bindString(19, thumbUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudDiskFileEntity entity) {
        // Repeats the DatabaseStatement overload for SQLiteStatement. Both must change together
        // when columns are added or reordered.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getShareType());
        stmt.bindLong(4, entity.getShareId());
        stmt.bindLong(5, entity.getFileId());
        stmt.bindLong(6, entity.getParentId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        stmt.bindLong(8, entity.getIsDir() ? 1L : 0L);

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(9, md5);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(10, mimeType);
        }
        stmt.bindLong(11, entity.getTime());
        stmt.bindLong(12, entity.getTotal());

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(13, uid);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(14, userName);
        }
        stmt.bindLong(15, entity.getStatus());

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(16, localPath);
        }

        String uploadUrl = entity.getUploadUrl();
        if (uploadUrl != null) {
            stmt.bindString(17, uploadUrl);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(18, downloadUrl);
        }

        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(19, thumbUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at this entity's offset in the cursor row. A NULL column gives a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CloudDiskFileEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order. Nullable text columns go
        // through isNull, while primitive NOT NULL columns are read directly with getInt or
        // getLong.
        CloudDiskFileEntity entity = new CloudDiskFileEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // orgId
            cursor.getInt(offset + 2), // shareType
            cursor.getLong(offset + 3), // shareId
            cursor.getLong(offset + 4), // fileId
            cursor.getLong(offset + 5), // parentId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.getShort(offset + 7) != 0, // isDir
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // md5
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mimeType
            cursor.getLong(offset + 10), // time
            cursor.getLong(offset + 11), // total
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // uid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userName
            cursor.getInt(offset + 14), // status
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // localPath
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // uploadUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // downloadUrl
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // thumbUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CloudDiskFileEntity entity, int offset) {
        // Refills an existing entity in place from the same offsets, overwriting all nineteen
        // fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrgId(cursor.getLong(offset + 1));
        entity.setShareType(cursor.getInt(offset + 2));
        entity.setShareId(cursor.getLong(offset + 3));
        entity.setFileId(cursor.getLong(offset + 4));
        entity.setParentId(cursor.getLong(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsDir(cursor.getShort(offset + 7) != 0);
        entity.setMd5(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMimeType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.getLong(offset + 10));
        entity.setTotal(cursor.getLong(offset + 11));
        entity.setUid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setLocalPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUploadUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDownloadUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setThumbUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(CloudDiskFileEntity entity, long rowId) {
        // Stores the row id SQLite generated on the entity, so later updates and deletes by key
        // find the row. Example: inserting with a null id that SQLite assigns as 5 leaves getId()
        // returning 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CloudDiskFileEntity entity) {
        // Null-safe: a null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CloudDiskFileEntity entity) {
        // The entity must be non-null. This returns false until an id is set, typically by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so the base class treats these file records as updatable after they are
        // loaded.
        return true;
    }

}
