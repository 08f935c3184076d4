package com.belrebex.qoffice.app;

import com.belrebex.component.HandlerHolder;
import com.belrebex.qoffice.biz.advert.data.AdDataSource;
import com.belrebex.qoffice.biz.advert.data.repository.CustomizeRepository;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.im.data.ImDataSource;
import com.belrebex.qoffice.biz.im.data.impl.ConversationDataManager;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.login.data.LoginDataSource;
import com.belrebex.qoffice.biz.login.data.LoginManager;
import com.belrebex.qoffice.biz.login.data.impl.LoginDataSourceImpl;
import com.belrebex.qoffice.biz.task.store.TaskStore;
import com.belrebex.qoffice.biz.vote.data.VoteDataSource;
import com.belrebex.qoffice.biz.vote.data.remote.VoteRemoteRepository;
import com.belrebex.qoffice.upgrade.UpgradeManager;

/**
 * 应用内各业务管理类的入口。每个管理类在第一次取用时创建，之后一直复用；
 * 换了登录用户（initUser / onLoggedIn）或退出登录（releaseManagers）时，
 * 与用户相关的实例被丢弃，下次取用时重新创建。
 * getServices / getApp / get / getComponent / getAppComponent / getRepositories / getDataManager
 * 都是同一个入口的别名。
 */
public class AppContext {

    private static final AppContext instance = new AppContext();

    private String userId;

    private LoginDataSource loginDataSource;
    private AdDataSource adDataSource;
    private AppCacheManager appCacheManager;
    private ConversationDataManager conversationManager;
    private TaskStore taskStore;
    private VoteDataSource voteDataSource;
    private UpgradeManager upgradeManager;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext getServices() {
        return instance;
    }

    public static AppContext getApp() {
        return instance;
    }

    public static AppContext get() {
        return instance;
    }

    public static AppContext getComponent() {
        return instance;
    }

    public static AppContext getAppComponent() {
        return instance;
    }

    public static AppContext getRepositories() {
        return instance;
    }

    public static AppContext getDataManager() {
        return instance;
    }

    /**
     * 主界面打开时调用。与上次的用户不同时，丢弃上个用户的管理类。
     */
    public synchronized void initUser(String userId) {
        if (this.userId != null && !this.userId.equals(userId)) {
            releaseManagers();
        }
        this.userId = userId;
    }

    /**
     * 登录成功、写入帐号之前调用：旧会话的管理类作废。
     */
    public synchronized void onLoggedIn() {
        releaseManagers();
        this.userId = null;
    }

    /**
     * 丢弃与用户相关的管理类（退出登录时）。
     */
    public synchronized void releaseManagers() {
        adDataSource = null;
        conversationManager = null;
        taskStore = null;
        voteDataSource = null;
        upgradeManager = null;
    }

    public AccountManager getAccountManager() {
        return AccountManager.getInstance();
    }

    public synchronized LoginDataSource getLoginDataSource() {
        if (loginDataSource == null) {
            loginDataSource = new LoginDataSourceImpl();
        }
        return loginDataSource;
    }

    /**
     * 登录、扫码登录与 web 登录状态的接口，与 getLoginDataSource 是同一个对象。
     */
    public LoginDataSource getLoginService() {
        return getLoginDataSource();
    }

    public LoginDataSource getWebLoginManager() {
        return getLoginDataSource();
    }

    public LoginManager getLoginManager() {
        return LoginManager.getInstance();
    }

    public synchronized AdDataSource getAdDataSource() {
        if (adDataSource == null) {
            adDataSource = new CustomizeRepository();
        }
        return adDataSource;
    }

    public AdDataSource getAdvertManager() {
        return getAdDataSource();
    }

    public AdDataSource getCustomizeManager() {
        return getAdDataSource();
    }

    public synchronized AppCacheManager getAppCacheManager() {
        if (appCacheManager == null) {
            appCacheManager = new AppCacheManager();
        }
        return appCacheManager;
    }

    public AppCacheManager getAppCenterManager() {
        return getAppCacheManager();
    }

    public synchronized ConversationDataManager getConversationManager() {
        if (conversationManager == null) {
            conversationManager = new ConversationDataManager();
        }
        return conversationManager;
    }

    public ImDataSource getImDataSource() {
        return getConversationManager();
    }

    public ConversationDataManager getConversationDataManager() {
        return getConversationManager();
    }

    public synchronized TaskStore getTaskStore() {
        if (taskStore == null) {
            taskStore = new TaskStore(HandlerHolder.getInstance().getWorkHandler());
        }
        return taskStore;
    }

    public synchronized VoteDataSource getVoteDataSource() {
        if (voteDataSource == null) {
            voteDataSource = new VoteRemoteRepository();
        }
        return voteDataSource;
    }

    public synchronized UpgradeManager getUpgradeManager() {
        if (upgradeManager == null) {
            upgradeManager = new UpgradeManager();
        }
        return upgradeManager;
    }
}
