/*
 * Holds one eagerly created instance that only forwards calls. getUserId reads AccountManager on
 * every call and keeps no copy. deleteGuardDevice passes the guard code and the callback unchanged
 * to AppContext's LoginDataSource.
 */
package com.belrebex.qoffice.biz.login.data;

import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.app.AppContext;

/**
 * 当前登录用户的简便入口：用户 id 取自 AccountManager，登录设备的操作交给 LoginDataSource。
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public String getUserId() {
        return AccountManager.getInstance().getUserId();
    }

    /**
     * 删除一台常用登录设备。
     *
     * @param guardCode 设备标识（GuardDevice 的 imei）
     */
    public void deleteGuardDevice(String guardCode, DataCallback<Void> callback) {
        AppContext.getInstance().getLoginDataSource().deleteGuardDevice(guardCode, callback);
    }
}
