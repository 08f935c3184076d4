/*
 * On login it builds the per-user managers for the current user id. On logout it releases IM data,
 * empties the frequent-user and org tables, and drops the managers.
 */
package com.belrebex.qoffice.app;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * AccountManager 在登录完成、退出登录时通知这里，让各管理类跟上当前用户。
 */
public class LoginObserver {

    /**
     * 登录完成：管理类按新用户建立。
     */
    public void onLogin() {
        AppContext.getInstance().initUser(AccountManager.getInstance().getUserId());
    }

    /**
     * 退出登录（用户数据清除之前）：删掉这个用户存下的会话、消息、常用联系人和组织，丢弃与用户相关的管理类。
     */
    public void onLogout() {
        AppContext.getInstance().getImDataSource().release();
        DaoSession session = DbManager.getInstance().getDaoSession();
        // Without a DAO session the table wipe is skipped, but the managers are still released.
        if (session != null) {
            session.getFrequentUserRecordDao().deleteAll();
            session.getOrgRecordDao().deleteAll();
        }
        AppContext.getInstance().releaseManagers();
    }
}
