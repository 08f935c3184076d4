/*
 * Maps AppInfoEntity objects to rows of the APP_INFO_ENTITY table for greenDAO. createTable builds
 * the 23-column table and its unique index. The bindValues overloads copy an entity's fields into
 * statement parameters, and the readEntity overloads copy a cursor row into a new or existing
 * entity. All of these share one column order: a property's ordinal is its cursor position
 * relative to offset and, plus one, its parameter index. The key type is Void and every key method
 * reports no key, so rows are told apart only by the unique index.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.AppInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppInfoEntityDao extends AbstractDao<AppInfoEntity, Void> {

    public static final String TABLENAME = "APP_INFO_ENTITY";

    /**
     * Properties of entity AppInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * The first argument is the ordinal that fixes this column's place in every bind and read
         * below, false marks the property as not the primary key, and the last argument is the SQL
         * column name; a new column needs a new ordinal here and matching edits in createTable,
         * both bindValues overloads and both readEntity overloads.
         */
        public final static Property OrgId = new Property(0, long.class, "orgId",
                false, "ORG_ID");
        public final static Property TargetType = new Property(1, int.class, "targetType",
                false, "TARGET_TYPE");
        public final static Property AppType = new Property(2, int.class, "appType",
                false, "APP_TYPE");
        public final static Property Target = new Property(3, String.class, "target",
                false, "TARGET");
        public final static Property Name = new Property(4, String.class, "name",
                false, "NAME");
        public final static Property Icon = new Property(5, String.class, "icon",
                false, "ICON");
        public final static Property ParentId = new Property(6, int.class, "parentId",
                false, "PARENT_ID");
        public final static Property Sequence = new Property(7, int.class, "sequence",
                false, "SEQUENCE");
        public final static Property Type = new Property(8, int.class, "type",
                false, "TYPE");
        public final static Property AppId = new Property(9, String.class, "appId",
                false, "APP_ID");
        public final static Property AppSrc = new Property(10, int.class, "appSrc",
                false, "APP_SRC");
        public final static Property RGet = new Property(11, int.class, "rGet",
                false, "R_GET");
        public final static Property Desc = new Property(12, String.class, "desc",
                false, "DESC");
        public final static Property IsNew = new Property(13, int.class, "isNew",
                false, "IS_NEW");
        public final static Property IsHot = new Property(14, int.class, "isHot",
                false, "IS_HOT");
        public final static Property SiteId = new Property(15, long.class, "siteId",
                false, "SITE_ID");
        public final static Property AccountId = new Property(16, long.class, "accountId",
                false, "ACCOUNT_ID");
        public final static Property ShortCutId = new Property(17, long.class, "shortCutId",
                false, "SHORT_CUT_ID");
        public final static Property PinYin = new Property(18, String.class, "pinYin",
                false, "PIN_YIN");
        public final static Property ShortPinYin = new Property(19, String.class, "shortPinYin",
                false, "SHORT_PIN_YIN");
        public final static Property TokenType = new Property(20, int.class, "tokenType",
                false, "TOKEN_TYPE");
        /**
         * The only boolean property; it is stored in an INTEGER column as 1 or 0 and read back by
         * testing for non-zero.
         */
        public final static Property NeedUpdateApp = new Property(21, boolean.class, "needUpdateApp",
                false, "NEED_UPDATE_APP");
        public final static Property BgColor = new Property(22, String.class, "bgColor",
                false, "BG_COLOR");
    }

    /**
     * Other names the callers use for some columns: the app group, the sort order and the pinyin.
     * Kept in an interface so that greenDAO, which reads the properties declared in Properties by
     * reflection, does not see them twice.
     */
    public interface PropertyAliases {
        Property GroupType = Properties.AppType;
        /**
         * Sort and AppOrder both point at the same Sequence property object, so a query built with
         * either name is the same query on the SEQUENCE column.
         */
        Property Sort = Properties.Sequence;
        Property AppOrder = Properties.Sequence;
        Property Pinyin = Properties.PinYin;
        Property PyShort = Properties.ShortPinYin;
    }

    /**
     * Held only so attachEntity can hand it to each entity this DAO attaches.
     */
    private DaoSession daoSession;

    public AppInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @SuppressWarnings("SameParameterValue")
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the table and the index statement, so with ifNotExists
        // true an existing schema is left alone, and with false either statement fails if its
        // object already exists. The Java primitive fields map to INTEGER NOT NULL and the String
        // fields to nullable TEXT. The unique index spans APP_ID, ORG_ID, APP_TYPE, TYPE and
        // SHORT_CUT_ID, so inserting a second row with the same five values violates the
        // constraint; since SQLite treats NULLs as distinct in unique indexes, rows whose APP_ID
        // is NULL do not collide on it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INFO_ENTITY\" (" +
                "\"ORG_ID\" INTEGER NOT NULL ," + // 0: orgId
                "\"TARGET_TYPE\" INTEGER NOT NULL ," + // 1: targetType
                "\"APP_TYPE\" INTEGER NOT NULL ," + // 2: appType
                "\"TARGET\" TEXT," + // 3: target
                "\"NAME\" TEXT," + // 4: name
                "\"ICON\" TEXT," + // 5: icon
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 6: parentId
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 7: sequence
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"APP_ID\" TEXT," + // 9: appId
                "\"APP_SRC\" INTEGER NOT NULL ," + // 10: appSrc
                "\"R_GET\" INTEGER NOT NULL ," + // 11: rGet
                "\"DESC\" TEXT," + // 12: desc
                "\"IS_NEW\" INTEGER NOT NULL ," + // 13: isNew
                "\"IS_HOT\" INTEGER NOT NULL ," + // 14: isHot
                "\"SITE_ID\" INTEGER NOT NULL ," + // 15: siteId
                "\"ACCOUNT_ID\" INTEGER NOT NULL ," + // 16: accountId
                "\"SHORT_CUT_ID\" INTEGER NOT NULL ," + // 17: shortCutId
                "\"PIN_YIN\" TEXT," + // 18: pinYin
                "\"SHORT_PIN_YIN\" TEXT," + // 19: shortPinYin
                "\"TOKEN_TYPE\" INTEGER NOT NULL ," + // 20: tokenType
                "\"NEED_UPDATE_APP\" INTEGER NOT NULL ," + // 21: needUpdateApp
                "\"BG_COLOR\" TEXT);"); // 22: bgColor
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_APP_INFO_ENTITY_APP_ID_ORG_ID_APP_TYPE_TYPE_SHORT_CUT_ID ON \"APP_INFO_ENTITY\"" +
                " (\"APP_ID\" ASC,\"ORG_ID\" ASC,\"APP_TYPE\" ASC,\"TYPE\" ASC,\"SHORT_CUT_ID\" ASC);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInfoEntity entity) {
        // Null strings are skipped rather than bound. Clearing first resets every parameter to
        // NULL, so a statement bound earlier cannot carry a previous entity's string into this
        // row.
        stmt.clearBindings();

        // Parameter index is the property ordinal plus one, because SQLite parameters start at 1;
        // for example Target has ordinal 3 and is bound at index 4.
        stmt.bindLong(1, entity.getOrgId());
        stmt.bindLong(2, entity.getTargetType());
        stmt.bindLong(3, entity.getAppType());

        String target = entity.getTarget();
        // When target is null nothing is bound, so parameter 4 stays NULL from clearBindings and
        // the nullable TARGET column receives NULL; the other String fields follow the same rule.
        if (target != null) {
            stmt.bindString(4, target);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
        stmt.bindLong(7, entity.getParentId());
        stmt.bindLong(8, entity.getSequence());
        stmt.bindLong(9, entity.getType());

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(10, appId);
        }
        stmt.bindLong(11, entity.getAppSrc());
        stmt.bindLong(12, entity.getRGet());

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(13, desc);
        }
        stmt.bindLong(14, entity.getIsNew());
        stmt.bindLong(15, entity.getIsHot());
        stmt.bindLong(16, entity.getSiteId());
        stmt.bindLong(17, entity.getAccountId());
        stmt.bindLong(18, entity.getShortCutId());

        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(19, pinYin);
        }

        String shortPinYin = entity.getShortPinYin();
        if (shortPinYin != null) {
            stmt.bindString(20, shortPinYin);
        }
        stmt.bindLong(21, entity.getTokenType());
        // The boolean is written as 1 for true and 0 for false, which the NOT NULL INTEGER column
        // requires.
        stmt.bindLong(22, entity.getNeedUpdateApp() ? 1L : 0L);

        String bgColor = entity.getBgColor();
        if (bgColor != null) {
            stmt.bindString(23, bgColor);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInfoEntity entity) {
        // Same bindings as the DatabaseStatement overload, on Android's own statement type; the
        // two must list the same indexes in the same order or inserts will differ by path.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getOrgId());
        stmt.bindLong(2, entity.getTargetType());
        stmt.bindLong(3, entity.getAppType());

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(4, target);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
        stmt.bindLong(7, entity.getParentId());
        stmt.bindLong(8, entity.getSequence());
        stmt.bindLong(9, entity.getType());

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(10, appId);
        }
        stmt.bindLong(11, entity.getAppSrc());
        stmt.bindLong(12, entity.getRGet());

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(13, desc);
        }
        stmt.bindLong(14, entity.getIsNew());
        stmt.bindLong(15, entity.getIsHot());
        stmt.bindLong(16, entity.getSiteId());
        stmt.bindLong(17, entity.getAccountId());
        stmt.bindLong(18, entity.getShortCutId());

        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(19, pinYin);
        }

        String shortPinYin = entity.getShortPinYin();
        if (shortPinYin != null) {
            stmt.bindString(20, shortPinYin);
        }
        stmt.bindLong(21, entity.getTokenType());
        stmt.bindLong(22, entity.getNeedUpdateApp() ? 1L : 0L);

        String bgColor = entity.getBgColor();
        if (bgColor != null) {
            stmt.bindString(23, bgColor);
        }
    }

    @Override
    protected final void attachEntity(AppInfoEntity entity) {
        // The base class does its own attach work first, then the entity receives this DAO's
        // session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The key type is Void, so there is no key column to read and the result is always null.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public AppInfoEntity readEntity(Cursor cursor, int offset) {
        // Column i of this entity is read at offset + i; with offset 0, ORG_ID is column 0 and
        // BG_COLOR column 22. String columns are checked with isNull so NULL becomes a null field,
        // while NOT NULL numeric columns are read directly. needUpdateApp is true for any non-zero
        // stored value.
        return new AppInfoEntity(
                cursor.getLong(offset + 0), // orgId
                cursor.getInt(offset + 1), // targetType
                cursor.getInt(offset + 2), // appType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // target
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
                cursor.getInt(offset + 6), // parentId
                cursor.getInt(offset + 7), // sequence
                cursor.getInt(offset + 8), // type
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // appId
                cursor.getInt(offset + 10), // appSrc
                cursor.getInt(offset + 11), // rGet
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // desc
                cursor.getInt(offset + 13), // isNew
                cursor.getInt(offset + 14), // isHot
                cursor.getLong(offset + 15), // siteId
                cursor.getLong(offset + 16), // accountId
                cursor.getLong(offset + 17), // shortCutId
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // pinYin
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // shortPinYin
                cursor.getInt(offset + 20), // tokenType
                cursor.getShort(offset + 21) != 0, // needUpdateApp
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // bgColor
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AppInfoEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets and null
        // handling as the constructor-based readEntity above.
        entity.setOrgId(cursor.getLong(offset + 0));
        entity.setTargetType(cursor.getInt(offset + 1));
        entity.setAppType(cursor.getInt(offset + 2));
        entity.setTarget(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParentId(cursor.getInt(offset + 6));
        entity.setSequence(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setAppId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAppSrc(cursor.getInt(offset + 10));
        entity.setRGet(cursor.getInt(offset + 11));
        entity.setDesc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsNew(cursor.getInt(offset + 13));
        entity.setIsHot(cursor.getInt(offset + 14));
        entity.setSiteId(cursor.getLong(offset + 15));
        entity.setAccountId(cursor.getLong(offset + 16));
        entity.setShortCutId(cursor.getLong(offset + 17));
        entity.setPinYin(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setShortPinYin(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTokenType(cursor.getInt(offset + 20));
        entity.setNeedUpdateApp(cursor.getShort(offset + 21) != 0);
        entity.setBgColor(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(AppInfoEntity entity, long rowId) {
        // The SQLite row id is discarded and the entity is left unchanged, since it has no key
        // field to receive it.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(AppInfoEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(AppInfoEntity entity) {
        // Entities are never reported as having a key, matching getKey returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entities of this type may be updated.
        return true;
    }

}
