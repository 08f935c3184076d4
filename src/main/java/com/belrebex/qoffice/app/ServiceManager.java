/*
 * Singleton entry point for the login flow. The conversation, contact, group and team getters read
 * AppContext on every call. The sync, config, login observer, cache, org config and phone record
 * managers are created once with this object and kept for as long as it lives.
 */
package com.belrebex.qoffice.app;

import com.belrebex.qoffice.biz.contacts.data.impl.ContactManager;
import com.belrebex.qoffice.biz.contacts.data.impl.GroupManager;
import com.belrebex.qoffice.biz.im.data.impl.ConversationDataManager;

/**
 * 登录流程用到的服务入口。会话等业务管理类与 AppContext 共用同一份实例。
 */
public class ServiceManager {

    /**
     * Built when the class loads, so every owned manager exists before the first getInstance
     * returns.
     */
    private static final ServiceManager instance = new ServiceManager();

    private final SyncManager syncManager = new SyncManager();
    private final ConfigManager configManager = new ConfigManager();
    private final LoginObserver loginObserver = new LoginObserver();
    private final CacheManager cacheManager = new CacheManager();
    /**
     * Holds the hide-phone-user rules. Its update method replaces the org config map that
     * isHidePhoneUser reads.
     */
    private final HidePhoneUserManager orgConfigManager = new HidePhoneUserManager();

    /**
     * Created here, not fetched from AppContext like the getters above.
     */
    private final com.belrebex.qoffice.biz.umeet.data.PhoneRecordManager phoneRecordManager =
            new com.belrebex.qoffice.biz.umeet.data.PhoneRecordManager();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return instance;
    }

    public ConversationDataManager getConversationManager() {
        return AppContext.getInstance().getConversationManager();
    }

    public ContactManager getContactManager() {
        return AppContext.getInstance().getContactManager();
    }

    public GroupManager getGroupManager() {
        return AppContext.getInstance().getGroupManager();
    }

    /**
     * 当前团队与团队成员，与 AppContext 的同一个对象。
     */
    public com.belrebex.qoffice.biz.workbench.data.TeamCache getTeamScheduleManager() {
        return AppContext.getInstance().getTeamScheduleManager();
    }

    public SyncManager getSyncManager() {
        return syncManager;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public LoginObserver getLoginObserver() {
        return loginObserver;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public HidePhoneUserManager getOrgConfigManager() {
        return orgConfigManager;
    }

    /**
     * Only AppContext's managers are released. The final managers held in this class stay the same
     * objects.
     */
    public void releaseManagers() {
        AppContext.getInstance().releaseManagers();
    }

    public com.belrebex.qoffice.biz.umeet.data.PhoneRecordManager getPhoneRecordManager() {
        return phoneRecordManager;
    }
}
