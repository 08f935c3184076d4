/*
 * Reads and replaces the stored CustomizeEntity rows through the DaoSession held by DbManager.
 * queryByType returns the rows of one type that are active now, clearAll deletes every row, and
 * insertAll writes a batch. CustomizeRepository calls clearAll before insertAll, so the table
 * holds only the latest fetch.
 */
package com.belrebex.qoffice.biz.advert.data;

import android.os.Handler;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.CustomizeEntity;
import com.belrebex.core.db.generator.CustomizeEntityDao;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.qoffice.biz.advert.data.model.Customize;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Database access for CustomizeEntity rows. Every method does nothing, or returns null, when no
 * DaoSession is available.
 */
public class AdDataStore {

    private Handler handler;

    public AdDataStore(Handler handler) {
        this.handler = handler;
    }

    /**
     * TYPE_ALL becomes the literal string "*" matched by equality. With now = 5000, a row with
     * BeginMs 4000 and EndMs 0 qualifies, while one with EndMs 5000 does not, since the end must
     * be strictly later.
     */
    public List<CustomizeEntity> queryByType(int type) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        long current = System.currentTimeMillis();
        List<CustomizeEntity> list = null;
        if (session != null) {
            QueryBuilder<CustomizeEntity> qb = session.getCustomizeEntityDao().queryBuilder();
            String typeStr = "";
            if (type == Customize.TYPE_ALL) {
                typeStr = "*";
            } else {
                typeStr = type + "";
            }
            // The query builder joins this where and the whereOr below with AND.
            qb.where(CustomizeEntityDao.Properties.Type.eq(typeStr), CustomizeEntityDao.Properties.BeginMs.le(current));
            // an end time of 0 means the entry never expires
            qb.whereOr(CustomizeEntityDao.Properties.EndMs.gt(current), CustomizeEntityDao.Properties.EndMs.eq(0));
            list = qb.build().list();
        }
        return list;
    }

    public void clearAll() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null)
            session.getCustomizeEntityDao().deleteAll();
    }

    public void insertAll(final ArrayList<CustomizeEntity> entities) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null)
            session.getCustomizeEntityDao().insertInTx(entities);
    }


}
