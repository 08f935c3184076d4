/*
 * Lets a user into organisation settings only when AccountManager reports them as super admin of
 * their current organisation.
 */
package com.belrebex.qoffice.biz.open;

import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * 菜单权限：当前用户能否进入组织的设置项（当前组织的超级管理员才能）。
 */
public class MenuPermissionManager {

    private static final MenuPermissionManager instance = new MenuPermissionManager();

    private MenuPermissionManager() {
    }

    public static MenuPermissionManager getInstance() {
        return instance;
    }

    /**
     * The result is worked out afresh on each call, so it follows changes of the current
     * organisation.
     */
    public boolean canSetting() {
        AccountManager account = AccountManager.getInstance();
        return account.isSuperAdmin(account.getCurrentOrgId(), account.getUserId());
    }
}
