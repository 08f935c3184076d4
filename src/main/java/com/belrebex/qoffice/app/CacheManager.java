/*
 * Delegates clearing to the shared app cache manager held by AppContext.
 */
package com.belrebex.qoffice.app;

/**
 * 退出登录时清空内存中的应用缓存。
 */
public class CacheManager {

    public void clear() {
        AppContext.getInstance().getAppCacheManager().clearAppCache();
    }
}
