/*
 * Holds one lazily built object per key class and returns it from every accessor mapped to that
 * key, so differently named accessors can share one instance. Objects made through manager() stay
 * in the managers map until releaseManagers clears it, which initUser does when the user id
 * changes and onLoggedIn always does. The next accessor call then builds a fresh object. Accessors
 * that return a getInstance() singleton or a ServiceManager member bypass the map, so a release
 * does not reset them. Map access and user switching all run under the instance's monitor.
 */
package com.belrebex.qoffice.app;

import com.belrebex.component.HandlerHolder;
import com.belrebex.qoffice.biz.admin.ent.AdminService;
import com.belrebex.qoffice.biz.advert.data.AdDataSource;
import com.belrebex.qoffice.biz.advert.data.repository.CustomizeRepository;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.collection.CollectionService;
import com.belrebex.qoffice.biz.contacts.cloudcontact.CloudContactService;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactManager;
import com.belrebex.qoffice.biz.contacts.data.impl.FrequentContactsManager;
import com.belrebex.qoffice.biz.contacts.data.impl.GroupManager;
import com.belrebex.qoffice.biz.contacts.data.impl.LatestReceiverManager;
import com.belrebex.qoffice.biz.contacts.data.impl.ShareContactManager;
import com.belrebex.qoffice.biz.friends.data.FriendsDataManager;
import com.belrebex.qoffice.biz.im.data.ImDataSource;
import com.belrebex.qoffice.biz.im.data.impl.ConversationDataManager;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.login.data.LoginDataSource;
import com.belrebex.qoffice.biz.login.data.LoginManager;
import com.belrebex.qoffice.biz.login.data.impl.LoginDataSourceImpl;
import com.belrebex.qoffice.biz.main.especially.EspeciallyManager;
import com.belrebex.qoffice.biz.openaccount.OpenAccountManager;
import com.belrebex.qoffice.biz.persondetail.manager.LocalContactDao;
import com.belrebex.qoffice.biz.persondetail.manager.PhoneManager;
import com.belrebex.qoffice.biz.persondetail.manager.RemarkManager;
import com.belrebex.qoffice.biz.persondetail.manager.UsageManager;
import com.belrebex.qoffice.biz.persondetail.manager.UserInfoManager;
import com.belrebex.qoffice.biz.rolodex.remote.RolodexRemoteService;
import com.belrebex.qoffice.biz.rolodex.store.CardService;
import com.belrebex.qoffice.biz.rolodex.store.RolodexManager;
import com.belrebex.qoffice.biz.task.TaskManager;
import com.belrebex.qoffice.biz.task.store.TaskStore;
import com.belrebex.qoffice.biz.vote.data.VoteDataSource;
import com.belrebex.qoffice.biz.vote.data.remote.VoteRemoteRepository;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository2;
import com.belrebex.qoffice.biz.workbench.data.ReminderRepository;
import com.belrebex.qoffice.biz.workbench.data.ScheduleDeleteRepository;
import com.belrebex.qoffice.biz.workbench.data.ScheduleRepository;
import com.belrebex.qoffice.biz.workbench.data.TeamCache;
import com.belrebex.qoffice.biz.workbench.data.TeamScheduleRepository;
import com.belrebex.qoffice.biz.workbench.data.source.CalendarDataSource;
import com.belrebex.qoffice.biz.workbench.data.source.MeetingInviteDataSource;
import com.belrebex.qoffice.biz.workbench.data.source.ReminderDataSource;
import com.belrebex.qoffice.biz.workbench.data.source.TeamScheduleDataSource;
import com.belrebex.qoffice.biz.workbench.data.source.WorkbenchDataSource;
import com.belrebex.qoffice.file.FileService;
import com.belrebex.qoffice.file.upload.FileServiceImpl;
import com.belrebex.qoffice.userstatus.UserStatusManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用内各业务管理类的入口。每个管理类在第一次取用时创建，之后一直复用；
 * 换了登录用户（initUser / onLoggedIn）或退出登录（releaseManagers）时全部丢弃，
 * 下次取用时重新创建。几个名字不同的取用方法交出同一个对象的，注释里写明。
 * getServices / getApp / get / getComponent / getAppComponent / getRepositories / getDataManager
 * 都是同一个入口的别名。
 */
