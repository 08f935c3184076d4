/*
 * Gives callers one DAO object per table for a single unit of work over the database that
 * DaoMaster opened. The constructor takes DaoMaster's map of shared DaoConfig objects and clones
 * one per DAO. It attaches an identity scope of the requested type to each clone, builds the DAO
 * on it and registers that DAO under its entity class. After construction the per-table getters
 * hand out those DAOs, and the generic entity methods inherited from AbstractDaoSession find the
 * right DAO through the registration. clear empties every per-table cache at once.
 */
package com.belrebex.core.db.generator;

import com.belrebex.core.db.entity.AppClickEntity;
import com.belrebex.core.db.entity.AppInfoEntity;
import com.belrebex.core.db.entity.AppOrderEntity;
import com.belrebex.core.db.entity.BookMeetingRoomEntity;
import com.belrebex.core.db.entity.CalendarEntity;
import com.belrebex.core.db.entity.CloudDiskFileEntity;
import com.belrebex.core.db.entity.CloudDiskSpaceEntity;
import com.belrebex.core.db.entity.CollectionEntity;
import com.belrebex.core.db.entity.CustomSmileEntity;
import com.belrebex.core.db.entity.HolidayEntity;
import com.belrebex.core.db.entity.JoinGroupEntity;
import com.belrebex.core.db.entity.MeetingEntity;
import com.belrebex.core.db.entity.MeetingRoomEntity;
import com.belrebex.core.db.entity.MemoEntity;
import com.belrebex.core.db.entity.OrderPhoneEntity;
import com.belrebex.core.db.entity.RemarkEntity;
import com.belrebex.core.db.entity.RolodexGroupEntity;
import com.belrebex.core.db.entity.ShareDepartment;
import com.belrebex.core.db.entity.ShareUser;
import com.belrebex.core.db.entity.TeamRemarkEntity;
import com.belrebex.core.db.entity.TeamRemindEntity;
import com.belrebex.core.db.entity.TeamScheduleEntity;
import com.belrebex.core.db.entity.TrailRecordEntity;
import com.belrebex.core.db.entity.VoteEntity;
import com.belrebex.core.db.entity.WorkCircleCommentEntity;
import com.belrebex.core.db.entity.WorkCircleFeedEntity;
import com.belrebex.core.db.entity.WorkbenchEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 完整的会话：应用中心、工作页应用排序用到的表加上其余所有表。DbManager 的 getDaoSession 返回它。
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO, owned by this session alone; it holds the table's statement setup
     * and this session's identity scope, which clear empties.
     */
    private final DaoConfig appInfoEntityDaoConfig;
    private final DaoConfig appOrderEntityDaoConfig;
    private final DaoConfig stepsDaoConfig;
    private final DaoConfig taskEntityDaoConfig;
    private final DaoConfig trailRecordEntityDaoConfig;
    private final DaoConfig bCradInfoDaoConfig;
    private final DaoConfig chatRecordDaoConfig;
    private final DaoConfig commentEntityDaoConfig;
    private final DaoConfig contactEntityDaoConfig;
    private final DaoConfig customizeEntityDaoConfig;
    private final DaoConfig user2DaoConfig;
    private final DaoConfig departmentUserDaoConfig;
    private final DaoConfig deptRecordDaoConfig;
    private final DaoConfig frequentUserRecordDaoConfig;
    private final DaoConfig orgRecordDaoConfig;
    private final DaoConfig orgKeyDaoConfig;
    private final DaoConfig groupEntityDaoConfig;
    private final DaoConfig groupMemberEntityDaoConfig;
    private final DaoConfig groupMessageEntityDaoConfig;
    private final DaoConfig meetingCommentEntityDaoConfig;
    private final DaoConfig newFriendEntityDaoConfig;
    private final DaoConfig phoneRecordEntityDaoConfig;
    private final DaoConfig publicServiceDaoConfig;
    private final DaoConfig recentMailContactDaoConfig;
    private final DaoConfig remarkEntityDaoConfig;
    private final DaoConfig appClickEntityDaoConfig;
    private final DaoConfig bookMeetingRoomEntityDaoConfig;
    private final DaoConfig calendarEntityDaoConfig;
    private final DaoConfig cloudDiskFileEntityDaoConfig;
    private final DaoConfig cloudDiskSpaceEntityDaoConfig;
    private final DaoConfig collectionEntityDaoConfig;
    private final DaoConfig customSmileEntityDaoConfig;
    private final DaoConfig holidayEntityDaoConfig;
    private final DaoConfig joinGroupEntityDaoConfig;
    private final DaoConfig meetingEntityDaoConfig;
    private final DaoConfig meetingRoomEntityDaoConfig;
    private final DaoConfig memoEntityDaoConfig;
    private final DaoConfig orderPhoneEntityDaoConfig;
    private final DaoConfig rolodexGroupEntityDaoConfig;
    private final DaoConfig shareDepartmentDaoConfig;
    private final DaoConfig shareUserDaoConfig;
    private final DaoConfig teamRemarkEntityDaoConfig;
    private final DaoConfig teamRemindEntityDaoConfig;
    private final DaoConfig teamScheduleEntityDaoConfig;
    private final DaoConfig voteEntityDaoConfig;
    private final DaoConfig workbenchEntityDaoConfig;
    private final DaoConfig workCircleCommentEntityDaoConfig;
    private final DaoConfig workCircleFeedEntityDaoConfig;
    private final DaoConfig rolodexInfoDaoConfig;
    private final DaoConfig singleDaoConfig;
    private final DaoConfig singleMessageDaoConfig;

    /**
     * Each DAO is created once in the constructor and every call to its getter returns that same
     * instance, so all users of one session share its cache.
     */
    private final AppInfoEntityDao appInfoEntityDao;
    private final AppOrderEntityDao appOrderEntityDao;
    private final StepsDao stepsDao;
    private final TaskEntityDao taskEntityDao;
    private final TrailRecordEntityDao trailRecordEntityDao;
    private final BCradInfoDao bCradInfoDao;
    private final ChatRecordDao chatRecordDao;
    private final CommentEntityDao commentEntityDao;
    private final ContactEntityDao contactEntityDao;
    private final CustomizeEntityDao customizeEntityDao;
    private final User2Dao user2Dao;
    private final DepartmentUserDao departmentUserDao;
    private final DeptRecordDao deptRecordDao;
    private final FrequentUserRecordDao frequentUserRecordDao;
    private final OrgRecordDao orgRecordDao;
    private final OrgKeyDao orgKeyDao;
    private final GroupEntityDao groupEntityDao;
    private final GroupMemberEntityDao groupMemberEntityDao;
    private final GroupMessageEntityDao groupMessageEntityDao;
    private final MeetingCommentEntityDao meetingCommentEntityDao;
    private final NewFriendEntityDao newFriendEntityDao;
    private final PhoneRecordEntityDao phoneRecordEntityDao;
    private final PublicServiceDao publicServiceDao;
    private final RecentMailContactDao recentMailContactDao;
    private final RemarkEntityDao remarkEntityDao;
    private final AppClickEntityDao appClickEntityDao;
    private final BookMeetingRoomEntityDao bookMeetingRoomEntityDao;
    private final CalendarEntityDao calendarEntityDao;
    private final CloudDiskFileEntityDao cloudDiskFileEntityDao;
    private final CloudDiskSpaceEntityDao cloudDiskSpaceEntityDao;
    private final CollectionEntityDao collectionEntityDao;
    private final CustomSmileEntityDao customSmileEntityDao;
    private final HolidayEntityDao holidayEntityDao;
    private final JoinGroupEntityDao joinGroupEntityDao;
    private final MeetingEntityDao meetingEntityDao;
    private final MeetingRoomEntityDao meetingRoomEntityDao;
    private final MemoEntityDao memoEntityDao;
    private final OrderPhoneEntityDao orderPhoneEntityDao;
    private final RolodexGroupEntityDao rolodexGroupEntityDao;
    private final ShareDepartmentDao shareDepartmentDao;
    private final ShareUserDao shareUserDao;
    private final TeamRemarkEntityDao teamRemarkEntityDao;
    private final TeamRemindEntityDao teamRemindEntityDao;
    private final TeamScheduleEntityDao teamScheduleEntityDao;
    private final VoteEntityDao voteEntityDao;
    private final WorkbenchEntityDao workbenchEntityDao;
    private final WorkCircleCommentEntityDao workCircleCommentEntityDao;
    private final WorkCircleFeedEntityDao workCircleFeedEntityDao;
    private final RolodexInfoDao rolodexInfoDao;
    private final SingleDao singleDao;
    private final SingleMessageDao singleMessageDao;

    /**
     * daoConfigMap must contain an entry for every DAO class looked up below, as DaoMaster's
     * constructor provides; type selects the cache kind for all tables at once.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The superclass stores db for the session-level query and transaction helpers such as
        // runInTx.
        super(db);

        // Cloning gives this session its own copy of the shared config; without it, two sessions
        // from the same DaoMaster would share one identity scope.
        appInfoEntityDaoConfig = daoConfigMap.get(AppInfoEntityDao.class).clone();
        // With IdentityScopeType.Session this installs a cache keyed by the table's primary key,
        // long-keyed for numeric keys and object-keyed otherwise; with IdentityScopeType.None no
        // cache is installed.
        appInfoEntityDaoConfig.initIdentityScope(type);

        appOrderEntityDaoConfig = daoConfigMap.get(AppOrderEntityDao.class).clone();
        appOrderEntityDaoConfig.initIdentityScope(type);

        // The DAOs for these first two tables are built and registered before the other configs
        // are cloned; each DAO also receives this session.
        appInfoEntityDao = new AppInfoEntityDao(appInfoEntityDaoConfig, this);
        appOrderEntityDao = new AppOrderEntityDao(appOrderEntityDaoConfig, this);

        // registerDao maps the entity class to its DAO, which is how inherited calls such as
        // insert(entity) or load(Class, key) pick the table; an entity class with no registration
        // makes those calls throw a DaoException.
        registerDao(AppInfoEntity.class, appInfoEntityDao);
        registerDao(AppOrderEntity.class, appOrderEntityDao);

        // The remaining tables follow the same clone-then-scope pattern; each block reads only its
        // own map entry and sets only its own field, so the blocks do not depend on each other's
        // order.
        stepsDaoConfig = daoConfigMap.get(StepsDao.class).clone();
        stepsDaoConfig.initIdentityScope(type);

        taskEntityDaoConfig = daoConfigMap.get(TaskEntityDao.class).clone();
        taskEntityDaoConfig.initIdentityScope(type);

        trailRecordEntityDaoConfig = daoConfigMap.get(TrailRecordEntityDao.class).clone();
        trailRecordEntityDaoConfig.initIdentityScope(type);

        bCradInfoDaoConfig = daoConfigMap.get(BCradInfoDao.class).clone();
        bCradInfoDaoConfig.initIdentityScope(type);

        chatRecordDaoConfig = daoConfigMap.get(ChatRecordDao.class).clone();
        chatRecordDaoConfig.initIdentityScope(type);

        commentEntityDaoConfig = daoConfigMap.get(CommentEntityDao.class).clone();
        commentEntityDaoConfig.initIdentityScope(type);

        contactEntityDaoConfig = daoConfigMap.get(ContactEntityDao.class).clone();
        contactEntityDaoConfig.initIdentityScope(type);

        // CustomizeEntityDao has a Long key, so under Session scope this config gets the
        // long-keyed cache, and an entity inserted with a null id is cached under the row id that
        // updateKeyAfterInsert assigns.
        customizeEntityDaoConfig = daoConfigMap.get(CustomizeEntityDao.class).clone();
        customizeEntityDaoConfig.initIdentityScope(type);

        user2DaoConfig = daoConfigMap.get(User2Dao.class).clone();
        user2DaoConfig.initIdentityScope(type);

        departmentUserDaoConfig = daoConfigMap.get(DepartmentUserDao.class).clone();
        departmentUserDaoConfig.initIdentityScope(type);

        deptRecordDaoConfig = daoConfigMap.get(DeptRecordDao.class).clone();
        deptRecordDaoConfig.initIdentityScope(type);

        frequentUserRecordDaoConfig = daoConfigMap.get(FrequentUserRecordDao.class).clone();
        frequentUserRecordDaoConfig.initIdentityScope(type);

        orgRecordDaoConfig = daoConfigMap.get(OrgRecordDao.class).clone();
        orgRecordDaoConfig.initIdentityScope(type);

        orgKeyDaoConfig = daoConfigMap.get(OrgKeyDao.class).clone();
        orgKeyDaoConfig.initIdentityScope(type);

        groupEntityDaoConfig = daoConfigMap.get(GroupEntityDao.class).clone();
        groupEntityDaoConfig.initIdentityScope(type);

        groupMemberEntityDaoConfig = daoConfigMap.get(GroupMemberEntityDao.class).clone();
        groupMemberEntityDaoConfig.initIdentityScope(type);

        groupMessageEntityDaoConfig = daoConfigMap.get(GroupMessageEntityDao.class).clone();
        groupMessageEntityDaoConfig.initIdentityScope(type);

        meetingCommentEntityDaoConfig = daoConfigMap.get(MeetingCommentEntityDao.class).clone();
        meetingCommentEntityDaoConfig.initIdentityScope(type);

        newFriendEntityDaoConfig = daoConfigMap.get(NewFriendEntityDao.class).clone();
        newFriendEntityDaoConfig.initIdentityScope(type);

        phoneRecordEntityDaoConfig = daoConfigMap.get(PhoneRecordEntityDao.class).clone();
        phoneRecordEntityDaoConfig.initIdentityScope(type);

        publicServiceDaoConfig = daoConfigMap.get(PublicServiceDao.class).clone();
        publicServiceDaoConfig.initIdentityScope(type);

        recentMailContactDaoConfig = daoConfigMap.get(RecentMailContactDao.class).clone();
        recentMailContactDaoConfig.initIdentityScope(type);

        remarkEntityDaoConfig = daoConfigMap.get(RemarkEntityDao.class).clone();
        remarkEntityDaoConfig.initIdentityScope(type);

        appClickEntityDaoConfig = daoConfigMap.get(AppClickEntityDao.class).clone();
        appClickEntityDaoConfig.initIdentityScope(type);

        bookMeetingRoomEntityDaoConfig = daoConfigMap.get(BookMeetingRoomEntityDao.class).clone();
        bookMeetingRoomEntityDaoConfig.initIdentityScope(type);

        calendarEntityDaoConfig = daoConfigMap.get(CalendarEntityDao.class).clone();
        calendarEntityDaoConfig.initIdentityScope(type);

        cloudDiskFileEntityDaoConfig = daoConfigMap.get(CloudDiskFileEntityDao.class).clone();
        cloudDiskFileEntityDaoConfig.initIdentityScope(type);

        cloudDiskSpaceEntityDaoConfig = daoConfigMap.get(CloudDiskSpaceEntityDao.class).clone();
        cloudDiskSpaceEntityDaoConfig.initIdentityScope(type);

        collectionEntityDaoConfig = daoConfigMap.get(CollectionEntityDao.class).clone();
        collectionEntityDaoConfig.initIdentityScope(type);

        // CustomSmileEntityDao is keyed by the iconId string, so this config gets the object-keyed
        // cache, and its entries are found by the same iconId passed to load.
        customSmileEntityDaoConfig = daoConfigMap.get(CustomSmileEntityDao.class).clone();
        customSmileEntityDaoConfig.initIdentityScope(type);

        holidayEntityDaoConfig = daoConfigMap.get(HolidayEntityDao.class).clone();
        holidayEntityDaoConfig.initIdentityScope(type);

        joinGroupEntityDaoConfig = daoConfigMap.get(JoinGroupEntityDao.class).clone();
        joinGroupEntityDaoConfig.initIdentityScope(type);

        meetingEntityDaoConfig = daoConfigMap.get(MeetingEntityDao.class).clone();
        meetingEntityDaoConfig.initIdentityScope(type);

        meetingRoomEntityDaoConfig = daoConfigMap.get(MeetingRoomEntityDao.class).clone();
        meetingRoomEntityDaoConfig.initIdentityScope(type);

        memoEntityDaoConfig = daoConfigMap.get(MemoEntityDao.class).clone();
        memoEntityDaoConfig.initIdentityScope(type);

        orderPhoneEntityDaoConfig = daoConfigMap.get(OrderPhoneEntityDao.class).clone();
        orderPhoneEntityDaoConfig.initIdentityScope(type);

        rolodexGroupEntityDaoConfig = daoConfigMap.get(RolodexGroupEntityDao.class).clone();
        rolodexGroupEntityDaoConfig.initIdentityScope(type);

        shareDepartmentDaoConfig = daoConfigMap.get(ShareDepartmentDao.class).clone();
        shareDepartmentDaoConfig.initIdentityScope(type);

        shareUserDaoConfig = daoConfigMap.get(ShareUserDao.class).clone();
        shareUserDaoConfig.initIdentityScope(type);

        teamRemarkEntityDaoConfig = daoConfigMap.get(TeamRemarkEntityDao.class).clone();
        teamRemarkEntityDaoConfig.initIdentityScope(type);

        teamRemindEntityDaoConfig = daoConfigMap.get(TeamRemindEntityDao.class).clone();
        teamRemindEntityDaoConfig.initIdentityScope(type);

        teamScheduleEntityDaoConfig = daoConfigMap.get(TeamScheduleEntityDao.class).clone();
        teamScheduleEntityDaoConfig.initIdentityScope(type);

        voteEntityDaoConfig = daoConfigMap.get(VoteEntityDao.class).clone();
        voteEntityDaoConfig.initIdentityScope(type);

        workbenchEntityDaoConfig = daoConfigMap.get(WorkbenchEntityDao.class).clone();
        workbenchEntityDaoConfig.initIdentityScope(type);

        workCircleCommentEntityDaoConfig = daoConfigMap.get(WorkCircleCommentEntityDao.class).clone();
        workCircleCommentEntityDaoConfig.initIdentityScope(type);

        workCircleFeedEntityDaoConfig = daoConfigMap.get(WorkCircleFeedEntityDao.class).clone();
        workCircleFeedEntityDaoConfig.initIdentityScope(type);

        rolodexInfoDaoConfig = daoConfigMap.get(RolodexInfoDao.class).clone();
        rolodexInfoDaoConfig.initIdentityScope(type);

        singleDaoConfig = daoConfigMap.get(SingleDao.class).clone();
        singleDaoConfig.initIdentityScope(type);

        singleMessageDaoConfig = daoConfigMap.get(SingleMessageDao.class).clone();
        singleMessageDaoConfig.initIdentityScope(type);

        // The remaining DAOs are built only after all their configs exist, each with its own
        // cloned config and this session.
        stepsDao = new StepsDao(stepsDaoConfig, this);
        taskEntityDao = new TaskEntityDao(taskEntityDaoConfig, this);
        trailRecordEntityDao = new TrailRecordEntityDao(trailRecordEntityDaoConfig, this);
        bCradInfoDao = new BCradInfoDao(bCradInfoDaoConfig, this);
        chatRecordDao = new ChatRecordDao(chatRecordDaoConfig, this);
        commentEntityDao = new CommentEntityDao(commentEntityDaoConfig, this);
        contactEntityDao = new ContactEntityDao(contactEntityDaoConfig, this);
        customizeEntityDao = new CustomizeEntityDao(customizeEntityDaoConfig, this);
        user2Dao = new User2Dao(user2DaoConfig, this);
        departmentUserDao = new DepartmentUserDao(departmentUserDaoConfig, this);
        deptRecordDao = new DeptRecordDao(deptRecordDaoConfig, this);
        frequentUserRecordDao = new FrequentUserRecordDao(frequentUserRecordDaoConfig, this);
        orgRecordDao = new OrgRecordDao(orgRecordDaoConfig, this);
        orgKeyDao = new OrgKeyDao(orgKeyDaoConfig, this);
        groupEntityDao = new GroupEntityDao(groupEntityDaoConfig, this);
        groupMemberEntityDao = new GroupMemberEntityDao(groupMemberEntityDaoConfig, this);
        groupMessageEntityDao = new GroupMessageEntityDao(groupMessageEntityDaoConfig, this);
        meetingCommentEntityDao = new MeetingCommentEntityDao(meetingCommentEntityDaoConfig, this);
        newFriendEntityDao = new NewFriendEntityDao(newFriendEntityDaoConfig, this);
        phoneRecordEntityDao = new PhoneRecordEntityDao(phoneRecordEntityDaoConfig, this);
        publicServiceDao = new PublicServiceDao(publicServiceDaoConfig, this);
        recentMailContactDao = new RecentMailContactDao(recentMailContactDaoConfig, this);
        remarkEntityDao = new RemarkEntityDao(remarkEntityDaoConfig, this);
        appClickEntityDao = new AppClickEntityDao(appClickEntityDaoConfig, this);
        bookMeetingRoomEntityDao = new BookMeetingRoomEntityDao(bookMeetingRoomEntityDaoConfig, this);
        calendarEntityDao = new CalendarEntityDao(calendarEntityDaoConfig, this);
        cloudDiskFileEntityDao = new CloudDiskFileEntityDao(cloudDiskFileEntityDaoConfig, this);
        cloudDiskSpaceEntityDao = new CloudDiskSpaceEntityDao(cloudDiskSpaceEntityDaoConfig, this);
        collectionEntityDao = new CollectionEntityDao(collectionEntityDaoConfig, this);
        customSmileEntityDao = new CustomSmileEntityDao(customSmileEntityDaoConfig, this);
        holidayEntityDao = new HolidayEntityDao(holidayEntityDaoConfig, this);
        joinGroupEntityDao = new JoinGroupEntityDao(joinGroupEntityDaoConfig, this);
        meetingEntityDao = new MeetingEntityDao(meetingEntityDaoConfig, this);
        meetingRoomEntityDao = new MeetingRoomEntityDao(meetingRoomEntityDaoConfig, this);
        memoEntityDao = new MemoEntityDao(memoEntityDaoConfig, this);
        orderPhoneEntityDao = new OrderPhoneEntityDao(orderPhoneEntityDaoConfig, this);
        rolodexGroupEntityDao = new RolodexGroupEntityDao(rolodexGroupEntityDaoConfig, this);
        shareDepartmentDao = new ShareDepartmentDao(shareDepartmentDaoConfig, this);
        shareUserDao = new ShareUserDao(shareUserDaoConfig, this);
        teamRemarkEntityDao = new TeamRemarkEntityDao(teamRemarkEntityDaoConfig, this);
        teamRemindEntityDao = new TeamRemindEntityDao(teamRemindEntityDaoConfig, this);
        teamScheduleEntityDao = new TeamScheduleEntityDao(teamScheduleEntityDaoConfig, this);
        voteEntityDao = new VoteEntityDao(voteEntityDaoConfig, this);
        workbenchEntityDao = new WorkbenchEntityDao(workbenchEntityDaoConfig, this);
        workCircleCommentEntityDao = new WorkCircleCommentEntityDao(workCircleCommentEntityDaoConfig, this);
        workCircleFeedEntityDao = new WorkCircleFeedEntityDao(workCircleFeedEntityDaoConfig, this);
        rolodexInfoDao = new RolodexInfoDao(rolodexInfoDaoConfig, this);
        singleDao = new SingleDao(singleDaoConfig, this);
        singleMessageDao = new SingleMessageDao(singleMessageDaoConfig, this);

        // Registers the remaining entity classes; classes used here without an import, such as
        // Steps and TaskEntity, resolve from this package.
        registerDao(Steps.class, stepsDao);
        registerDao(TaskEntity.class, taskEntityDao);
        registerDao(TrailRecordEntity.class, trailRecordEntityDao);
        // BCardInfo objects are routed to the DAO class named BCradInfoDao, so generic session
        // calls with a BCardInfo go to that table.
        registerDao(BCardInfo.class, bCradInfoDao);
        registerDao(ChatRecord.class, chatRecordDao);
        registerDao(CommentEntity.class, commentEntityDao);
        registerDao(ContactEntity.class, contactEntityDao);
        // A CustomizeEntity passed to a generic session call such as insert is routed to
        // customizeEntityDao through this entry.
        registerDao(CustomizeEntity.class, customizeEntityDao);
        registerDao(User2.class, user2Dao);
        registerDao(DepartmentUser.class, departmentUserDao);
        registerDao(DeptRecord.class, deptRecordDao);
        registerDao(FrequentUserRecord.class, frequentUserRecordDao);
        registerDao(OrgRecord.class, orgRecordDao);
        registerDao(OrgKey.class, orgKeyDao);
        registerDao(GroupEntity.class, groupEntityDao);
        registerDao(GroupMemberEntity.class, groupMemberEntityDao);
        registerDao(GroupMessageEntity.class, groupMessageEntityDao);
        registerDao(MeetingCommentEntity.class, meetingCommentEntityDao);
        registerDao(NewFriendEntity.class, newFriendEntityDao);
        registerDao(PhoneRecordEntity.class, phoneRecordEntityDao);
        registerDao(PublicService.class, publicServiceDao);
        registerDao(RecentMailContact.class, recentMailContactDao);
        registerDao(RemarkEntity.class, remarkEntityDao);
        registerDao(AppClickEntity.class, appClickEntityDao);
        registerDao(BookMeetingRoomEntity.class, bookMeetingRoomEntityDao);
        registerDao(CalendarEntity.class, calendarEntityDao);
        registerDao(CloudDiskFileEntity.class, cloudDiskFileEntityDao);
        registerDao(CloudDiskSpaceEntity.class, cloudDiskSpaceEntityDao);
        registerDao(CollectionEntity.class, collectionEntityDao);
        registerDao(CustomSmileEntity.class, customSmileEntityDao);
        registerDao(HolidayEntity.class, holidayEntityDao);
        registerDao(JoinGroupEntity.class, joinGroupEntityDao);
        registerDao(MeetingEntity.class, meetingEntityDao);
        registerDao(MeetingRoomEntity.class, meetingRoomEntityDao);
        registerDao(MemoEntity.class, memoEntityDao);
        registerDao(OrderPhoneEntity.class, orderPhoneEntityDao);
        registerDao(RolodexGroupEntity.class, rolodexGroupEntityDao);
        registerDao(ShareDepartment.class, shareDepartmentDao);
        registerDao(ShareUser.class, shareUserDao);
        registerDao(TeamRemarkEntity.class, teamRemarkEntityDao);
        registerDao(TeamRemindEntity.class, teamRemindEntityDao);
        registerDao(TeamScheduleEntity.class, teamScheduleEntityDao);
        registerDao(VoteEntity.class, voteEntityDao);
        registerDao(WorkbenchEntity.class, workbenchEntityDao);
        registerDao(WorkCircleCommentEntity.class, workCircleCommentEntityDao);
        registerDao(WorkCircleFeedEntity.class, workCircleFeedEntityDao);
        registerDao(RolodexInfo.class, rolodexInfoDao);
        registerDao(Single.class, singleDao);
        registerDao(SingleMessage.class, singleMessageDao);
    }

    /**
     * Empties every table's identity scope, so entity objects held before the call are no longer
     * the cached ones and the next load builds new objects from the database. The rows themselves
     * are untouched, and under IdentityScopeType.None there is nothing to empty.
     */
    public void clear() {
        // Each call clears one table's cache only; a table added to the session also needs a line
        // here, or its cached objects survive clear.
        appInfoEntityDaoConfig.clearIdentityScope();
        appOrderEntityDaoConfig.clearIdentityScope();
        stepsDaoConfig.clearIdentityScope();
        taskEntityDaoConfig.clearIdentityScope();
        trailRecordEntityDaoConfig.clearIdentityScope();
        bCradInfoDaoConfig.clearIdentityScope();
        chatRecordDaoConfig.clearIdentityScope();
        commentEntityDaoConfig.clearIdentityScope();
        contactEntityDaoConfig.clearIdentityScope();
        customizeEntityDaoConfig.clearIdentityScope();
        user2DaoConfig.clearIdentityScope();
        departmentUserDaoConfig.clearIdentityScope();
        deptRecordDaoConfig.clearIdentityScope();
        frequentUserRecordDaoConfig.clearIdentityScope();
        orgRecordDaoConfig.clearIdentityScope();
        orgKeyDaoConfig.clearIdentityScope();
        groupEntityDaoConfig.clearIdentityScope();
        groupMemberEntityDaoConfig.clearIdentityScope();
        groupMessageEntityDaoConfig.clearIdentityScope();
        meetingCommentEntityDaoConfig.clearIdentityScope();
        newFriendEntityDaoConfig.clearIdentityScope();
        phoneRecordEntityDaoConfig.clearIdentityScope();
        publicServiceDaoConfig.clearIdentityScope();
        recentMailContactDaoConfig.clearIdentityScope();
        remarkEntityDaoConfig.clearIdentityScope();
        appClickEntityDaoConfig.clearIdentityScope();
        bookMeetingRoomEntityDaoConfig.clearIdentityScope();
        calendarEntityDaoConfig.clearIdentityScope();
        cloudDiskFileEntityDaoConfig.clearIdentityScope();
        cloudDiskSpaceEntityDaoConfig.clearIdentityScope();
        collectionEntityDaoConfig.clearIdentityScope();
        customSmileEntityDaoConfig.clearIdentityScope();
        holidayEntityDaoConfig.clearIdentityScope();
        joinGroupEntityDaoConfig.clearIdentityScope();
        meetingEntityDaoConfig.clearIdentityScope();
        meetingRoomEntityDaoConfig.clearIdentityScope();
        memoEntityDaoConfig.clearIdentityScope();
        orderPhoneEntityDaoConfig.clearIdentityScope();
        rolodexGroupEntityDaoConfig.clearIdentityScope();
        shareDepartmentDaoConfig.clearIdentityScope();
        shareUserDaoConfig.clearIdentityScope();
        teamRemarkEntityDaoConfig.clearIdentityScope();
        teamRemindEntityDaoConfig.clearIdentityScope();
        teamScheduleEntityDaoConfig.clearIdentityScope();
        voteEntityDaoConfig.clearIdentityScope();
        workbenchEntityDaoConfig.clearIdentityScope();
        workCircleCommentEntityDaoConfig.clearIdentityScope();
        workCircleFeedEntityDaoConfig.clearIdentityScope();
        rolodexInfoDaoConfig.clearIdentityScope();
        singleDaoConfig.clearIdentityScope();
        singleMessageDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor; repeated calls give the same DAO and so share
     * this session's AppInfoEntity cache.
     */
    public AppInfoEntityDao getAppInfoEntityDao() {
        return appInfoEntityDao;
    }

    public AppOrderEntityDao getAppOrderEntityDao() {
        return appOrderEntityDao;
    }

    public StepsDao getStepsDao() {
        return stepsDao;
    }

    public TaskEntityDao getTaskEntityDao() {
        return taskEntityDao;
    }

    public TrailRecordEntityDao getTrailRecordEntityDao() {
        return trailRecordEntityDao;
    }

    /**
     * getBCardInfoDao and getBCradInfoDao return the same bCradInfoDao instance, so either name
     * reaches the same table and cache.
     */
    public BCradInfoDao getBCardInfoDao() {
        return bCradInfoDao;
    }

    public BCradInfoDao getBCradInfoDao() {
        return bCradInfoDao;
    }

    public ChatRecordDao getChatRecordDao() {
        return chatRecordDao;
    }

    public CommentEntityDao getCommentEntityDao() {
        return commentEntityDao;
    }

    public ContactEntityDao getContactEntityDao() {
        return contactEntityDao;
    }

    /**
     * CustomizeEntity rows read through this DAO come from CUSTOMIZE_ENTITY and are cached by _id
     * within this session.
     */
    public CustomizeEntityDao getCustomizeEntityDao() {
        return customizeEntityDao;
    }

    public User2Dao getUser2Dao() {
        return user2Dao;
    }

    public DepartmentUserDao getDepartmentUserDao() {
        return departmentUserDao;
    }

    public DeptRecordDao getDeptRecordDao() {
        return deptRecordDao;
    }

    public FrequentUserRecordDao getFrequentUserRecordDao() {
        return frequentUserRecordDao;
    }

    public OrgRecordDao getOrgRecordDao() {
        return orgRecordDao;
    }

    public OrgKeyDao getOrgKeyDao() {
        return orgKeyDao;
    }

    public GroupEntityDao getGroupEntityDao() {
        return groupEntityDao;
    }

    public GroupMemberEntityDao getGroupMemberEntityDao() {
        return groupMemberEntityDao;
    }

    public GroupMessageEntityDao getGroupMessageEntityDao() {
        return groupMessageEntityDao;
    }

    public MeetingCommentEntityDao getMeetingCommentEntityDao() {
        return meetingCommentEntityDao;
    }

    public NewFriendEntityDao getNewFriendEntityDao() {
        return newFriendEntityDao;
    }

    public PhoneRecordEntityDao getPhoneRecordEntityDao() {
        return phoneRecordEntityDao;
    }

    public PublicServiceDao getPublicServiceDao() {
        return publicServiceDao;
    }

    public RecentMailContactDao getRecentMailContactDao() {
        return recentMailContactDao;
    }

    public RemarkEntityDao getRemarkEntityDao() {
        return remarkEntityDao;
    }

    public AppClickEntityDao getAppClickEntityDao() {
        return appClickEntityDao;
    }

    public BookMeetingRoomEntityDao getBookMeetingRoomEntityDao() {
        return bookMeetingRoomEntityDao;
    }

    public CalendarEntityDao getCalendarEntityDao() {
        return calendarEntityDao;
    }

    public CloudDiskFileEntityDao getCloudDiskFileEntityDao() {
        return cloudDiskFileEntityDao;
    }

    public CloudDiskSpaceEntityDao getCloudDiskSpaceEntityDao() {
        return cloudDiskSpaceEntityDao;
    }

    public CollectionEntityDao getCollectionEntityDao() {
        return collectionEntityDao;
    }

    /**
     * Returns the DAO keyed by iconId. Two entities with the same iconId target one row: a plain
     * insert of the second fails on the primary key, while insertOrReplace overwrites the row.
     */
    public CustomSmileEntityDao getCustomSmileEntityDao() {
        return customSmileEntityDao;
    }

    public HolidayEntityDao getHolidayEntityDao() {
        return holidayEntityDao;
    }

    public JoinGroupEntityDao getJoinGroupEntityDao() {
        return joinGroupEntityDao;
    }

    public MeetingEntityDao getMeetingEntityDao() {
        return meetingEntityDao;
    }

    public MeetingRoomEntityDao getMeetingRoomEntityDao() {
        return meetingRoomEntityDao;
    }

    public MemoEntityDao getMemoEntityDao() {
        return memoEntityDao;
    }

    public OrderPhoneEntityDao getOrderPhoneEntityDao() {
        return orderPhoneEntityDao;
    }

    public RolodexGroupEntityDao getRolodexGroupEntityDao() {
        return rolodexGroupEntityDao;
    }

    public ShareDepartmentDao getShareDepartmentDao() {
        return shareDepartmentDao;
    }

    public ShareUserDao getShareUserDao() {
        return shareUserDao;
    }

    public TeamRemarkEntityDao getTeamRemarkEntityDao() {
        return teamRemarkEntityDao;
    }

    public TeamRemindEntityDao getTeamRemindEntityDao() {
        return teamRemindEntityDao;
    }

    public TeamScheduleEntityDao getTeamScheduleEntityDao() {
        return teamScheduleEntityDao;
    }

    public VoteEntityDao getVoteEntityDao() {
        return voteEntityDao;
    }

    public WorkbenchEntityDao getWorkbenchEntityDao() {
        return workbenchEntityDao;
    }

    public WorkCircleCommentEntityDao getWorkCircleCommentEntityDao() {
        return workCircleCommentEntityDao;
    }

    public WorkCircleFeedEntityDao getWorkCircleFeedEntityDao() {
        return workCircleFeedEntityDao;
    }

    /**
     * A second name for the work-circle feed DAO; it returns the same object as
     * getWorkCircleFeedEntityDao.
     */
    public WorkCircleFeedEntityDao getFeedEntityDao() {
        return workCircleFeedEntityDao;
    }

    public RolodexInfoDao getRolodexInfoDao() {
        return rolodexInfoDao;
    }

    public SingleDao getSingleDao() {
        return singleDao;
    }

    public SingleMessageDao getSingleMessageDao() {
        return singleMessageDao;
    }

    /** 同 clear：清掉各表的实体缓存，用在直接以 SQL 改表之后。 */
    public void clearCache() {
        clear();
    }
}
