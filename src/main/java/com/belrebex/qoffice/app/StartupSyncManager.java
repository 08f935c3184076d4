/*
 * Once subscribed, it checks the login channel and then clears the mail conversation on the io
 * scheduler. Any error is swallowed, so subscribers always see completion.
 */
package com.belrebex.qoffice.app;

import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Completable;

/**
 * 主界面打开时的同步：确认与服务器的登录通道（连接是新的就用保存的 token 重新登录），
 * 再刷新会话列表。
 */
public class StartupSyncManager {

    public Completable sync() {
        return Completable.fromAction(() -> {
            AccountManager.getInstance().checkLoginChannel(false, true);
            AppContext.getInstance().getImDataSource().clearMailConversation();
        }).subscribeOn(RxSchedulers.io()).onErrorComplete();
    }
}