public class AppContext {

    /**
     * Supplies a new object the first time its key is requested. Usually this is a constructor
     * reference, and sometimes a lambda that needs other dependencies.
     */
    private interface Factory<T> {
        T create();
    }

    /**
     * Created when the class is initialized, so every static accessor below returns the same
     * object with no locking.
     */
    private static final AppContext instance = new AppContext();

    /**
     * Keyed by the class passed to manager(), not by the created object's class. For example,
     * CalendarRepository stores a CalendarDataSource under the interface.
     */
    private final Map<Class<?>, Object> managers = new HashMap<>();
    /**
     * The last id given to initUser. It is null before the first call and after onLoggedIn, and in
     * that state the next initUser keeps the existing managers.
     */
    private String userId;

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
     * Lookup and creation happen under one lock, so concurrent first calls get the same object. A
     * factory that returns null is never cached and runs again on the next call. Because the
     * monitor is reentrant, a factory may call another accessor, as getRedPacketManager does, and
     * the inner object is stored first. The cast holds because each key is paired with a factory
     * of that type through the generic signature.
     */
    @SuppressWarnings("unchecked")
    private synchronized <T> T manager(Class<T> type, Factory<T> factory) {
        Object manager = managers.get(type);
        if (manager == null) {
            manager = factory.create();
            managers.put(type, manager);
        }
        return (T) manager;
    }

    /**
     * 主界面打开时调用。与上次的用户不同时，丢弃上个用户的管理类。
     */
    public synchronized void initUser(String userId) {
        // For example, after initUser("a"), calling initUser("a") keeps everything and
        // initUser("b") releases. The first call after start or after onLoggedIn releases nothing,
        // because the stored id is null. Passing null while an id is stored also releases.
        if (this.userId != null && !this.userId.equals(userId)) {
            releaseManagers();
        }
        this.userId = userId;
    }

    /**
     * 登录成功、写入帐号之前调用：旧会话的管理类作废。
     */
    public synchronized void onLoggedIn() {
        // Unlike initUser, this releases even if the same account logs in again. Resetting userId
        // means the following initUser call does not release a second time.
        releaseManagers();
        this.userId = null;
    }

    /**
     * 丢弃全部管理类（退出登录时）；通讯录缓存一并回收。
     */
    public synchronized void releaseManagers() {
        // Only ContactManager is recycled before being dropped. Other managers are simply removed,
        // and any reference a caller still holds is no longer the one accessors return.
        Object contacts = managers.get(ContactManager.class);
        if (contacts != null) {
            ((ContactManager) contacts).recycle();
        }
        managers.clear();
    }

    // ---- 帐号与登录 ----

    public AccountManager getAccountManager() {
        // Comes from AccountManager's own singleton, not the map, so releaseManagers does not
        // replace it.
        return AccountManager.getInstance();
    }

    public LoginDataSource getLoginDataSource() {
        // Keyed by the LoginDataSource interface, so the aliases below share whatever
        // LoginDataSourceImpl this call creates.
        return manager(LoginDataSource.class, LoginDataSourceImpl::new);
    }

    /**
     * 登录、扫码登录与网页登录状态：与 getLoginDataSource 同一个对象。
     */
    public LoginDataSource getLoginService() {
        return getLoginDataSource();
    }

    public LoginDataSource getWebLoginManager() {
        return getLoginDataSource();
    }

    public LoginManager getLoginManager() {
        // Also outside the map, like getAccountManager.
        return LoginManager.getInstance();
    }

    // ---- 广告与应用 ----

    public AdDataSource getAdDataSource() {
        // CustomizeRepository is stored under AdDataSource, and getAdvertManager,
        // getCustomizeManager and getBannerManager all share it.
        return manager(AdDataSource.class, CustomizeRepository::new);
    }

    public AdDataSource getAdvertManager() {
        return getAdDataSource();
    }

    public AdDataSource getCustomizeManager() {
        return getAdDataSource();
    }

    public AppCacheManager getAppCacheManager() {
        return manager(AppCacheManager.class, AppCacheManager::new);
    }

    public AppCacheManager getAppCenterManager() {
        return getAppCacheManager();
    }

