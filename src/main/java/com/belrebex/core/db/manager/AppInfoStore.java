package com.belrebex.core.db.manager;

import com.belrebex.core.db.entity.AppInfoEntity;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.service.AppCenterRepository;
import com.belrebex.qoffice.biz.work.model.AppOrderVo;

import java.util.List;

/**
 * 应用（AppInfoEntity）的存取，按工作页用的名字转给 AppCenterRepository。
 */
public class AppInfoStore {

    private final AppCenterRepository repository;

    public AppInfoStore(AppCenterRepository repository) {
        this.repository = repository;
    }

    /** Makes apps the whole stored app list of this group (appType) in the current organization. */
    public void saveAppInfos(List<AppInfoEntity> apps, int groupType) {
        repository.replaceAppsByType(apps, groupType);
    }

    /** The stored work-page app matching the order entry, or null. */
    public AppInfoEntity queryAppInfo(AppOrderVo order) {
        return repository.findAppByOrder(order);
    }

    public AppInfoVo getAppInfo(long orgId, String appId) {
        return repository.findApp(orgId, appId);
    }
}
