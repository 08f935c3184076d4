/*
 * Serves as the process-wide way into local storage: getInstance gives one DbManager, init opens
 * the greenDAO session, and each getter builds its store on the first call and returns that same
 * object afterwards. Some stores are built on others (MessageStore on the single and group message
 * stores, RolodexStore on RolodexDataStore, AppInfoStore on AppCenterRepository), so those objects
 * are shared. Many getters are aliases that return another getter's instance, so callers using
 * different names share state.
 */
package com.belrebex.core.db;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.belrebex.component.ContextHolder;
import com.belrebex.core.db.generator.AppClickEntityDao;
import com.belrebex.core.db.generator.DaoMaster;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.manager.AddressBookStore;
import com.belrebex.core.db.manager.AppInfoStore;
import com.belrebex.core.db.manager.AppOrderStore;
import com.belrebex.core.db.manager.CloudDiskStore;
import com.belrebex.core.db.manager.ContactStore;
import com.belrebex.core.db.manager.ConversationStore;
import com.belrebex.core.db.manager.GroupMemberStore;
import com.belrebex.core.db.manager.GroupMessageStore;
import com.belrebex.core.db.manager.GroupStore;
import com.belrebex.core.db.manager.HolidayStore;
import com.belrebex.core.db.manager.JoinGroupStore;
import com.belrebex.core.db.manager.MeetingCommentStore;
import com.belrebex.core.db.manager.MeetingStore;
import com.belrebex.core.db.manager.MessageStore;
import com.belrebex.core.db.manager.NewFriendStore;
import com.belrebex.core.db.manager.OrgKeyStore;
import com.belrebex.core.db.manager.OrgStore;
import com.belrebex.core.db.manager.PhoneRecordStore;
import com.belrebex.core.db.manager.RemarkStore;
import com.belrebex.core.db.manager.RolodexStore;
import com.belrebex.core.db.manager.ShareContactStore;
import com.belrebex.core.db.manager.SingleMessageStore;
import com.belrebex.core.db.manager.SingleStore;
import com.belrebex.core.db.manager.TeamScheduleStore;
import com.belrebex.core.db.manager.WorkCircleCommentStore;
import com.belrebex.qoffice.biz.advert.data.AdDataStore;
import com.belrebex.qoffice.biz.circle.data.local.CircleDbStore;
import com.belrebex.qoffice.biz.clouddiskv2.repository.CloudDiskFileDao;
import com.belrebex.qoffice.biz.enterpriseserve.service.AppCenterRepository;
import com.belrebex.qoffice.biz.orderphonemeeting.data.OrderPhoneLocalStore;
import com.belrebex.qoffice.biz.rolodex.store.RolodexDataStore;
import com.belrebex.qoffice.biz.vote.data.VoteLocalRepository;
import com.belrebex.qoffice.biz.work.data.AppUsageCache;
import com.belrebex.qoffice.biz.workbench.data.TeamRemarkDao;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 本地数据库。init 打开数据库后，getDaoSession 给出会话（DaoSession 含全部的表），
 * 其余的 get 方法给出各业务的存取类，每个只建一个。数据库没有打开时会话为 null，各存取类的写操作
 * 什么也不做，读操作返回空。需要排队的写操作在一个专用的后台线程上执行。
 */
public class DbManager {

    /**
     * File name the open helper uses in the app's database directory; changing it makes init open
     * a new, empty database and leaves the old file in place.
     */
    private static final String DB_NAME = "qoffice.db";

    /**
     * Volatile so the double-checked locking in getInstance hands a fully built manager to threads
     * that skip the lock.
     */
    private static volatile DbManager instance;

    /**
     * Volatile because getDaoSession and getAppClickDao read it without the lock; the session set
     * by init on one thread becomes visible to them. It stays null until init succeeds.
     */
    private volatile DaoSession daoSession;
    /**
     * Built lazily by handler() under the manager's lock; null until the first store that takes a
     * handler is created.
     */
    private Handler handler;