    /**
     * 功能开关（按应用 id）：getConfig / getSettings / getFeatureManager 是它的别名。
     */
    public ConfigManager getConfigManager() {
        // Delegated to ServiceManager rather than cached here, so a release does not reset it.
        // Every alias, including getPermissionManager, returns whatever ServiceManager gives at
        // the time of the call.
        return ServiceManager.getInstance().getConfigManager();
    }

    public ConfigManager getConfig() {
        return getConfigManager();
    }

    public ConfigManager getSettings() {
        return getConfigManager();
    }

    public ConfigManager getFeatureManager() {
        return getConfigManager();
    }

    // ---- 会话 ----

    /**
     * 会话列表、置顶、免打扰与刷新：getImDataSource / getConversationDataManager / getChatDataManager /
     * getChatMuteManager / getChatService 都交出它。
     */
    public ConversationDataManager getConversationManager() {
        // getImDataSource returns this same object typed as ImDataSource, so it carries the
        // conversation manager's state.
        return manager(ConversationDataManager.class, ConversationDataManager::new);
    }

    public ImDataSource getImDataSource() {
        return getConversationManager();
    }

    public ConversationDataManager getConversationDataManager() {
        return getConversationManager();
    }

    public ConversationDataManager getChatDataManager() {
        return getConversationManager();
    }

    public ConversationDataManager getChatMuteManager() {
        return getConversationManager();
    }

    public ConversationDataManager getChatService() {
        return getConversationManager();
    }

    public OpenAccountManager getOpenAccountManager() {
        return manager(OpenAccountManager.class, OpenAccountManager::new);
    }

    public GroupSettingManager getGroupSettingManager() {
        // GroupSettingManager, like ConfigManager, SyncManager and the other types with no import,
        // resolves to this package.
        return manager(GroupSettingManager.class, GroupSettingManager::new);
    }

    // ---- 通讯录 ----

    /**
     * 通讯录、组织、管理员的查询与同步：getContactService / getContactsManager / getOrgService 同一个对象。
     */
    public ContactManager getContactManager() {
        // This is the one instance releaseManagers recycles. The admin, org, branch and SMS
        // accessors further down all return it, so a release resets them together.
        return manager(ContactManager.class, ContactManager::new);
    }

    public ContactManager getContactService() {
        return getContactManager();
    }

    public ContactManager getContactsManager() {
        return getContactManager();
    }

    public ContactManager getOrgService() {
        return getContactManager();
    }

    public OrgStructManager getOrgStructManager() {
        return manager(OrgStructManager.class, OrgStructManager::new);
    }

    /**
     * 群组：getGroupService / getGroupCache 同一个对象。
     */
    public GroupManager getGroupManager() {
        return manager(GroupManager.class, GroupManager::new);
    }

    public GroupManager getGroupService() {
        return getGroupManager();
    }

    public GroupManager getGroupCache() {
        return getGroupManager();
    }

    public ShareContactManager getShareContactManager() {
        // getShareBranchService returns this same object.
        return manager(ShareContactManager.class, ShareContactManager::new);
    }

    /**
     * 常用联系人：getFrequentContactManager / getFrequentManager / getFrequentService 同一个对象。
     */
    public FrequentContactsManager getFrequentContactsManager() {
        return manager(FrequentContactsManager.class, FrequentContactsManager::new);
    }

    public FrequentContactsManager getFrequentContactManager() {
        return getFrequentContactsManager();
    }

    public FrequentContactsManager getFrequentManager() {
        return getFrequentContactsManager();
    }

    public FrequentContactsManager getFrequentService() {
        return getFrequentContactsManager();
    }

    public EspeciallyManager getEspeciallyManager() {
        return manager(EspeciallyManager.class, EspeciallyManager::new);
    }

    public LatestReceiverManager getLatestReceiverManager() {
        return manager(LatestReceiverManager.class, LatestReceiverManager::new);
    }

    public CloudContactService getCloudContactService() {
        return manager(CloudContactService.class, CloudContactService::new);
    }

    /**
     * 好友：getFriendManager / getFriendsManager 同一个对象。
     */
    public FriendsDataManager getFriendsDataManager() {
        return manager(FriendsDataManager.class, FriendsDataManager::new);
    }

    public FriendsDataManager getFriendManager() {
        return getFriendsDataManager();
    }

    public FriendsDataManager getFriendsManager() {
        return getFriendsDataManager();
    }

