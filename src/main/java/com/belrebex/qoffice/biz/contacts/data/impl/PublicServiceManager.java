/*
 * Holds the local public-service number store, created on the shared work handler, and triggers a
 * read of its table after login.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.component.HandlerHolder;
import com.belrebex.qoffice.biz.contacts.data.DbPublicServiceManager;

/**
 * 公共服务号码：保存在本地库（DbPublicServiceManager），通讯录页和搜索读它。
 */
public class PublicServiceManager {

    private final DbPublicServiceManager db = new DbPublicServiceManager(HandlerHolder.getInstance().getWorkHandler());

    /**
     * 登录后调用。号码表只在本地库里（没有服务端接口给出它），这里只读一遍本地表。
     */
    public void syncPublicServicePhone() {
        db.queryPublicService();
    }
}
