package com.belrebex.qoffice.app;

/**
 * 功能开关：一个功能以它的应用 id 表示（如 "1" 云盘、"8" 名片），组织开通了该应用即为开启。
 * 应用列表由 AppCacheManager 缓存，load 在登录后重新拉取。
 */
public class ConfigManager {

    public void load() {
        AppContext.getInstance().getAppCacheManager().refreshAppInfo();
    }

    public boolean isEnabled(String appId) {
        return AppContext.getInstance().getAppCacheManager().hasAppId(appId);
    }

    /**
     * 权限即功能开关：getPermissionManager 同一个对象。
     */
    public boolean hasPermission(String appId) {
        return isEnabled(appId);
    }
}