    public AdminService getAdminService() {
        return manager(AdminService.class, AdminService::new);
    }

    // ---- 个人资料 ----

    public LocalContactDao getLocalContactDao() {
        return manager(LocalContactDao.class, LocalContactDao::new);
    }

    /**
     * 号码查询：getPhoneService 同一个对象。
     */
    public PhoneManager getPhoneManager() {
        return manager(PhoneManager.class, PhoneManager::new);
    }

    public PhoneManager getPhoneService() {
        return getPhoneManager();
    }

    public RemarkManager getRemarkManager() {
        return manager(RemarkManager.class, RemarkManager::new);
    }

    public UsageManager getUsageManager() {
        return manager(UsageManager.class, UsageManager::new);
    }

    public UserInfoManager getUserInfoManager() {
        return manager(UserInfoManager.class, UserInfoManager::new);
    }

    /**
     * 同事状态：getUserService 同一个对象。
     */
    public UserStatusManager getUserStatusManager() {
        return manager(UserStatusManager.class, UserStatusManager::new);
    }

    public UserStatusManager getUserService() {
        return getUserStatusManager();
    }

    // ---- 名片 ----

    public CardService getCardService() {
        // Keyed by CardService with a RolodexRemoteService behind it. getRolodexManager uses a
        // separate key and so gets a separate object.
        return manager(CardService.class, RolodexRemoteService::new);
    }

    public RolodexManager getRolodexManager() {
        return manager(RolodexManager.class, RolodexManager::new);
    }

    // ---- 工作、日程、任务、投票、收藏 ----

    public CalendarRepository getCalendarRepository() {
        // Each repository here is keyed by its interface and built from its own data source class,
        // so every key holds a distinct object.
        return manager(CalendarRepository.class, CalendarDataSource::new);
    }

    public CalendarRepository2 getCalendarRepository2() {
        return manager(CalendarRepository2.class, MeetingInviteDataSource::new);
    }

    public ReminderRepository getReminderRepository() {
        return manager(ReminderRepository.class, ReminderDataSource::new);
    }

    public ScheduleRepository getScheduleRepository() {
        // Code asking for a ScheduleRepository gets a WorkbenchDataSource.
        return manager(ScheduleRepository.class, WorkbenchDataSource::new);
    }

    public ScheduleDeleteRepository getScheduleDeleteRepository() {
        return manager(ScheduleDeleteRepository.class, ScheduleDeleteRepository::new);
    }

    public TeamScheduleRepository getTeamScheduleRepository() {
        return manager(TeamScheduleRepository.class, TeamScheduleDataSource::new);
    }

    public TeamCache getTeamCache() {
        // TeamCache and TaskManager come from their own singletons and survive releaseManagers,
        // while TaskStore below is rebuilt after a release.
        return TeamCache.getInstance();
    }

    public TaskManager getTaskManager() {
        return TaskManager.getInstance();
    }

    public TaskStore getTaskStore() {
        // The work handler is fetched when the store is first created, and the store keeps it
        // until a release.
        return manager(TaskStore.class, () -> new TaskStore(HandlerHolder.getInstance().getWorkHandler()));
    }

    public VoteDataSource getVoteDataSource() {
        return manager(VoteDataSource.class, VoteRemoteRepository::new);
    }

    public CollectionService getCollectionService() {
        return manager(CollectionService.class, CollectionService::new);
    }

    // ---- 文件 ----

    /**
     * 文件上传下载：getFileDownloader 同一个对象。
     */
    public FileService getFileManager() {
        // Keyed by FileService. getUploadManager uses a different key and therefore a separate
        // object.
        return manager(FileService.class, FileServiceImpl::new);
    }

    public FileService getFileDownloader() {
        return getFileManager();
    }

    // ---- 登录后 / 前台的同步与后台任务 ----

    public SyncManager getSyncManager() {
        // Comes from ServiceManager, like getConfigManager, so releaseManagers does not reset it.
        return ServiceManager.getInstance().getSyncManager();
    }

    /**
     * 后台任务即登录后 / 回到前台时的同步任务。
     */
    public SyncManager getBackgroundTaskManager() {
        return getSyncManager();
    }

