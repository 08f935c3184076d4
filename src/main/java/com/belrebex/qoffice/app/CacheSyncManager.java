package com.belrebex.qoffice.app;

/**
 * 重新拉取组织开通的应用，刷新工作台、服务页用的应用缓存。
 */
public class CacheSyncManager {

    public void sync() {
        AppContext.getInstance().getAppCacheManager().reloadAppCache();
    }
}
