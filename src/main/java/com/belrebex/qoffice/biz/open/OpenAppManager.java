/*
 * Reports lite mode, which is true exactly when OpenPlatformManager reports the current
 * organisation as open-platform.
 */
package com.belrebex.qoffice.biz.open;

/**
 * 精简模式：当前组织是开放平台版时，部分企业功能（如网盘附件）不提供。
 */
public class OpenAppManager {

    private static final OpenAppManager instance = new OpenAppManager();

    private OpenAppManager() {
    }

    public static OpenAppManager getInstance() {
        return instance;
    }

    public boolean isLiteMode() {
        return OpenPlatformManager.getInstance().isEnabled();
    }
}
