/*
 * Wraps the notify status refresh in a Completable. When subscribed, it runs on the io scheduler
 * and completes even if the refresh throws.
 */
package com.belrebex.qoffice.app;

import com.belrebex.core.util.RxSchedulers;

import io.reactivex.Completable;

/**
 * 与服务器同步帐号级的设置：网页 / PC 端在线状态与“手机同时接收通知”开关。
 */
public class SettingManager {

    public Completable sync() {
        return Completable.fromAction(() -> AppContext.getInstance().getLoginDataSource().refreshNotifyStatus())
                .subscribeOn(RxSchedulers.io()).onErrorComplete();
    }
}
