/*
 * Runs two refreshes in order: it reloads the app cache, then loads every customize type with the
 * flag true and no callback.
 */
package com.belrebex.qoffice.app;

import com.belrebex.qoffice.biz.advert.data.model.Customize;

/**
 * 重新拉取组织开通的应用，刷新工作台、服务页用的应用缓存；并拉取广告与定制内容到本地表。
 */
public class CacheSyncManager {

    public void sync() {
        AppContext.getInstance().getAppCacheManager().reloadAppCache();
        AppContext.getInstance().getAdDataSource().loadCustomizes(Customize.TYPE_ALL, true, null);
    }
}
