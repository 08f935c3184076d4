/*
 * Maps RolodexInfo contact records to and from the ROLODEX_INFO SQLite table for greenDAO's
 * AbstractDao, keyed by the nullable Long rolodexId. createTable and dropTable manage the schema,
 * and the two bindValues overloads write one entity into an insert or update statement. The
 * readKey and readEntity methods read a cursor row back, and updateKeyAfterInsert copies the new
 * row id into the entity. Column order is the contract that ties these together: property ordinal
 * N is SQL parameter N+1 and cursor column offset+N. The DaoSession given to the constructor is
 * attached to every entity passed through attachEntity.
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
 * DAO for table "ROLODEX_INFO".
 */
public class RolodexInfoDao extends AbstractDao<RolodexInfo, Long> {

    /**
     * Table name used in every SQL string below; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "ROLODEX_INFO";

    /**
     * Properties of entity RolodexInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, so rolodexId at 0 is bound at
         * parameter 1 and read at offset+0; the true flag marks it as the primary key.
         */
        public final static Property rolodexId = new Property(0, Long.class, "rolodexId", true, "ROLODEX_ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property orgId = new Property(4, Long.class, "orgId", false, "ORG_ID");
        public final static Property company = new Property(5, String.class, "company", false, "COMPANY");
        public final static Property title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property department = new Property(7, String.class, "department", false, "DEPARTMENT");
        public final static Property remark = new Property(8, String.class, "remark", false, "REMARK");
        public final static Property address = new Property(9, String.class, "address", false, "ADDRESS");
        public final static Property sortOrder = new Property(10, Integer.class, "sortOrder", false, "SORT_ORDER");
        public final static Property mobile = new Property(11, String.class, "mobile", false, "MOBILE");
        public final static Property fax = new Property(12, String.class, "fax", false, "FAX");
        public final static Property website = new Property(13, String.class, "website", false, "WEBSITE");
        public final static Property avatar = new Property(14, String.class, "avatar", false, "AVATAR");
        public final static Property note = new Property(15, String.class, "note", false, "NOTE");
        /**
         * The Boolean is stored in an INTEGER column as 1 or 0 and can also be NULL, so starred
         * has three states.
         */
        public final static Property starred = new Property(16, Boolean.class, "starred", false, "STARRED");
        public final static Property gender = new Property(17, String.class, "gender", false, "GENDER");
        /**
         * Its property name is create_time while its column is CREATE_TIME; ordinal 18 means
         * parameter 19 and cursor column offset+18.
         */
        public final static Property createTime = new Property(18, Long.class, "create_time", false, "CREATE_TIME");
        public final static Property source = new Property(19, String.class, "source", false, "SOURCE");
        public final static Property groupId = new Property(20, Long.class, "groupId", false, "GROUP_ID");
        public final static Property groupIds = new Property(21, String.class, "groupIds", false, "GROUP_IDS");
        public final static Property time = new Property(22, String.class, "time", false, "TIME");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then gives entities a
     * null session.
     */
    private DaoSession daoSession;

    /**
     * Passes no session to the base class, so entities are attached without one.
     */
    public RolodexInfoDao(DaoConfig config) {
        super(config);
    }

    public RolodexInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix makes repeated calls a no-op when the table already exists, instead of
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes ROLODEX_ID an alias of SQLite's rowid,
        // so an insert with a NULL key gets max(rowid)+1 and ids freed at the top may be reused;
        // the 23 columns must stay in ordinal order.
        db.execSQL("CREATE TABLE " + constraint + "\"ROLODEX_INFO\" (" +
                "\"ROLODEX_ID\" INTEGER PRIMARY KEY ," + // 0: rolodexId
                "\"NAME\" TEXT," + // 1: name
                "\"PHONE\" TEXT," + // 2: phone
                "\"EMAIL\" TEXT," + // 3: email
                "\"ORG_ID\" INTEGER," + // 4: orgId
                "\"COMPANY\" TEXT," + // 5: company
                "\"TITLE\" TEXT," + // 6: title
                "\"DEPARTMENT\" TEXT," + // 7: department
                "\"REMARK\" TEXT," + // 8: remark
                "\"ADDRESS\" TEXT," + // 9: address
                "\"SORT_ORDER\" INTEGER," + // 10: sortOrder
                "\"MOBILE\" TEXT," + // 11: mobile
                "\"FAX\" TEXT," + // 12: fax
                "\"WEBSITE\" TEXT," + // 13: website
                "\"AVATAR\" TEXT," + // 14: avatar
                "\"NOTE\" TEXT," + // 15: note
                "\"STARRED\" INTEGER," + // 16: starred
                "\"GENDER\" TEXT," + // 17: gender
                "\"CREATE_TIME\" INTEGER," + // 18: create_time
                "\"SOURCE\" TEXT," + // 19: source
                "\"GROUP_ID\" INTEGER," + // 20: groupId
                "\"GROUP_IDS\" TEXT," + // 21: groupIds
                "\"TIME\" TEXT);"); // 22: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROLODEX_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RolodexInfo entity) {
        // Clearing matters because greenDAO reuses compiled statements: any field skipped below as
        // null then binds as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        // A null key leaves parameter 1 NULL, so SQLite picks the row id on insert, and
        // updateKeyAfterInsert then copies it back.
        Long rolodexId = entity.getRolodexId();
        if (rolodexId != null) {
            stmt.bindLong(1, rolodexId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }

        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(5, orgId);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(6, company);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(8, department);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, address);
        }