    /**
     * Each store field is null until its getter first runs, then holds the one instance all later
     * calls return; they are only read and written inside synchronized getters.
     */
    private ConversationStore conversationStore;
    private SingleStore singleStore;
    private SingleMessageStore singleMessageStore;
    private GroupMessageStore groupMessageStore;
    private MessageStore messageStore;
    private GroupStore groupStore;
    private GroupMemberStore groupMemberStore;
    private JoinGroupStore joinGroupStore;
    private NewFriendStore newFriendStore;
    private ContactStore contactStore;
    private ShareContactStore shareContactStore;
    private OrgStore orgStore;
    private OrgKeyStore orgKeyStore;
    private PhoneRecordStore phoneRecordStore;
    private RemarkStore remarkStore;
    private RolodexDataStore rolodexDataStore;
    private RolodexStore rolodexStore;
    private TeamScheduleStore teamScheduleStore;
    private MeetingStore meetingStore;
    private MeetingCommentStore meetingCommentStore;
    private HolidayStore holidayStore;
    private WorkCircleCommentStore workCircleCommentStore;
    private CloudDiskStore cloudDiskStore;
    private CloudDiskFileDao cloudDiskFileDao;
    private WorkbenchDao workbenchDao;
    private TeamRemarkDao teamRemarkDao;
    private AppCenterRepository appCenterRepository;
    private AppInfoStore appInfoStore;
    private AppOrderStore appOrderStore;
    private AddressBookStore addressBookStore;
    private AdDataStore adDataStore;
    private CircleDbStore circleDbStore;
    private VoteLocalRepository voteLocalRepository;
    private OrderPhoneLocalStore orderPhoneLocalStore;

    /**
     * The outer test skips locking once the manager exists; the inner one stops two threads that
     * both saw null from building two managers. Getting the manager opens nothing, so init must
     * still run.
     */
    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    /** Opens the database of the application context held by ContextHolder. A second call does nothing. */
    public synchronized void init() {
        // Synchronized so concurrent calls open the database once. If opening throws, daoSession
        // stays null and a later call tries again.
        if (daoSession != null) {
            return;
        }
        // ContextHolder must hold a context before init runs; the helper locates the database file
        // through it.
        Context context = ContextHolder.getContext();
        // greenDAO's DevOpenHelper creates the tables on first open and, when the schema version
        // rises, drops all tables and recreates them, so stored rows do not survive a schema
        // upgrade.
        Database db = new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb();
        // IdentityScopeType.None keeps no identity cache: each query builds new entity objects, so
        // two loads of one row give two separate objects and edits to one are not seen in the
        // other.
        daoSession = new DaoMaster(db).newSession(IdentityScopeType.None);
    }

