/*
 * Stores enterprise-service app lists as greenDAO AppInfoEntity rows, scoped by organization id
 * and group type. Writes are posted to the Handler given at construction and run later on that
 * handler's thread, while reads query synchronously on the caller's thread. Each write deletes the
 * rows for its group types and the current org before inserting new ones, and replaceAppsByType
 * also posts EventAppCenterLoad afterwards. getServerInfo rebuilds an EntServerInfoVO from group
 * types 2, 3 and 5, the same set saveServerInfo replaces.
 */
package com.belrebex.qoffice.biz.enterpriseserve.service;

import android.os.Handler;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.AppInfoEntity;
import com.belrebex.core.db.generator.AppInfoEntityDao;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.eventbus.EventAppCenterLoad;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.mapper.EnterpriseServiceMapper;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.model.AppOrderVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AppCenterRepository {

    /**
     * Writes queue on this handler, so they run in the order they were posted.
     */
    private Handler handler;
    public AppCenterRepository(Handler handler) {
        this.handler = handler;
    }

    public void saveServerInfo(EntServerInfoVO info) {
        handler.post(() -> {
            DaoSession daoSession = DbManager.getInstance().getDaoSession();
            // The org id is read when the task runs, not when it is posted, so an org switch in
            // between writes the rows under the new org.
            long orgId = AccountManager.getInstance().getCurrentOrgId();
            // With no session the task does nothing and the old rows stay in place.
            if (daoSession != null) {
                // 先删除当前组织下类型 2、3、5 的应用，再写入新数据
                QueryBuilder<AppInfoEntity> queryBuilder = daoSession
                        .getAppInfoEntityDao().queryBuilder();
                queryBuilder.where(queryBuilder.or(AppInfoEntityDao.Properties.GroupType.eq(2),
                        AppInfoEntityDao.Properties.GroupType.eq(3),
                        AppInfoEntityDao.Properties.GroupType.eq(5)),
                        AppInfoEntityDao.Properties.OrgId.eq(orgId)).buildDelete().executeDeleteWithoutDetachingEntities();
                daoSession.getAppInfoEntityDao()
                        .insertOrReplaceInTx(
                                EnterpriseServiceMapper.INSTANCE.entServerInfoToEnter(info,
                                        orgId));
            }
        });
    }

    /**
     * Only rows of this type for the current org are deleted, and the apps are inserted as given,
     * so their own org and group fields decide where they land.
     */
    public void replaceAppsByType(List<AppInfoEntity> apps, int type) {
        handler.post(() -> {
            DaoSession daoSession = DbManager.getInstance().getDaoSession();
            long orgId = AccountManager.getInstance().getCurrentOrgId();
            if (daoSession != null) {
                daoSession.getAppInfoEntityDao().queryBuilder().where(AppInfoEntityDao.Properties.GroupType.eq(type), AppInfoEntityDao.Properties.OrgId.eq(orgId)).buildDelete().executeDeleteWithoutDetachingEntities();

                daoSession.getAppInfoEntityDao()
                        .insertOrReplaceInTx(apps);
                // The event is posted only after both the delete and the insert, and only when a
                // session exists.
                EventBus.getDefault().post(new EventAppCenterLoad());
            }
        });
    }

    /**
     * Runs on the caller's thread and returns an empty list when there is no session.
     */
    public List<AppInfoEntity> getAppsByType(int type) {
        List<AppInfoEntity> list = new ArrayList<>();
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            list = daoSession.getAppInfoEntityDao().queryBuilder()
                    .where(AppInfoEntityDao.Properties.OrgId.eq(AccountManager.getInstance().getCurrentOrgId()),
                            AppInfoEntityDao.Properties.GroupType.eq(type)).build().list();
        }
        return list;
    }

    public EntServerInfoVO getServerInfo() {
        EntServerInfoVO infoVO = new EntServerInfoVO();
        // Group types map to fields as follows: 2 fills ctServerInfo, 3 fills hotServerInfo and 5
        // fills notOpenhotServerInfo.
        infoVO.ctServerInfo = EnterpriseServiceMapper.INSTANCE.entityToVos(getAppsByType(2));
        infoVO.hotServerInfo = EnterpriseServiceMapper.INSTANCE.entityToVos(getAppsByType(3));
        infoVO.notOpenhotServerInfo = EnterpriseServiceMapper.INSTANCE.entityToVos(getAppsByType(5));
        return infoVO;
    }

    /**
     * Unlike the other reads, this one filters by the org id passed in rather than the current
     * one.
     */
    public AppInfoVo findApp(long orgId, String appId) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        List<AppInfoEntity> list;
        if (daoSession != null) {
            // Only rows whose Type is 0 or 1 match. Sorting by Sort ascending means the row with
            // the lowest sort value wins when several share the app id, and the result is null
            // when nothing matches or there is no session.
            list = daoSession.getAppInfoEntityDao().queryBuilder()
                    .where(AppInfoEntityDao.Properties.OrgId.eq(orgId),
                            AppInfoEntityDao.Properties.AppId.eq((Object) appId),
                            AppInfoEntityDao.Properties.Type.in(0, 1))
                    .orderAsc(AppInfoEntityDao.Properties.Sort)
                    .build().list();

            if (list != null && list.size() > 0) {
                return EnterpriseServiceMapper.INSTANCE.entityToVo(list.get(0));
            }
        }
        return null;
    }

    public AppInfoEntity findAppByOrder(AppOrderVo orderVo) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        AppInfoEntity entity = null;
        if (daoSession != null) {
            // greenDAO's unique() returns null when nothing matches and throws when more than one
            // row does. Group type 1 rows therefore need to be distinct per org, app id, type and
            // shortcut id.
            entity = daoSession.getAppInfoEntityDao().queryBuilder()
                    .where(AppInfoEntityDao.Properties.OrgId.eq(orderVo.getOrgId()),
                            AppInfoEntityDao.Properties.AppId.eq((Object) orderVo.getAppId()),
                            AppInfoEntityDao.Properties.Type.eq(orderVo.getType()),
                            AppInfoEntityDao.Properties.GroupType.eq(1),
                            AppInfoEntityDao.Properties.ShortCutId.eq((orderVo.getShortCutId())))
                    .unique();
        }
        return entity;
    }


}
