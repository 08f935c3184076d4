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
}
