/*
 * Maps AppOrderEntity objects to the five-column APP_ORDER_ENTITY table for greenDAO. Each row
 * holds an ORDER value for one combination of APP_ID, ORG_ID, TYPE and SHORT_CUT_ID, which a
 * unique index keeps distinct. Binding and reading share the ordinal-based column order, and there
 * is no primary key because the key type is Void.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.AppOrderEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppOrderEntityDao extends AbstractDao<AppOrderEntity, Void> {

    public static final String TABLENAME = "APP_ORDER_ENTITY";

    /**
     * Properties of entity AppOrderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * The ordinal is the cursor position relative to offset and, plus one, the statement
         * parameter index; changing it requires matching edits in createTable, both bindValues
         * overloads and both readEntity overloads.
         */
        public final static Property AppId = new Property(0, String.class, "appId", false, "APP_ID");
        public final static Property OrgId = new Property(1, long.class, "orgId", false, "ORG_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property ShortCutId = new Property(3, long.class, "shortCutId", false, "SHORT_CUT_ID");
        /**
         * ORDER is an SQL keyword, so this column works only because the generated DDL wraps it in
         * double quotes.
         */
        public final static Property Order = new Property(4, int.class, "order", false, "ORDER");
    }

    /**
     * Lower-case names the callers use. Kept in an interface so that greenDAO, which reads the
     * properties declared in Properties by reflection, does not see them twice.
     */
    public interface PropertyAliases {
        /**
         * Lower-case names that return the same Property objects as OrgId and Order, so queries
         * using either spelling are identical.
         */
        Property orgId = Properties.OrgId;
        Property order = Properties.Order;
    }

    /**
     * Held only so attachEntity can give it to each attached entity.
     */
    private DaoSession daoSession;

    public AppOrderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @SuppressWarnings("SameParameterValue")
    public static void createTable(Database db, boolean ifNotExists) {
        // Used for both statements, so ifNotExists true skips creation of whichever objects
        // already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_ORDER_ENTITY\" (" +
                "\"APP_ID\" TEXT," + // 0: appId
                "\"ORG_ID\" INTEGER NOT NULL ," + // 1: orgId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"SHORT_CUT_ID\" INTEGER NOT NULL ," + // 3: shortCutId
                "\"ORDER\" INTEGER NOT NULL );"); // 4: order

        // ORDER is left out of the index, so each app, org, type and shortcut combination allows
        // one row; inserting the same four values again fails the constraint unless APP_ID is
        // NULL, which SQLite treats as distinct.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_APP_ORDER_ENTITY_APP_ID_ORG_ID_TYPE_SHORT_CUT_ID ON \"APP_ORDER_ENTITY\"" +
                " (\"APP_ID\" ASC,\"ORG_ID\" ASC,\"TYPE\" ASC,\"SHORT_CUT_ID\" ASC);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppOrderEntity entity) {
        // A null appId is skipped, so clearing first makes parameter 1 NULL instead of a value
        // left from an earlier binding.
        stmt.clearBindings();

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(1, appId);
        }
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getShortCutId());
        stmt.bindLong(5, entity.getOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppOrderEntity entity) {
        // Mirrors the DatabaseStatement overload on Android's statement type; both must bind
        // indexes 1 to 5 identically.
        stmt.clearBindings();

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(1, appId);
        }
        stmt.bindLong(2, entity.getOrgId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getShortCutId());
        stmt.bindLong(5, entity.getOrder());
    }

    @Override
    protected final void attachEntity(AppOrderEntity entity) {
        // The base class attach runs first, then the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public AppOrderEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, APP_ID is column 0 and ORDER column 4; only APP_ID is null-checked
        // because the rest are NOT NULL.
        return new AppOrderEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.getLong(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getInt(offset + 4)
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AppOrderEntity entity, int offset) {
        // Refills an existing instance in place from the same columns as the constructor-based
        // readEntity.
        entity.setAppId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrgId(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setShortCutId(cursor.getLong(offset + 3));
        entity.setOrder(cursor.getInt(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(AppOrderEntity entity, long rowId) {
        // The row id is ignored because the entity has no key field.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(AppOrderEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(AppOrderEntity entity) {
        // Entities are never reported as having a key, matching the null key from getKey.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