    public AsyncTaskManager getAsyncTaskManager() {
        return manager(AsyncTaskManager.class, AsyncTaskManager::new);
    }

    public StartupSyncManager getStartupSyncManager() {
        // Unlike getSyncManager, these sync, setting and local data managers are map entries, so a
        // release rebuilds them.
        return manager(StartupSyncManager.class, StartupSyncManager::new);
    }

    public SettingManager getSettingManager() {
        return manager(SettingManager.class, SettingManager::new);
    }

    public CacheSyncManager getCacheSyncManager() {
        return manager(CacheSyncManager.class, CacheSyncManager::new);
    }

    public LocalDataManager getLocalDataManager() {
        return manager(LocalDataManager.class, LocalDataManager::new);
    }

    // ---- 会议室、电话会议、通话记录（MEETING） ----

    public com.belrebex.qoffice.biz.meetingroom.api.MeetingRoomApi getMeetingRoomApi() {
        // The key is the MeetingRoomApi interface and the value a MeetingRoomApiImpl, which
        // getMeetingRoomManager shares.
        return manager(com.belrebex.qoffice.biz.meetingroom.api.MeetingRoomApi.class,
                com.belrebex.qoffice.biz.meetingroom.api.MeetingRoomApiImpl::new);
    }

    /**
     * 会议室：getMeetingRoomManager 同一个对象。
     */
    public com.belrebex.qoffice.biz.meetingroom.api.MeetingRoomApi getMeetingRoomManager() {
        return getMeetingRoomApi();
    }

    /**
     * 管理员的增删查（会议室管理员）：即通讯录管理 ContactManager。
     */
    public ContactManager getAdminApi() {
        // Returns the address book manager, so admin operations and contact queries share one
        // object and are reset together.
        return getContactManager();
    }

    public com.belrebex.qoffice.biz.umeet.data.MeetingRepository getMeetingRepository() {
        return manager(com.belrebex.qoffice.biz.umeet.data.MeetingRepository.class,
                com.belrebex.qoffice.biz.umeet.data.MeetingRepository::new);
    }

    /**
     * 通话时长与商务电话：getPhoneCallManager 同一个对象。
     */
    public com.belrebex.qoffice.biz.umeet.data.PhoneDataManager getPhoneDataManager() {
        return manager(com.belrebex.qoffice.biz.umeet.data.PhoneDataManager.class,
                com.belrebex.qoffice.biz.umeet.data.PhoneDataManager::new);
    }

    public com.belrebex.qoffice.biz.umeet.data.PhoneDataManager getPhoneCallManager() {
        return getPhoneDataManager();
    }

    public com.belrebex.qoffice.biz.umeet.data.RecordManager getRecordManager() {
        return manager(com.belrebex.qoffice.biz.umeet.data.RecordManager.class,
                com.belrebex.qoffice.biz.umeet.data.RecordManager::new);
    }

    public com.belrebex.qoffice.biz.orderphonemeeting.data.OrderPhoneManager getOrderPhoneManager() {
        return manager(com.belrebex.qoffice.biz.orderphonemeeting.data.OrderPhoneManager.class,
                com.belrebex.qoffice.biz.orderphonemeeting.data.OrderPhoneManager::new);
    }

    // ---- 搜索、公众号、权限、组织 ----

    /**
     * 联系人、群组、部门、消息的搜索：getSearchService 同一个对象。
     */
    public com.belrebex.qoffice.biz.contacts.data.impl.SearchManager getSearchManager() {
        return manager(com.belrebex.qoffice.biz.contacts.data.impl.SearchManager.class,
                com.belrebex.qoffice.biz.contacts.data.impl.SearchManager::new);
    }

    public com.belrebex.qoffice.biz.contacts.data.impl.SearchManager getSearchService() {
        return getSearchManager();
    }

    public com.belrebex.qoffice.biz.contacts.data.impl.PublicServiceManager getPublicServiceManager() {
        return manager(com.belrebex.qoffice.biz.contacts.data.impl.PublicServiceManager.class,
                com.belrebex.qoffice.biz.contacts.data.impl.PublicServiceManager::new);
    }

    /**
     * 管理员、部门与短信邀请也由通讯录管理承担。
     */
    public ContactManager getAdminManager() {
        // Same object as getContactManager, as are the three accessors that follow.
        return getContactManager();
    }