    /**
     * Unlocked read of the volatile field: null before init. Once set, the session is never
     * replaced, so callers may keep the reference.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** The thread that queued writes of the stores run on. */
    private synchronized Handler handler() {
        // The first caller starts a HandlerThread and binds a Handler to its looper; getLooper
        // waits until that looper is ready. Every store given handler() shares this one thread, so
        // their posted writes run one at a time in posting order.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("db");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /**
     * Pattern for each store getter: build on the first call and return the cached object
     * afterwards. The manager's lock makes the null check and the assignment one step.
     */
    public synchronized ConversationStore getConversationDao() {
        if (conversationStore == null) {
            conversationStore = new ConversationStore();
        }
        return conversationStore;
    }

    public ConversationStore getConversationDbManager() {
        return getConversationDao();
    }

    public synchronized SingleStore getSingleDao() {
        if (singleStore == null) {
            singleStore = new SingleStore();
        }
        return singleStore;
    }

    public synchronized SingleMessageStore getSingleMessageDao() {
        if (singleMessageStore == null) {
            singleMessageStore = new SingleMessageStore();
        }
        return singleMessageStore;
    }

    public synchronized GroupMessageStore getGroupMessageDao() {
        if (groupMessageStore == null) {
            groupMessageStore = new GroupMessageStore();
        }
        return groupMessageStore;
    }

    public synchronized MessageStore getMessageDao() {
        if (messageStore == null) {
            // MessageStore receives the very instances getSingleMessageDao and getGroupMessageDao
            // return; those nested synchronized calls re-enter the lock this thread already holds.
            messageStore = new MessageStore(getSingleMessageDao(), getGroupMessageDao());
        }
        return messageStore;
    }

    public MessageStore getMessageDbManager() {
        return getMessageDao();
    }

    public MessageStore getMessageManager() {
        return getMessageDao();
    }

    public synchronized GroupStore getGroupDao() {
        if (groupStore == null) {
            groupStore = new GroupStore();
        }
        return groupStore;
    }

    public synchronized GroupMemberStore getGroupMemberDao() {
        if (groupMemberStore == null) {
            groupMemberStore = new GroupMemberStore();
        }
        return groupMemberStore;
    }

    public synchronized JoinGroupStore getJoinGroupDao() {
        if (joinGroupStore == null) {
            joinGroupStore = new JoinGroupStore();
        }
        return joinGroupStore;
    }

    public synchronized NewFriendStore getNewFriendDao() {
        if (newFriendStore == null) {
            newFriendStore = new NewFriendStore();
        }
        return newFriendStore;
    }

    public NewFriendStore getNewFriendManager() {
        return getNewFriendDao();
    }

    /**
     * This getter and the nine aliases after it, getUserManager through getDeptDao, all return one
     * ContactStore, so state kept in it is shared whichever name a caller uses.
     */
    public synchronized ContactStore getUserDao() {
        if (contactStore == null) {
            contactStore = new ContactStore();
        }
        return contactStore;
    }

    public ContactStore getUserManager() {
        return getUserDao();
    }

    public ContactStore getUserDbManager() {
        return getUserDao();
    }

    public ContactStore getUserProfileManager() {
        return getUserDao();
    }

    public ContactStore getContactManager() {
        return getUserDao();
    }

    public ContactStore getContactsManager() {
        return getUserDao();
    }

    public ContactStore getContactDao() {
        return getUserDao();
    }

    public ContactStore getContactDbManager() {
        return getUserDao();
    }

    public ContactStore getDao() {
        return getUserDao();
    }

    public ContactStore getDeptDao() {
        return getUserDao();
    }

    public synchronized ShareContactStore getShareContactsManager() {
        if (shareContactStore == null) {
            shareContactStore = new ShareContactStore();
        }
        return shareContactStore;
    }

    public ShareContactStore getShareDao() {
        return getShareContactsManager();
    }

    public synchronized OrgStore getOrgManager() {
        if (orgStore == null) {
            orgStore = new OrgStore();
        }
        return orgStore;
    }

    public OrgStore getOrganizationManager() {
        return getOrgManager();
    }

    public OrgStore getOrgSyncInfo() {
        return getOrgManager();
    }

    public synchronized OrgKeyStore getOrgKeyDao() {
        if (orgKeyStore == null) {
            orgKeyStore = new OrgKeyStore();
        }
        return orgKeyStore;
    }

    public synchronized PhoneRecordStore getPhoneRecordDao() {
        if (phoneRecordStore == null) {
            phoneRecordStore = new PhoneRecordStore();
        }
        return phoneRecordStore;
    }

    public synchronized RemarkStore getRemarkDao() {
        if (remarkStore == null) {
            // Building RemarkStore starts the shared db thread if no other store has started it
            // yet.
            remarkStore = new RemarkStore(handler());
        }
        return remarkStore;
    }

    public synchronized RolodexDataStore getRolodexDataStore() {
        if (rolodexDataStore == null) {
            rolodexDataStore = new RolodexDataStore(handler());
        }
        return rolodexDataStore;
    }

    public synchronized RolodexStore getRolodexManager() {
        if (rolodexStore == null) {
            // RolodexStore wraps the cached RolodexDataStore, so both work through one object and
            // the same background handler.
            rolodexStore = new RolodexStore(getRolodexDataStore());
        }
        return rolodexStore;
    }

    public synchronized TeamScheduleStore getTeamScheduleDao() {
        if (teamScheduleStore == null) {
            teamScheduleStore = new TeamScheduleStore();
        }
        return teamScheduleStore;
    }

    public TeamScheduleStore getScheduleDao() {
        return getTeamScheduleDao();
    }

    public synchronized MeetingStore getMeetingDao() {
        if (meetingStore == null) {
            meetingStore = new MeetingStore();
        }
        return meetingStore;
    }

    public synchronized MeetingCommentStore getMeetingCommentDao() {
        if (meetingCommentStore == null) {
            meetingCommentStore = new MeetingCommentStore();
        }
        return meetingCommentStore;
    }

    public MeetingCommentStore getMeetCommentManager() {
        return getMeetingCommentDao();
    }

    public synchronized HolidayStore getHolidayDao() {
        if (holidayStore == null) {
            holidayStore = new HolidayStore();
        }
        return holidayStore;
    }

    public synchronized WorkCircleCommentStore getWorkCircleDao() {
        if (workCircleCommentStore == null) {
            workCircleCommentStore = new WorkCircleCommentStore();
        }
        return workCircleCommentStore;
    }

    public synchronized CloudDiskStore getCloudDiskDao() {
        // getCloudDiskDbManager, getCloudDiskManager and getDiskFileManager return this same
        // CloudDiskStore; getCloudDiskFileDao is a different class with its own instance.
        if (cloudDiskStore == null) {
            cloudDiskStore = new CloudDiskStore();
        }
        return cloudDiskStore;
    }

    public CloudDiskStore getCloudDiskDbManager() {
        return getCloudDiskDao();
    }

    public CloudDiskStore getCloudDiskManager() {
        return getCloudDiskDao();
    }

    public CloudDiskStore getDiskFileManager() {
        return getCloudDiskDao();
    }

    public synchronized CloudDiskFileDao getCloudDiskFileDao() {
        if (cloudDiskFileDao == null) {
            cloudDiskFileDao = new CloudDiskFileDao();
        }
        return cloudDiskFileDao;
    }

    public synchronized WorkbenchDao getWorkbenchDao() {
        if (workbenchDao == null) {
            workbenchDao = new WorkbenchDao();
        }
        return workbenchDao;
    }

    public synchronized TeamRemarkDao getTeamRemarkDao() {
        if (teamRemarkDao == null) {
            teamRemarkDao = new TeamRemarkDao();
        }
        return teamRemarkDao;
    }

    public synchronized AppCenterRepository getAppCenterRepository() {
        if (appCenterRepository == null) {
            appCenterRepository = new AppCenterRepository(handler());
        }
        return appCenterRepository;
    }

    public synchronized AppInfoStore getAppInfoDbManager() {
        if (appInfoStore == null) {
            // AppInfoStore wraps the cached AppCenterRepository that getAppCenterRepository also
            // returns, so both paths reach one repository.
            appInfoStore = new AppInfoStore(getAppCenterRepository());
        }
        return appInfoStore;
    }

    public AppInfoStore getAppInfoManager() {
        return getAppInfoDbManager();
    }

    public AppInfoStore getAppInfoDao() {
        return getAppInfoDbManager();
    }

    public synchronized AppOrderStore getAppOrderDbManager() {
        if (appOrderStore == null) {
            // This AppUsageCache is made here and kept only inside AppOrderStore; no getter here
            // returns it. It is built once, together with the store, on the shared handler.
            appOrderStore = new AppOrderStore(new AppUsageCache(handler()));
        }
        return appOrderStore;
    }

    /** The click-count table itself; null when no database is open. */
    public AppClickEntityDao getAppClickDao() {
        // Reads the volatile session once into a local, so the null test and the call use the same
        // value. Not cached: each call asks the current session for its DAO.
        DaoSession session = daoSession;
        return session == null ? null : session.getAppClickEntityDao();
    }

    public synchronized AddressBookStore getAddressDao() {
        if (addressBookStore == null) {
            addressBookStore = new AddressBookStore();
        }
        return addressBookStore;
    }

    public synchronized AdDataStore getAdDataStore() {
        if (adDataStore == null) {
            adDataStore = new AdDataStore(handler());
        }
        return adDataStore;
    }

    public synchronized CircleDbStore getCircleDbStore() {
        if (circleDbStore == null) {
            circleDbStore = new CircleDbStore();
        }
        return circleDbStore;
    }

    public synchronized VoteLocalRepository getVoteLocalRepository() {
        if (voteLocalRepository == null) {
            voteLocalRepository = new VoteLocalRepository(handler());
        }
        return voteLocalRepository;
    }

    public synchronized OrderPhoneLocalStore getOrderPhoneStore() {
        // Like the other store getters, this does not check daoSession, so it returns a store
        // before init as well as after.
        if (orderPhoneLocalStore == null) {
            orderPhoneLocalStore = new OrderPhoneLocalStore();
        }
        return orderPhoneLocalStore;
    }
}