        // The Integer is widened to long for binding, and readEntity narrows it back with getInt.
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(11, sortOrder);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(12, mobile);
        }

        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(13, fax);
        }

        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(14, website);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(15, avatar);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(16, note);
        }

        // Stores true as 1 and false as 0; readEntity reverses this.
        Boolean starred = entity.getStarred();
        if (starred != null) {
            stmt.bindLong(17, starred ? 1L : 0L);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(18, gender);
        }

        Long create_time = entity.getCreateTime();
        if (create_time != null) {
            stmt.bindLong(19, create_time);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(20, source);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(21, groupId);
        }

        String groupIds = entity.getGroupIds();
        if (groupIds != null) {
            stmt.bindString(22, groupIds);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(23, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RolodexInfo entity) {
        // Same binding as the DatabaseStatement overload, for the raw Android statement type; the
        // two must be changed together to keep parameter indexes identical.
        stmt.clearBindings();

        Long rolodexId = entity.getRolodexId();
        if (rolodexId != null) {
            stmt.bindLong(1, rolodexId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }

        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(5, orgId);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(6, company);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(8, department);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, address);
        }

        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(11, sortOrder);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(12, mobile);
        }

        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(13, fax);
        }

        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(14, website);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(15, avatar);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(16, note);
        }

        Boolean starred = entity.getStarred();
        if (starred != null) {
            stmt.bindLong(17, starred ? 1L : 0L);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(18, gender);
        }

        Long create_time = entity.getCreateTime();
        if (create_time != null) {
            stmt.bindLong(19, create_time);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(20, source);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(21, groupId);
        }

        String groupIds = entity.getGroupIds();
        if (groupIds != null) {
            stmt.bindString(22, groupIds);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(23, time);
        }
    }

    @Override
    protected final void attachEntity(RolodexInfo entity) {
        // Registers the entity in the base class first, then hands it the session so the entity
        // can use other DAOs.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's slice of the row; a NULL key
        // gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RolodexInfo readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, so all column
        // mapping lives in one place.
        RolodexInfo entity = new RolodexInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RolodexInfo entity, int offset) {
        // The offset is where this entity's columns start in the cursor, which is 0 for a plain
        // query; in a join where 5 columns come first, name is read at column 6.
        entity.setRolodexId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrgId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCompany(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDepartment(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Nullable INTEGER read as int, so a NULL sort order stays null and does not become 0.
        entity.setSortOrder(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setMobile(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFax(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWebsite(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAvatar(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNote(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Any non-zero value reads as true, so a stored 1 (or a 2 written by other SQL) gives true
        // and 0 gives false, while NULL stays null.
        entity.setStarred(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setGender(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreateTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setSource(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setGroupId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setGroupIds(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    @Override
    protected final Long updateKeyAfterInsert(RolodexInfo entity, long rowId) {
        // Called after insert with SQLite's row id, which for this table is the ROLODEX_ID value
        // itself.
        entity.setRolodexId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RolodexInfo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getRolodexId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RolodexInfo entity) {
        // True once a key is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getRolodexId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class the entity has setters, so the key can be written back after insert
        // and refresh can overwrite fields in place.
        return true;
    }

}