    public ContactManager getOrgAdminManager() {
        return getContactManager();
    }

    public ContactManager getBranchService() {
        return getContactManager();
    }

    public ContactManager getSmsManager() {
        return getContactManager();
    }

    /**
     * Shares the object from getShareContactManager.
     */
    public ShareContactManager getShareBranchService() {
        return getShareContactManager();
    }

    /**
     * 权限按应用 id 判断，即功能开关。
     */
    public ConfigManager getPermissionManager() {
        return getConfigManager();
    }

    /**
     * 组织密钥与组织刷新：getOrgKeyManager / getEncryptManager 同一个对象。
     */
    public OrgManager getOrgManager() {
        // Cached in the map like the others, so a change of user produces a fresh OrgManager.
        return manager(OrgManager.class, OrgManager::new);
    }

    public OrgManager getOrgKeyManager() {
        return getOrgManager();
    }

    public OrgManager getEncryptManager() {
        return getOrgManager();
    }

    /**
     * 工作台应用的未读数（红点）：即应用缓存。
     */
    public AppCacheManager getAppManager() {
        return getAppCacheManager();
    }

    // ---- 团队日程 ----

    /**
     * 当前团队与团队成员：getTeamScheduleManager 同一个对象。
     */
    public TeamCache getTeamManager() {
        // Returns TeamCache's singleton through getTeamCache, so a release does not affect it.
        return getTeamCache();
    }

    public TeamCache getTeamScheduleManager() {
        return getTeamCache();
    }

    /**
     * 手机系统日历里的日程。
     */
    public com.belrebex.qoffice.biz.workbench.data.ScheduleListRepository getLocalScheduleRepository() {
        // Comes from the repository's own getInstance, outside the map, so it persists across
        // users.
        return com.belrebex.qoffice.biz.workbench.data.ScheduleListRepository.getInstance();
    }

    // ---- 上传 ----

    /**
     * 上传本地文件：getFileUploadManager / getFileRepository 同一个对象。
     */
    public UploadManager getUploadManager() {
        // Not the same key as getFileManager, so uploads through this object and through
        // FileService use two separate instances.
        return manager(UploadManager.class, UploadManager::new);
    }

    public UploadManager getFileUploadManager() {
        return getUploadManager();
    }

    public UploadManager getFileRepository() {
        return getUploadManager();
    }

    // ---- 红包 ----

    public com.belrebex.qoffice.biz.redpacket.data.RedPacketDataSource getRedPacketDataSource() {
        // RedPacketRemoteDataSource is stored under RedPacketDataSource, and getRedPacketManager
        // reuses it.
        return manager(com.belrebex.qoffice.biz.redpacket.data.RedPacketDataSource.class,
                com.belrebex.qoffice.biz.redpacket.data.RedPacketRemoteDataSource::new);
    }

    public com.belrebex.qoffice.biz.redpacket.data.RedPacketManager getRedPacketManager() {
        // After a release, the first call here builds the data source and then the manager, in
        // that order, so both accessors again share one data source.
        return manager(com.belrebex.qoffice.biz.redpacket.data.RedPacketManager.class,
                () -> new com.belrebex.qoffice.biz.redpacket.data.RedPacketManager(getRedPacketDataSource()));
    }

    // ---- 升级 ----

    public com.belrebex.qoffice.upgrade.UpgradeManager getUpgradeManager() {
        return manager(com.belrebex.qoffice.upgrade.UpgradeManager.class,
                com.belrebex.qoffice.upgrade.UpgradeManager::new);
    }

    // ---- 工作页 ----

    /**
     * 轮播图即广告数据。
     */
    public AdDataSource getBannerManager() {
        return getAdDataSource();
    }

    /**
     * 工作页快捷方式的应用信息存进应用缓存。
     */
    public AppCacheManager getAppInfoManager() {
        return getAppCacheManager();
    }

    public MailDownloadManager getMailDownloadManager() {
        // MailDownloadManager is a map entry, so it is dropped on release.
        return manager(MailDownloadManager.class, MailDownloadManager::new);
    }

    /**
     * 会话内的消息搜索。
     */
    public MessageManager getMessageManager() {
        // Created with no arguments on first use and cached until the next release.
        return manager(MessageManager.class, MessageManager::new);
    }
}
