/*
 * Keeps local records of app usage and app ordering in the greenDAO database reached through
 * DbManager's shared DaoSession. Each method fetches the session itself and does nothing, or
 * returns an empty list, when that session is null. Clicks are stored as rows keyed by time,
 * shortcut id, org, type and app id, then summed per app by a raw SQL query to rank apps by use.
 * Order rows are wiped, bulk-inserted and read back per org, sorted by their order value. Only
 * click recording is posted to the handler; the other methods run on the caller's thread.
 */
package com.belrebex.qoffice.biz.work.data;

import android.database.Cursor;
import android.os.Handler;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.AppClickEntity;
import com.belrebex.core.db.entity.AppOrderEntity;
import com.belrebex.core.db.generator.AppClickEntityDao;
import com.belrebex.core.db.generator.AppOrderEntityDao;
import com.belrebex.core.db.generator.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class AppUsageCache {
    /**
     * Runs recordClick's read-then-write step, so clicks posted to the same handler are counted
     * one after another instead of interleaving.
     */
    private Handler handler;

    public AppUsageCache(Handler handler) {
        this.handler = handler;
    }

    /**
     * Removes click rows whose time is less than or equal to the given value; because entities are
     * not detached, instances already loaded through the session can stay in memory after their
     * rows are gone.
     */
    public void deleteClicksByTime(String time) {
        DaoSession daoSession2 = DbManager.getInstance().getDaoSession();
        if (daoSession2 != null) {
            daoSession2.getAppClickEntityDao().queryBuilder().where(AppClickEntityDao.Properties.time.le(time)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    // Click counts summed per app within one org, most used first
    private static final String topAppsQuery = "SELECT " + AppClickEntityDao.Properties.appId.columnName + ", " + AppClickEntityDao.Properties.orgId.columnName + ", " + AppClickEntityDao.Properties.type.columnName + ", " + AppClickEntityDao.Properties.shortCutId.columnName + ", sum(" + AppClickEntityDao.Properties.clickCount.columnName + ") as counts FROM APP_CLICK_ENTITY where " + AppClickEntityDao.Properties.orgId.columnName + "=? group by " + AppClickEntityDao.Properties.appId.columnName + ", " + AppClickEntityDao.Properties.orgId.columnName + ", " + AppClickEntityDao.Properties.type.columnName + ", " + AppClickEntityDao.Properties.shortCutId.columnName + " order by counts DESC";

    /**
     * Ranks apps in one org by total clicks across all stored times; for example, rows for one app
     * with counts 3 and 2 become a single entity with count 5, placed ahead of an app whose rows
     * total 4.
     */
    public List<AppClickEntity> loadTopApps(long orgId) {
        List<AppClickEntity> appClickEntities = new ArrayList<>();
        DaoSession daoSession2 = DbManager.getInstance().getDaoSession();
        if (daoSession2 != null) {
            Cursor cursor = null;
            try {
                // The org id is bound as a string to the query's only placeholder.
                cursor = daoSession2.getDatabase().rawQuery(topAppsQuery, new String[]{""+orgId});
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // Columns 0 to 4 follow the SELECT order, with the summed count last; the
                        // fifth constructor argument gets a fixed empty string.
                        AppClickEntity entity = new AppClickEntity(
                                cursor.getString(0),
                                cursor.getLong(1),
                                cursor.getInt(2),
                                cursor.getLong(3),
                                "",
                                cursor.getInt(4)
                        );
                        appClickEntities.add(entity);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return appClickEntities;
    }

    /**
     * Deletes the order rows of every org, not just one.
     */
    public void clearOrders() {
        DaoSession daoSession2 = DbManager.getInstance().getDaoSession();
        if (daoSession2 != null) {
            daoSession2.getAppOrderEntityDao().deleteAll();
        }
    }

    public void saveOrders(List<AppOrderEntity> orderEntities) {
        DaoSession daoSession2 = DbManager.getInstance().getDaoSession();
        if (daoSession2 != null) {
            // Inserts all rows in a single transaction.
            daoSession2.getAppOrderEntityDao().insertInTx(orderEntities);
        }
    }

    public void recordClick(AppClickEntity entity) {
        handler.post(() ->{
            DaoSession daoSession2 = DbManager.getInstance().getDaoSession();
            if (daoSession2 != null) {
                // Keeps the app id non-null so the equality lookup below compares against the same
                // value that gets stored.
                if (entity.getAppId() == null) {
                    entity.setAppId("");
                }

                AppClickEntity oldEntity = daoSession2.getAppClickEntityDao().queryBuilder()
                        .where(AppClickEntityDao.Properties.time.eq((Object) entity.getTime()))
                        .where(AppClickEntityDao.Properties.shortCutId.eq(entity.getShortCutId()))
                        .where(AppClickEntityDao.Properties.orgId.eq(entity.getOrgId()))
                        .where(AppClickEntityDao.Properties.type.eq(entity.getType()))
                        .where(AppClickEntityDao.Properties.appId.eq((Object) entity.getAppId()))
                        .unique();
                // A first click for this key is stored with count 1, overriding any count set on
                // the passed entity; a repeat click increments the stored row, for example from 2
                // to 3, and replaces it in place.
                if (oldEntity == null) {
                    entity.setClickCount(1);
                    daoSession2.getAppClickEntityDao().insert(entity);
                } else {
                    oldEntity.setClickCount(oldEntity.getClickCount() + 1);
                    daoSession2.getAppClickEntityDao().insertOrReplace(oldEntity);
                }
            }
        } );
    }

    public List<AppOrderEntity> loadOrders(long orgId) {
        DaoSession daoSession2 = DbManager.getInstance().getDaoSession();
        List<AppOrderEntity> appOrderEntities = new ArrayList<>();
        if (daoSession2 != null) {
            appOrderEntities = daoSession2.getAppOrderEntityDao().queryBuilder().where(AppOrderEntityDao.Properties.orgId.eq(orgId))
                    .orderAsc(AppOrderEntityDao.Properties.order).list();
        }
        return appOrderEntities;
    }
}
