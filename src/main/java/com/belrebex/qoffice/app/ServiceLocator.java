package com.belrebex.qoffice.app;

import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactManager;
import com.belrebex.qoffice.userstatus.UserStatusManager;

/**
 * 工具类（AppUtils）取业务服务的入口，交出与 AppContext 相同的实例。
 */
public class ServiceLocator {

    private static final ServiceLocator instance = new ServiceLocator();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public ContactManager getContactService() {
        return AppContext.getInstance().getContactManager();
    }

    /**
     * 人员详情的查询也由通讯录管理承担。
     */
    public ContactManager getPersonService() {
        return AppContext.getInstance().getContactManager();
    }

    public AppCacheManager getAppInfoService() {
        return AppContext.getInstance().getAppCacheManager();
    }

    public UserStatusManager getUserStatusService() {
        return AppContext.getInstance().getUserStatusManager();
    }
}
