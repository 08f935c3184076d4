/*
 * One shared instance hands out services. The contact and order-phone managers are fetched from
 * AppContext on each call, while the MemberCheckManager is created once with this object and kept
 * here.
 */
package com.belrebex.qoffice.common;

import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactManager;

/**
 * 会议、摄像头页面用到的服务入口，交出与 AppContext 相同的实例。
 */
public class ServiceManager {

    /**
     * Created when the class is initialised, so every getInstance call returns this one object.
     */
    private static final ServiceManager instance = new ServiceManager();

    private final com.belrebex.qoffice.biz.orderphonemeeting.data.MemberCheckManager memberCheckManager =
            new com.belrebex.qoffice.biz.orderphonemeeting.data.MemberCheckManager();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return instance;
    }

    /**
     * 组织与管理员数据，即通讯录管理。
     */
    public ContactManager getDataManager() {
        // Looked up on each call, so it returns whatever manager AppContext holds at that moment.
        return AppContext.getInstance().getContactManager();
    }

    public com.belrebex.qoffice.biz.orderphonemeeting.data.OrderPhoneManager getOrderPhoneManager() {
        return AppContext.getInstance().getOrderPhoneManager();
    }

    public com.belrebex.qoffice.biz.orderphonemeeting.data.MemberCheckManager getMemberCheckManager() {
        // The same field is returned on every call, so all callers share one MemberCheckManager.
        return memberCheckManager;
    }
}
