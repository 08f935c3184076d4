/*
 * Keeps a local table of public services in step with a list of ServiceVO objects and reads rows
 * back as ServiceVO objects. refreshPublicService turns each ServiceVO into a PublicService entity
 * on the caller's thread, then posts the table rewrite to the injected Handler. The two query
 * methods run synchronously on the caller's thread and map entities back through setFromDb. A
 * query issued before the posted rewrite has run still sees the old rows. If no DaoSession is
 * available, the queries return an empty list, never null.
 */
package com.belrebex.qoffice.biz.contacts.data;

import android.os.Handler;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.PublicServiceDao;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.PublicService;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;

import java.util.ArrayList;
import java.util.List;

public class DbPublicServiceManager {

    /**
     * The table rewrite runs on whatever thread this Handler's Looper runs on.
     */
    private Handler mHandler;

    public DbPublicServiceManager(Handler handler) {
        mHandler = handler;
    }

    /**
     * Conversion happens before posting, so a null list throws here on the caller's thread. An
     * empty list still clears the table.
     */
    public void refreshPublicService(List<ServiceVO> list) {
        List<PublicService> dbList = new ArrayList<>();
        for (ServiceVO vo : list) {
            dbList.add(vo.getFromDb());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession2 = DbManager.getInstance().getDaoSession();
                // With no session, the refresh is dropped and the old rows stay.
                if (daoSession2 != null) {
                    PublicServiceDao dao = daoSession2.getPublicServiceDao();
                    // Deleting first means the table ends up holding exactly the new list, with no
                    // rows left over from earlier refreshes.
                    dao.deleteAll();
                    dao.insertOrReplaceInTx(dbList);
                }
            }
        });
    }

    /**
     * The query sets no ordering, so rows come back in the store's default order.
     */
    public List<ServiceVO> queryPublicService() {
        List<ServiceVO> list = new ArrayList<>();
        DaoSession daoSession2 = DbManager.getInstance().getDaoSession();
        if (daoSession2 != null) {
            PublicServiceDao dao = daoSession2.getPublicServiceDao();

            List<PublicService> dbList = dao.queryBuilder().list();
            if (dbList != null && dbList.size() > 0) {
                for (PublicService entity : dbList) {
                    ServiceVO vo = new ServiceVO();
                    vo.setFromDb(entity);
                    list.add(vo);
                }
            }
        }

        return list;
    }

    /**
     * Ids with no matching row are skipped, so the result can be shorter than the input and need
     * not follow its order.
     */
    public List<ServiceVO> query(List<Long> publicSeviceIds) {
        List<ServiceVO> list = new ArrayList<>();
        DaoSession daoSession2 = DbManager.getInstance().getDaoSession();
        if (daoSession2 != null) {
            PublicServiceDao dao = daoSession2.getPublicServiceDao();

            List<PublicService> dbList = dao.queryBuilder()
                    .where(PublicServiceDao.Properties.Id.in(publicSeviceIds))
                    .build()
                    .list();

            if (dbList != null && dbList.size() > 0) {
                for (PublicService entity : dbList) {
                    ServiceVO vo = new ServiceVO();
                    vo.setFromDb(entity);
                    list.add(vo);
                }
            }
        }

        return list;
    }
}
