/*
 * Implements IContactManager over a local greenDAO database filled from the enterprise service.
 * doSync walks each of my organizations, fetches its members and the departments they hang under,
 * and rewrites the OrgRecord, DeptRecord, User2 and DepartmentUser rows in one transaction per
 * organization; it then rebuilds the search index and the admin cache. Org-tree, person-detail,
 * my-department and search queries read those tables. Admin, SMS, cloud-contact and friend
 * operations call remote clients directly and report nonzero codes as AceException. Callback-style
 * methods run on BackgroundExecutor and deliver through the shared handler.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.aace.wrapper.MutableString;
import com.belrebex.component.common.listener.SyncListener;
import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.component.util.pinyin.PinyinHelper;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.SearchIndexFactory;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.DepartmentUser;
import com.belrebex.core.db.generator.DepartmentUserDao;
import com.belrebex.core.db.generator.DeptRecord;
import com.belrebex.core.db.generator.DeptRecordDao;
import com.belrebex.core.db.generator.OrgRecord;
import com.belrebex.core.db.generator.OrgRecordDao;
import com.belrebex.core.db.generator.User2;
import com.belrebex.core.db.generator.User2Dao;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.clientsms.ClientSmsClient;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.UserOrgDepartment;
import com.belrebex.protocol.entsrv.ClientDeptInfo;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.protocol.entsrv.EntAdminResult;
import com.belrebex.protocol.entsrv.EntSrvClient;
import com.belrebex.protocol.entsrv.UserQuery;
import com.belrebex.protocol.friendcenter.FriendCenterClient;
import com.belrebex.protocol.orgadmin.AdminCacheInfo;
import com.belrebex.protocol.orgadmin.ClientOrgAdminClient;
import com.belrebex.protocol.orgadminapplycenter.OAApplyUserInfo;
import com.belrebex.protocol.orgadminapplycenter.OrgAdminApplyCenterClient;
import com.belrebex.protocol.phonecontacts.PhoneContactsClient;
import com.belrebex.protocol.phonecontacts.UserPhoneInfo;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.data.IContactManager;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.query.QueryBuilder;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import de.greenrobot.event.EventBus;
import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * 本人所在组织的通讯录：从服务端同步组织、部门和成员到本地库（User2 / DepartmentUser /
 * DeptRecord / OrgRecord），之后选人、搜索、个人详情都读本地库。管理员、云通讯录、短信邀请
 * 等直接调用对应的服务。
 */
public class ContactManager implements IContactManager {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Preference keys for the frequent-department list, stored as a JSON array of BranchVo, and
     * for a counter that rises on every save of that list.
     */
    private static final String KEY_FREQ_DEPART = "frequent_department_list";
    private static final String KEY_FREQ_VERSION = "frequDepartment_version";

    /**
     * Set by endTask and reset at the start of each doSync. It is volatile so that a sync on a
     * background thread sees the change between organizations.
     */
    private volatile boolean cancelled;
    /**
     * Serializes doSync calls, so two syncs never rewrite the same tables at once.
     */
    private final Object syncLock = new Object();

    protected static DaoSession session() {
        return DbManager.getInstance().getDaoSession();
    }

    protected static long myUid() {
        String uid = AccountManager.getInstance().getUserId();
        return TextUtils.isEmpty(uid) || !TextUtils.isDigitsOnly(uid) ? 0 : Long.parseLong(uid);
    }

    // ------------------------------------------------------------------ 同步

    @Override
    public void syncContacts(final boolean all, final SyncListener listener) {
        // Sync failures are only logged. The listener is called on the handler in both cases, so
        // onAfterCall does not tell success from failure.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    doSync(all);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    HandlerHolder.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAfterCall();
                        }
                    });
                }
            }
        });
    }

    /**
     * 逐个组织拉取部门和成员写入本地库，再刷新管理员表和搜索索引。all 为 false 时，已同步过的
     * 组织也会重新拉取（服务端不给增量），all 只决定是否同时清掉已经退出的组织。
     */
    @Override
    public void doSync(boolean all) throws Exception {
        synchronized (syncLock) {
            cancelled = false;
            DaoSession session = session();
            if (session == null) {
                return;
            }
            // Organization ids come from OrgHelper, falling back to the ids held by AccountManager
            // when OrgHelper has none.
            List<Long> orgIds = OrgHelper.getInstance().getOrgIds();
            if (orgIds.isEmpty()) {
                orgIds = AccountManager.getInstance().getOrgIds();
            }
            TreeMap<Long, String> names = new TreeMap<>();
            if (!orgIds.isEmpty()) {
                // Custom org names are fetched in one call. A failure here aborts the whole sync
                // before any table is changed.
                int ret = ContactsClient.get().getOrgsCustomName(new ArrayList<>(orgIds), names);
                if (ret != 0) {
                    throw new AceException(ret);
                }
            }
            // When all is set, non-shared OrgRecords whose org is no longer in my list are deleted
            // through the org manager. Shared records are never touched here.
            if (all) {
                List<Long> gone = new ArrayList<>();
                for (OrgRecord record : session.getOrgRecordDao().queryBuilder()
                        .where(OrgRecordDao.Properties.IsShare.eq(false)).list()) {
                    if (!orgIds.contains(record.getOrgId())) {
                        gone.add(record.getOrgId());
                    }
                }
                if (!gone.isEmpty()) {
                    DbManager.getInstance().getOrgManager().delOrgs(gone);
                }
            }
            for (Long orgId : orgIds) {
                // Cancellation is checked only between organizations, so an org already inside
                // syncOrg finishes its transaction. A cancelled sync returns without rebuilding
                // the index or posting EventOrgLoaded. An exception from one org also ends the
                // loop, and later orgs keep their previous rows.
                if (cancelled) {
                    return;
                }
                syncOrg(session, orgId, names.get(orgId));
            }
            // The index is rebuilt from every User2 row in the database, across all organizations,
            // once every org has been written.
            SearchIndexFactory.instance.getContactsIndexManager().rebuildIndex(session.getUser2Dao().loadAll());
            storeOrgAdminInfoFormNet();

            // Listeners receive the organization structure as read back from the local tables
            // after this sync.
            EventOrgLoaded event = new EventOrgLoaded();
            event.isSuccess = true;
            event.orgList = getOrgStruct();
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Fetches all member entries of one organization, then the department details they need, and
     * only then rewrites the local rows. A failed member request therefore leaves the org's
     * existing rows untouched. Such a failure, whether from the return code or the result flag,
     * throws and aborts doSync.
     */
    private void syncOrg(final DaoSession session, final long orgId, String orgName) throws Exception {
        EntAdminResult result = new EntAdminResult();
        ArrayList<ClientUser> users = new ArrayList<>();
        UserQuery query = new UserQuery();
        query.setOrgId(orgId);
        int ret = EntSrvClient.get().getUserInfoDetail(query, result, users);
        if (ret != 0) {
            throw new AceException(ret);
        }
        if (!result.getSuccess()) {
            throw new AceException(-1, result.getMessage());
        }
        // 本地已有的部门（没有成员的部门只有这样留得住）、成员所在的部门，以及这些部门的上级部门；
        // 服务端已删掉的部门读不到，不再保留
        final Map<Long, ClientDeptInfo> depts = new LinkedHashMap<>();
        // pending is a work queue seeded with the departments already stored locally and with each
        // member's department. A department id of 0 is never queued from members.
        List<Long> pending = new ArrayList<>();
        for (DeptRecord known : session.getDeptRecordDao().queryBuilder()
                .where(DeptRecordDao.Properties.OrgId.eq(orgId)).list()) {
            pending.add(known.getDepartmentId());
        }
        for (ClientUser user : users) {
            if (user.getDeptId() != 0 && !pending.contains(user.getDeptId())) {
                pending.add(user.getDeptId());
            }
        }
        // Breadth-first walk: each department is fetched at most once, and its parent is queued if
        // not yet fetched, so the map gains every ancestor the server still returns. Example: a
        // member in 201, whose parent is 200, whose parent is 0, queues 201, then 200, then stops.
        // A department whose fetch fails is skipped, and its parents are reached only through
        // other paths.
        while (!pending.isEmpty()) {
            long deptId = pending.remove(0);
            if (depts.containsKey(deptId)) {
                continue;
            }
            EntAdminResult deptResult = new EntAdminResult();
            ClientDeptInfo dept = new ClientDeptInfo();
            ret = EntSrvClient.get().getDeptInfoDetail(orgId, deptId, deptResult, dept);
            if (ret != 0 || !deptResult.getSuccess()) {
                continue;
            }
            depts.put(deptId, dept);
            if (dept.getParentId() != 0 && !depts.containsKey(dept.getParentId())) {
                pending.add(dept.getParentId());
            }
        }
        // The fetched custom name wins; an empty one falls back to the name AccountManager holds
        // for the org.
        final String name = TextUtils.isEmpty(orgName) ? AccountManager.getInstance().getOrgName(orgId) : orgName;
        final List<ClientUser> userList = users;
        // All row changes for the org happen in one transaction, so a failure inside it rolls back
        // to the previous rows.
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                OrgRecord org = session.getOrgRecordDao().load(orgId);
                if (org == null) {
                    org = new OrgRecord();
                    org.setOrgId(orgId);
                }
                org.setOrgName(name);
                org.setIsShare(false);
                // The version rises by one on every sync of the org and is copied onto each new
                // DeptRecord, tagging the sync that wrote it.
                org.setVersion(org.getVersion() + 1);
                session.getOrgRecordDao().insertOrReplace(org);

                // Every department row of the org is deleted and rewritten from depts, so a
                // department absent from depts disappears here.
                session.getDeptRecordDao().queryBuilder().where(DeptRecordDao.Properties.OrgId.eq(orgId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                // counts maps each department id to the number of member entries in it.
                // Departments with no entries get 0.
                Map<Long, Long> counts = new HashMap<>();
                for (ClientUser user : userList) {
                    Long count = counts.get(user.getDeptId());
                    counts.put(user.getDeptId(), count == null ? 1 : count + 1);
                }
                for (ClientDeptInfo dept : depts.values()) {
                    DeptRecord record = new DeptRecord();
                    record.setOrgId(orgId);
                    record.setDepartmentId(dept.getDeptId());
                    record.setName(dept.getName());
                    record.setParentId(dept.getParentId());
                    record.setSequence(dept.getOrder());
                    record.setParentIds(parentIds(depts, dept));
                    Long count = counts.get(dept.getDeptId());
                    record.setUserCounts(count == null ? 0 : count);
                    record.setOrgName(name);
                    record.setVersion(org.getVersion());
                    session.getDeptRecordDao().insert(record);
                }

                // Members are rewritten wholesale as well: both the User2 and the DepartmentUser
                // rows of the org are deleted before reinsertion.
                session.getUser2Dao().queryBuilder().where(User2Dao.Properties.OrgId.eq(orgId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                session.getDepartmentUserDao().queryBuilder().where(DepartmentUserDao.Properties.OrgId.eq(orgId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                Set<Long> stored = new HashSet<>();
                for (ClientUser user : userList) {
                    // A numeric, non-empty uid string is used as the key; otherwise getId() is
                    // used. The empty check matters because isDigitsOnly returns true for an empty
                    // string.
                    long uid = TextUtils.isDigitsOnly(user.getUid()) && !TextUtils.isEmpty(user.getUid())
                            ? Long.parseLong(user.getUid()) : user.getId();
                    String pinyin = PinyinHelper.getPinyin(user.getUserName());
                    // User2 keeps one row per uid per org, taken from the first entry seen, so its
                    // departmentId is that entry's department. DepartmentUser below gets a row for
                    // every entry, one per department membership.
                    if (stored.add(uid)) {
                        User2 row = new User2();
                        row.setUid(uid);
                        row.setOrgId(orgId);
                        row.setDepartmentId(user.getDeptId());
                        row.setName(user.getUserName());
                        row.setPinyin(pinyin);
                        row.setMobile(user.getMobile());
                        row.setEmail(user.getEmail());
                        row.setTitle(user.getTitle());
                        row.setWorkPhone(user.getWorkPhone());
                        row.setIsActive(user.getIsallowlogin());
                        session.getUser2Dao().insert(row);
                    }
                    DepartmentUser member = new DepartmentUser();
                    member.setOrgId(orgId);
                    member.setDepartmentId(user.getDeptId());
                    member.setUid(uid);
                    member.setName(user.getUserName());
                    member.setDisplayName(user.getUserName());
                    member.setPinyin(pinyin);
                    member.setMobile(user.getMobile());
                    member.setEmail(user.getEmail());
                    member.setTitle(user.getTitle());
                    member.setWorkPhone(user.getWorkPhone());
                    member.setIsActive(user.getIsallowlogin());
                    member.setSequence(user.getSequence());
                    session.getDepartmentUserDao().insert(member);
                }
            }
        });
    }

    /** "200,201" 形式的部门链（自上而下，含本部门）。 */
    private static String parentIds(Map<Long, ClientDeptInfo> depts, ClientDeptInfo dept) {
        // Walks upward from the department itself and prepends each id, so the result runs from
        // the top. Example: 201 with parent 200, whose parent is 0, gives [200, 201], joined as
        // "200,201". A parent missing from depts is added and then ends the chain. The guard caps
        // the walk at 64 ids, so a parent cycle cannot loop forever.
        List<Long> chain = new ArrayList<>();
        long parent = dept.getDeptId();
        int guard = 0;
        while (parent != 0 && guard++ < 64) {
            chain.add(0, parent);
            ClientDeptInfo parentDept = depts.get(parent);
            parent = parentDept == null ? 0 : parentDept.getParentId();
        }
        return TextUtils.join(",", chain);
    }

    @Override
    public void endTask() {
        // Only raises the flag; a doSync in progress notices it at its next organization.
        cancelled = true;
    }

    @Override
    public void updataOrgName(long orgId, String name) {
        // Renames only the local OrgRecord; DeptRecord rows keep the org name stored at their last
        // sync. Nothing happens when the org is not stored.
        DaoSession session = session();
        if (session == null) {
            return;
        }
        OrgRecord org = session.getOrgRecordDao().load(orgId);
        if (org != null) {
            org.setOrgName(name);
            session.getOrgRecordDao().update(org);
        }
    }

    // ------------------------------------------------------------------ 管理员

    @Override
    public void storeOrgAdminInfoFormNet() {
        // Refreshes the cached admin lists for all my orgs. An empty id list or a failed call
        // leaves AccountManager's existing map unchanged. Success replaces the whole map, keyed by
        // org id as a string.
        List<Long> orgIds = OrgHelper.getInstance().getOrgIds();
        if (orgIds.isEmpty()) {
            return;
        }
        TreeMap<Long, ArrayList<AdminCacheInfo>> info = new TreeMap<>();
        int ret = ClientOrgAdminClient.get().getOrgAdminInfo(new ArrayList<>(orgIds), false, info);
        if (ret != 0) {
            return;
        }
        Map<String, List<AdminInfo>> map = new HashMap<>();
        for (Map.Entry<Long, ArrayList<AdminCacheInfo>> entry : info.entrySet()) {
            map.put(String.valueOf(entry.getKey()), toAdminInfos(entry.getValue()));
        }
        AccountManager.getInstance().setOrgAdminMap(map);
    }

    private static List<AdminInfo> toAdminInfos(List<AdminCacheInfo> list) {
        List<AdminInfo> result = new ArrayList<>();
        if (list != null) {
            for (AdminCacheInfo info : list) {
                result.add(new AdminInfo(info));
            }
        }
        return result;
    }

    /** 从服务端取组织的管理员，同时更新 AccountManager 里的缓存（不指定线程，由调用方切换）。 */
    @Override
    public Observable<List<AdminInfo>> getAllAdminInfosByOrgId(final long orgId) {
        return Observable.fromCallable(() -> fetchAdmins(orgId));
    }

    /**
     * Unlike storeOrgAdminInfoFormNet, this merges: only this org's entry is replaced in a copy of
     * the cached map, so other orgs' admin lists survive. An org missing from the reply is stored
     * as an empty list.
     */
    private List<AdminInfo> fetchAdmins(long orgId) throws AceException {
        TreeMap<Long, ArrayList<AdminCacheInfo>> info = new TreeMap<>();
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(orgId);
        int ret = ClientOrgAdminClient.get().getOrgAdminInfo(ids, false, info);
        if (ret != 0) {
            throw new AceException(ret);
        }
        List<AdminInfo> admins = toAdminInfos(info.get(orgId));
        Map<String, List<AdminInfo>> cache = AccountManager.getInstance().getOrgAdminMap();
        Map<String, List<AdminInfo>> map = cache == null ? new HashMap<String, List<AdminInfo>>() : new HashMap<>(cache);
        map.put(String.valueOf(orgId), admins);
        AccountManager.getInstance().setOrgAdminMap(map);
        return admins;
    }

    /**
     * Fetches the org's admins fresh from the server, then asks the user DAO to turn them into
     * UserVo rows filtered by departmentId, limit and the given roles. Every call makes a network
     * request and rewrites the admin cache.
     */
    private List<UserVo> adminUsers(long orgId, long departmentId, int limit, Integer... roles) throws AceException {
        return DbManager.getInstance().getUserDao().syncQueryAdmins(orgId, fetchAdmins(orgId), departmentId, limit, roles);
    }

    /** 组织级管理员（超级管理员 0、组织管理员 2、老板 5），最多 type 个。 */
    @Override
    public Observable<List<UserVo>> getOrgAdminsByOrgId(final long orgId, final int type) {
        return Observable.fromCallable(() -> adminUsers(orgId, 0, type, 0, 2, 5));
    }

    @Override
    public Observable<List<UserVo>> getAllOrgAdminsByOrgId(final long orgId, final int type) {
        // Same query as getOrgAdminsByOrgId, with role 3 also included.
        return Observable.fromCallable(() -> adminUsers(orgId, 0, type, 0, 2, 3, 5));
    }

    /** 逐个添加管理员，每加成功一个发出一个。 */
    @Override
    public Observable<AdminInfo> addAdmins(final long orgId, final List<AdminInfo> adminInfo, final boolean isAddAllAdmin) {
        return Observable.<AdminInfo>create(e -> {
            // Admins are added one by one. The first nonzero code ends the stream with an error,
            // so later admins are not tried and the admin cache is not refreshed, while admins
            // already added stay added. Example: with three admins and the second failing, the
            // stream emits one onNext, then onError.
            for (AdminInfo info : adminInfo) {
                int ret = ClientOrgAdminClient.get().addOrgAdmin(orgId, info.toAdminCacheInfo(), isAddAllAdmin);
                if (ret != 0) {
                    e.onError(new AceException(ret));
                    return;
                }
                e.onNext(info);
            }
            // The cache refresh runs only after all adds succeed and before onComplete, so
            // subscribers see updated AccountManager data on completion.
            storeOrgAdminInfoFormNet();
            e.onComplete();
        }).compose(RxSchedulers.<AdminInfo>applySchedulers());
    }

    /**
     * 设某人为管理员。调用处依次传 orgId、uid、手机、姓名、角色（0 管理员，2 老板，9 会议室管理员……）
     * 和是否通知本人。
     */
    @Override
    public Completable addOrgAdmin(final long orgId, final String uid, final String telNo, final String name,
                                   final int authStatus, final boolean admin) {
        return Completable.fromAction(() -> {
            AdminCacheInfo info = new AdminCacheInfo();
            info.setUid(uid);
            info.setMobile(telNo);
            info.setUsername(name);
            info.setRole(authStatus);
            // The single role is set both as role and as the only entry of roles.
            ArrayList<Integer> roles = new ArrayList<>();
            roles.add(authStatus);
            info.setRoles(roles);
            int ret = ClientOrgAdminClient.get().addOrgAdmin(orgId, info, admin);
            if (ret != 0) {
                throw new AceException(ret);
            }
            storeOrgAdminInfoFormNet();
        }).compose(RxSchedulers.applySchedulers());
    }

    /** 去掉这些人（uid）的某个管理员角色。 */
    @Override
    public Completable delAdmin(final long orgId, final ArrayList<String> delAuthorities, final int authStatus) {
        return Completable.fromAction(() -> {
            // The service removes roles by mobile, so each uid is mapped to a mobile. The cached
            // admin list of the org is tried first, and the last matching entry wins; then the
            // local user table is tried for a numeric uid. A uid with no mobile found is dropped
            // from the request without notice.
            ArrayList<String> mobiles = new ArrayList<>();
            Map<String, List<AdminInfo>> map = AccountManager.getInstance().getOrgAdminMap();
            List<AdminInfo> admins = map == null ? null : map.get(String.valueOf(orgId));
            for (String uid : delAuthorities) {
                String mobile = null;
                if (admins != null) {
                    for (AdminInfo info : admins) {
                        if (uid.equals(info.getUid())) {
                            mobile = info.getMobile();
                        }
                    }
                }
                if (mobile == null && TextUtils.isDigitsOnly(uid) && !uid.isEmpty()) {
                    UserVo user = DbManager.getInstance().getUserDao().getUserInfo(orgId, Long.parseLong(uid));
                    mobile = user == null ? null : user.mobile;
                }
                if (mobile != null) {
                    mobiles.add(mobile);
                }
            }
            // The request still goes out when no mobile was found, with an empty list.
            int ret = ClientOrgAdminClient.get().delOrgAdminRole(orgId, mobiles, authStatus);
            if (ret != 0) {
                throw new AceException(ret);
            }
            storeOrgAdminInfoFormNet();
        }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Completable checkPhone(ArrayList<Long> uid, String telNo, String orgId, String orgName) {
        return Completable.error(new UnsupportedOperationException("checkPhone"));
    }

    /**
     * 按角色取管理员：isOrg 为 true 时是组织级（角色 role），否则是部门级（角色 role，限我所在部门）。
     */
    @Override
    public Observable<List<UserVo>> getAdminByRole(final long orgid, final int version, final boolean isOrg,
                                                   final int queryType) {
        return Observable.fromCallable(() -> {
            // version is passed as the only role and queryType as the limit. In the department
            // case, the admins of each of my departments are queried in turn, each with its own
            // server fetch, and merged without duplicates by UserVo equality. The limit applies
            // per department, not to the merged list.
            if (isOrg) {
                return adminUsers(orgid, 0, queryType, version);
            }
            List<UserVo> result = new ArrayList<>();
            for (BranchVo branch : queryMyDepartments(orgid, myUid())) {
                for (UserVo user : adminUsers(orgid, branch.departmentId, queryType, version)) {
                    if (!result.contains(user)) {
                        result.add(user);
                    }
                }
            }
            return result;
        });
    }

    @Override
    public Observable<List<Integer>> getMyOrgRole(final long orgid) {
        // Compares against the raw user id string. No match gives an empty list, and so does a
        // match whose roles are null.
        return getAllAdminInfosByOrgId(orgid).map(admins -> {
            String uid = AccountManager.getInstance().getUserId();
            for (AdminInfo info : admins) {
                if (info.getUid() != null && info.getUid().equals(uid) && info.getRoles() != null) {
                    return info.getRoles();
                }
            }
            return new ArrayList<Integer>();
        });
    }

    @Override
    public Observable<List<Long>> getMyDepart(final long orgid) {
        return Observable.fromCallable(() -> {
            // Department ids come from the local DepartmentUser rows, so they reflect the last
            // sync.
            List<Long> ids = new ArrayList<>();
            for (BranchVo branch : queryMyDepartments(orgid, myUid())) {
                ids.add(branch.departmentId);
            }
            return ids;
        });
    }

    /**
     * 推荐一个人加入部门：调用处依次传 orgId、部门 id、部门名、手机、姓名、职位、备注。此人以未激活
     * 成员的身份加入部门，等管理员处理。
     */
    @Override
    public Completable recommendPeople(final long orgId, final long deptId, final String deptName, final String phone,
                                       final String name, final String title, final String remark) {
        return Completable.fromAction(() -> {
            // remark travels in the privilege field. Failure is reported either by the return code
            // or by the result flag with its message; both become AceException, with -1 for the
            // flag.
            ClientUser user = new ClientUser();
            user.setOrgId(orgId);
            user.setDeptId(deptId);
            user.setDeptName(deptName);
            user.setMobile(phone);
            user.setUserName(name);
            user.setTitle(title);
            user.setPrivilege(remark);
            user.setIsallowlogin(false);
            ArrayList<ClientUser> users = new ArrayList<>();
            users.add(user);
            EntAdminResult result = new EntAdminResult();
            int ret = EntSrvClient.get().saveUser(users, result);
            if (ret != 0) {
                throw new AceException(ret);
            }
            if (!result.getSuccess()) {
                throw new AceException(-1, result.getMessage());
            }
        }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Boolean> modifyEmail(long uid, String email) {
        return Observable.error(new UnsupportedOperationException("modifyEmail"));
    }

    /** 向组织推荐 uid 为管理员，附推荐理由。 */
    @Override
    public Completable recommendAdmin(final String telNo, final long orgId, final String orgName) {
        return Completable.fromAction(() -> {
            // telNo is looked up as a numeric uid in the local user table. When it is not numeric
            // or not found, the request carries an OAApplyUserInfo with nothing set. orgName is
            // sent in the reason slot.
            UserVo user = TextUtils.isDigitsOnly(telNo) && !telNo.isEmpty()
                    ? DbManager.getInstance().getUserDao().getUserInfo(orgId, Long.parseLong(telNo)) : null;
            OAApplyUserInfo info = new OAApplyUserInfo();
            if (user != null) {
                info.setName(user.name);
                info.setMobile(user.mobile);
                info.setJob(user.title);
            }
            int ret = OrgAdminApplyCenterClient.get().applyAdmin(orgId, orgName, info);
            if (ret != 0) {
                throw new AceException(ret);
            }
        }).compose(RxSchedulers.applySchedulers());
    }

    /** 邀请同事时的情形：1 组织没有管理员，2 有管理员、我不是组织级管理员，3 我是组织级管理员（0、2、5）。 */
    @Override
    public Observable<Integer> getAdminStatus(final long orgId) {
        // Example: admins [A with roles [3], me with roles [2]] give 3; [A with roles [0]] without
        // me gives 2; an empty list gives 1.
        return getAllAdminInfosByOrgId(orgId).map(admins -> {
            for (AdminInfo info : admins) {
                if (String.valueOf(myUid()).equals(info.getUid()) && (info.getRoles().contains(0)
                        || info.getRoles().contains(2) || info.getRoles().contains(5))) {
                    return 3;
                }
            }
            return admins.isEmpty() ? 1 : 2;
        });
    }

    /** 申请做部门管理员，附申请理由。 */
    @Override
    public Completable applyDeptAdmin(final long orgId, final long deptId, final String telNo) {
        return Completable.fromAction(() -> {
            // telNo is sent as the reason text. The applicant info is my own, built by
            // myApplyInfo.
            OAApplyUserInfo info = myApplyInfo(orgId);
            int ret = OrgAdminApplyCenterClient.get().applyAdmin(orgId, telNo, info);
            if (ret != 0) {
                throw new AceException(ret);
            }
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Name and mobile come from the account. The job title is added only when my row exists
     * locally for that org.
     */
    static OAApplyUserInfo myApplyInfo(long orgId) {
        OAApplyUserInfo info = new OAApplyUserInfo();
        info.setName(AccountManager.getInstance().getUserName());
        info.setMobile(AccountManager.getInstance().getPhone());
        UserVo me = DbManager.getInstance().getUserDao().getUserInfo(orgId, myUid());
        if (me != null) {
            info.setJob(me.title);
        }
        return info;
    }

    /** 推荐 uid 做部门 deptId 的管理员。 */
    @Override
    public Completable recommendDeptAdmin(final String telNo, final long orgId, final long deptId, final String name) {
        return Completable.fromAction(() -> {
            OAApplyUserInfo info = new OAApplyUserInfo();
            UserVo user = TextUtils.isDigitsOnly(telNo) && !telNo.isEmpty()
                    ? DbManager.getInstance().getUserDao().getUserInfo(orgId, Long.parseLong(telNo)) : null;
            if (user != null) {
                info.setName(user.name);
                info.setMobile(user.mobile);
                info.setJob(user.title);
            }
            // The reason is built as deptId:name, so 12 and "Sales" give "12:Sales". Applicant
            // details come from the local row for the numeric uid in telNo, or stay unset.
            int ret = OrgAdminApplyCenterClient.get().applyAdmin(orgId, deptId + ":" + name, info);
            if (ret != 0) {
                throw new AceException(ret);
            }
        }).compose(RxSchedulers.applySchedulers());
    }

    /** 部门管理员（角色 3，所管部门含 deptId），最多 operateType 个。 */
    @Override
    public Observable<List<UserVo>> getDeptAdminsByDeptId(final long orgId, final long deptId, final int operateType) {
        return Observable.fromCallable(() -> deptAdmins(orgId, deptId, operateType));
    }

    private List<UserVo> deptAdmins(long orgId, long deptId, int operateType) throws AceException {
        List<AdminInfo> inDept = new ArrayList<>();
        // Keeps the admins whose department list contains deptId, then matches them locally with
        // departmentId 0 and role 3.
        for (AdminInfo info : fetchAdmins(orgId)) {
            if (info.getDeptIds() != null && info.getDeptIds().contains(deptId)) {
                inDept.add(info);
            }
        }
        return DbManager.getInstance().getUserDao().syncQueryAdmins(orgId, inDept, 0, operateType, 3);
    }

    @Override
    public Observable<List<UserVo>> getDeptAdminsByDeptIds(final long orgId, final List<Long> deptIds, final int operateType) {
        return Observable.fromCallable(() -> {
            List<UserVo> result = new ArrayList<>();
            if (deptIds != null) {
                for (Long deptId : deptIds) {
                    for (UserVo user : deptAdmins(orgId, deptId, operateType)) {
                        // The cap is checked before each add, so the merged list never exceeds
                        // operateType. Each deptId triggers its own server fetch.
                        if (!result.contains(user) && result.size() < operateType) {
                            result.add(user);
                        }
                    }
                }
            }
            return result;
        });
    }

    /** deptId 是否在这些部门（或其下级部门）的管理范围内。 */
    @Override
    public boolean atDeptAdminScope(Long orgId, Long deptId, List<Long> userIds) {
        // userIds holds department ids here. Example: deptId 201 whose parent id list is [200],
        // with userIds [200], gives true through the parent loop. A department absent from the
        // local database gives false unless it is listed directly.
        if (orgId == null || deptId == null || userIds == null || userIds.isEmpty()) {
            return false;
        }
        if (userIds.contains(deptId)) {
            return true;
        }
        BranchVo branch = DbManager.getInstance().getUserDao().getDepartment(orgId, deptId);
        if (branch == null) {
            return false;
        }
        for (Long parent : branch.getParentIdList()) {
            if (userIds.contains(parent)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ 个人详情

    /** 部门全称：上级部门名由 "/" 连接，如 "总经办/研发部"。 */
    protected String departPath(long orgId, long departmentId) {
        // Names follow the order of the chain the DAO returns; an empty chain gives an empty
        // string.
        List<DeptRecord> chain = DbManager.getInstance().getUserDao().queryDeptParentInfos(orgId, departmentId);
        List<String> names = new ArrayList<>();
        for (DeptRecord record : chain) {
            names.add(record.getName());
        }
        return TextUtils.join("/", names);
    }

    /** 本人在各组织、各部门的记录（每个部门一条），补上组织名和部门名。 */
    protected List<UserVo> userEntries(long uid) {
        List<UserVo> result = new ArrayList<>();
        DaoSession session = session();
        if (session == null) {
            return result;
        }
        // Produces one entry per DepartmentUser row, so a person in two departments of one org
        // yields two entries. Per-org details come from getUserInfo, and a row without details is
        // skipped. isLogin comes from the membership row's active flag.
        for (DepartmentUser member : session.getDepartmentUserDao().queryBuilder()
                .where(DepartmentUserDao.Properties.Uid.eq(uid)).list()) {
            UserVo vo = DbManager.getInstance().getUserDao().getUserInfo(member.getOrgId(), uid);
            if (vo == null) {
                continue;
            }
            fill(vo, member.getOrgId(), member.getDepartmentId());
            vo.isLogin = member.getIsActive();
            result.add(vo);
        }
        return result;
    }

    /**
     * Overwrites the org and department fields so the VO describes exactly one membership. The org
     * name falls back to AccountManager when the org is not stored, and a missing department gives
     * an empty short name.
     */
    protected void fill(UserVo vo, long orgId, long departmentId) {
        vo.orgId = orgId;
        vo.departmentId = departmentId;
        vo.departmentIds = new ArrayList<>();
        vo.departmentIds.add(departmentId);
        OrganizationVo org = DbManager.getInstance().getUserDao().queryOrgById(orgId);
        vo.orgName = org == null ? AccountManager.getInstance().getOrgName(orgId) : org.name;
        BranchVo branch = DbManager.getInstance().getUserDao().getDepartment(orgId, departmentId);
        vo.srcDepartName = branch == null ? "" : branch.name;
        vo.departName = departPath(orgId, departmentId);
    }

    @Override
    public LinkedHashMap<String, List<UserVo>> getPersonDetail(long uId) {
        return getPersonDetail(userEntries(uId));
    }

    /** 按组织分组，键为组织名（没有名字时为 orgId），组织顺序同输入。 */
    @Override
    public LinkedHashMap<String, List<UserVo>> getPersonDetail(List<UserVo> vos) {
        LinkedHashMap<String, List<UserVo>> map = new LinkedHashMap<>();
        if (vos == null) {
            return map;
        }
        for (UserVo vo : vos) {
            if (vo == null) {
                continue;
            }
            // Example: entries from org "A", from an unnamed org 77, then from "A" give the keys
            // "A", holding two entries, and "77".
            String key = TextUtils.isEmpty(vo.orgName) ? String.valueOf(vo.orgId) : vo.orgName;
            List<UserVo> list = map.get(key);
            if (list == null) {
                list = new ArrayList<>();
                map.put(key, list);
            }
            list.add(vo);
        }
        return map;
    }

    /** orgUids 为 "orgId_uid" 或 uid。 */
    @Override
    public Map<String, List<UserVo>> getPersonDetail(String orgUids) {
        if (TextUtils.isEmpty(orgUids)) {
            return new LinkedHashMap<>();
        }
        // Everything after the first underscore is the uid: "12_345" gives 345, and "345" stays
        // 345. A non-numeric or empty remainder, as in "12_", returns an empty map.
        String uid = orgUids.contains("_") ? orgUids.substring(orgUids.indexOf('_') + 1) : orgUids;
        if (!TextUtils.isDigitsOnly(uid) || uid.isEmpty()) {
            return new LinkedHashMap<>();
        }
        return getPersonDetail(Long.parseLong(uid));
    }

    /**
     * 把此人在各组织的记录放进 userVos。返回手机号是否对我隐藏（组织设置了隐藏且我不是管理员）。
     */
    @Override
    public boolean getPersonDetail(List<UserVo> userVos, long orgId) {
        long uid = orgId;
        userVos.addAll(userEntries(uid));
        boolean hidden = false;
        for (UserVo vo : userVos) {
            if (!AccountManager.getInstance().isContactsVisible(vo.orgId)
                    && !AccountManager.getInstance().isAdmin(vo.orgId, AccountManager.getInstance().getUserId())) {
                hidden = true;
            }
        }
        return hidden;
    }

    /** 按手机号找人，放进 userVos。 */
    @Override
    public boolean getPersonDetail(List<UserVo> userVos, String orgUid) {
        // Only the first person with that mobile is used. No match returns false and leaves
        // userVos unchanged.
        List<UserVo> found = DbManager.getInstance().getUserDao().queryUsersByMobile(orgUid);
        if (found.isEmpty()) {
            return false;
        }
        return getPersonDetail(userVos, found.get(0).uid);
    }

    @Override
    public Observable<List<UserVo>> getPersonDetail(final String uid, final String orgId) {
        return Observable.fromCallable(() -> {
            List<UserVo> result = new ArrayList<>();
            // uid must be numeric, or parsing throws and the Observable errors. orgId is compared
            // as a string against each entry's org id.
            for (UserVo vo : userEntries(Long.parseLong(uid))) {
                if (String.valueOf(vo.orgId).equals(orgId)) {
                    result.add(vo);
                }
            }
            return result;
        });
    }

    // ------------------------------------------------------------------ 组织架构

    /** 部门 departmentId 的直属下级部门和直属成员（departmentId 为 0 时是组织的顶层）。 */
    @Override
    public void queryOrgItems(final long orgId, final long uid, final DataCallback<EventQueryOrgItems> cb) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The uid argument is passed on as the department id to queryOrgItemsSync, and the
                // result is delivered through post.
                final EventQueryOrgItems items = queryOrgItemsSync(orgId, uid);
                post(cb, items);
            }
        });
    }

    protected EventQueryOrgItems queryOrgItemsSync(long orgId, long departmentId) {
        EventQueryOrgItems items = new EventQueryOrgItems();
        // Child departments are always read, but members only for a nonzero department, so
        // departmentId 0 gives the top-level departments and no members. Each member VO is set to
        // this department.
        items.branchVoList = childBranches(orgId, departmentId);
        items.userVoList = new ArrayList<>();
        DaoSession session = session();
        if (session != null && departmentId != 0) {
            for (User2 user : DbManager.getInstance().getUserDao().getDepartmentUsers(orgId, departmentId)) {
                UserVo vo = DbManager.getInstance().getUserDao().getUserInfo(orgId, user.getUid());
                if (vo != null) {
                    vo.departmentId = departmentId;
                    vo.departmentIds = new ArrayList<>();
                    vo.departmentIds.add(departmentId);
                    items.userVoList.add(vo);
                }
            }
        }
        return items;
    }

    protected List<BranchVo> childBranches(long orgId, long parentId) {
        List<BranchVo> result = new ArrayList<>();
        DaoSession session = session();
        if (session == null) {
            return result;
        }
        // Children are matched by org and parent id and ordered by their Sequence field.
        for (DeptRecord record : session.getDeptRecordDao().queryBuilder()
                .where(DeptRecordDao.Properties.OrgId.eq(orgId), DeptRecordDao.Properties.ParentId.eq(parentId))
                .orderAsc(DeptRecordDao.Properties.Sequence).list()) {
            result.add(new BranchVo().setFromDb(record));
        }
        return result;
    }

    /**
     * Delivers data on the shared handler; a null callback drops it.
     */
    public static <T> void post(final DataCallback<T> cb, final T data) {
        if (cb == null) {
            return;
        }
        HandlerHolder.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                cb.onDataReceived(data);
            }
        });
    }

    public static void postError(final DataCallback<?> cb, final Throwable e) {
        if (cb == null) {
            return;
        }
        // The code is taken from an AceException, or set to -1 for any other throwable, before
        // posting.
        final int code = e instanceof AceException ? ((AceException) e).getCode() : -1;
        HandlerHolder.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                cb.onException(code, e.getMessage());
            }
        });
    }

    /** 按手机号找同事，找不到时是只有手机号的 UserVo。 */
    @Override
    public Observable<UserVo> getUserInfoForCard(final String mobile) {
        return Observable.fromCallable(() -> {
            // The first user with that mobile is expanded to its first membership entry when one
            // exists; otherwise the plain DAO result is returned.
            List<UserVo> users = DbManager.getInstance().getUserDao().queryUsersByMobile(mobile);
            if (!users.isEmpty()) {
                UserVo vo = users.get(0);
                List<UserVo> entries = userEntries(vo.uid);
                return entries.isEmpty() ? vo : entries.get(0);
            }
            UserVo vo = new UserVo();
            vo.mobile = mobile;
            return vo;
        });
    }

    @Override
    public void queryOrgItems(final long orgId, final List<Long> uids, final DataCallback<EventQueryOrgItems> callDataCallback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                EventQueryOrgItems items = new EventQueryOrgItems();
                items.branchVoList = new ArrayList<>();
                items.userVoList = new ArrayList<>();
                List<Long> orgIds = new ArrayList<>();
                orgIds.add(orgId);
                // Only the listed members of this org are returned, and branchVoList stays empty.
                items.userVoList.addAll(DbManager.getInstance().getUserDao().getUsersByIds(orgIds, uids));
                post(callDataCallback, items);
            }
        });
    }

    @Override
    public void queryBranchByParentId(final long orgId, final long branchId, final DataCallback<List<BranchVo>> cb) {
        BackgroundExecutor.execute(() -> post(cb, childBranches(orgId, branchId)));
    }

    @Override
    public void queryBranchByIds(final long orgId, final ArrayList<Long> branchIds, final DataCallback<List<BranchVo>> cb) {
        BackgroundExecutor.execute(() -> post(cb, DbManager.getInstance().getUserDao().getDepartments(orgId, branchIds)));
    }

    /** 部门及其全部下级部门的成员，按部门放进 allBranchUser（branchIds 为空且 holderStub 时是整个组织）。 */
    @Override
    public void queryAllBranchUser(Map<Long, List<UserVo>> allBranchUser, boolean holderStub, long orgId, List<Long> branchIds) {
        // Example: empty branchIds with holderStub true seeds the walk with the org's top
        // departments. Empty branchIds with holderStub false leaves allBranchUser unchanged.
        List<Long> roots = new ArrayList<>();
        if (branchIds != null) {
            roots.addAll(branchIds);
        }
        if (roots.isEmpty() && holderStub) {
            for (BranchVo branch : childBranches(orgId, 0)) {
                roots.add(branch.departmentId);
            }
        }
        for (Long root : roots) {
            collectBranchUsers(allBranchUser, orgId, root);
        }
    }

    /**
     * Depth-first walk. A department already in out is skipped, which stops repeated subtrees and
     * parent cycles. Each department gets only its direct members; the members of its children sit
     * under the children's own keys.
     */
    private void collectBranchUsers(Map<Long, List<UserVo>> out, long orgId, long branchId) {
        if (out.containsKey(branchId)) {
            return;
        }
        EventQueryOrgItems items = queryOrgItemsSync(orgId, branchId);
        out.put(branchId, items.userVoList);
        for (BranchVo child : items.branchVoList) {
            collectBranchUsers(out, orgId, child.departmentId);
        }
    }

    /** 部门 parent 的直属成员放进 orgOwnsBranchVos，各下级部门（含其下级）的成员按部门放进 map。 */
    @Override
    public void querySingleBranchUser(Map<BranchVo, List<UserVo>> allSingleGroupBranchUser, List<UserVo> orgOwnsBranchVos,
                                      long orgId, BranchVo parent) {
        // Each direct child gets one flat list of its whole subtree, in walk order and without
        // duplicates by UserVo equality. A fresh map per child means subtrees are not shared
        // between children.
        EventQueryOrgItems items = queryOrgItemsSync(orgId, parent.departmentId);
        orgOwnsBranchVos.addAll(items.userVoList);
        for (BranchVo child : items.branchVoList) {
            Map<Long, List<UserVo>> users = new LinkedHashMap<>();
            collectBranchUsers(users, orgId, child.departmentId);
            List<UserVo> all = new ArrayList<>();
            for (List<UserVo> list : users.values()) {
                for (UserVo vo : list) {
                    if (!all.contains(vo)) {
                        all.add(vo);
                    }
                }
            }
            allSingleGroupBranchUser.put(child, all);
        }
    }

    @Override
    public boolean hasNew() {
        return false;
    }

    /** 组织地址：组织信息里没有时为空串。 */
    @Override
    public Observable<String> getOrgAddress(final long orgId) {
        return Observable.fromCallable(() -> {
            OrganizationVo org = AccountManager.getInstance().getOrgById(orgId);
            return org == null || org.address == null ? "" : org.address;
        });
    }

    /** 此人是否登录过（帐号已激活）。 */
    @Override
    public void hasLongin(final long orgId, final DataCallback<Boolean> cb) {
        // The orgId argument is used as the uid. The result is true if any of that uid's User2
        // rows, in any org, is active.
        BackgroundExecutor.execute(() -> {
            long uid = orgId;
            boolean active = false;
            DaoSession session = session();
            if (session != null) {
                for (User2 user : session.getUser2Dao().queryBuilder().where(User2Dao.Properties.Uid.eq(uid)).list()) {
                    active |= user.getIsActive();
                }
            }
            post(cb, active);
        });
    }

    // ------------------------------------------------------------------ 常用部门

    public List<BranchVo> getFreqDepartList() {
        // Returns a new list each time. Empty or unreadable JSON yields an empty list, so callers
        // can add to it and save it.
        String json = PreferenceManager.getInstance().getString(KEY_FREQ_DEPART, "");
        List<BranchVo> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<List<BranchVo>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<BranchVo>() : list;
    }

    /**
     * Every save raises the stored version counter by one and returns the new value, whether or
     * not the list changed; a counter of 4 becomes 5.
     */
    private long saveFreqDepartList(List<BranchVo> list) {
        PreferenceManager.getInstance().putString(KEY_FREQ_DEPART, new Gson().toJson(list));
        long version = PreferenceManager.getInstance().getLong(KEY_FREQ_VERSION, 0L) + 1;
        PreferenceManager.getInstance().putLong(KEY_FREQ_VERSION, version);
        return version;
    }

    @Override
    public void addFreDepart(BranchVo depart, DataCallback<Long> cb) {
        List<BranchVo> list = getFreqDepartList();
        // Duplicates are detected by BranchVo equality. The version still rises when the
        // department was already in the list.
        if (!list.contains(depart)) {
            list.add(depart);
        }
        post(cb, saveFreqDepartList(list));
    }

    @Override
    public boolean isFreDepart(long orgId, long branchId) {
        // Compares a BranchVo built from only the org id and department id against the stored
        // list.
        return getFreqDepartList().contains(new BranchVo(orgId, branchId, null));
    }

    @Override
    public void removeFreDepart(BranchVo branchVO, boolean isAdmin, DataCallback<Long> callback) {
        List<BranchVo> list = getFreqDepartList();
        list.remove(branchVO);
        post(callback, saveFreqDepartList(list));
    }

    @Override
    public void updateFreDepart(List<OrgAndBranchVO> orgAndBranchVos) {
        // Replaces the whole stored list with the branches of every entry, in order.
        List<BranchVo> list = new ArrayList<>();
        if (orgAndBranchVos != null) {
            for (OrgAndBranchVO vo : orgAndBranchVos) {
                list.addAll(vo.branchVos);
            }
        }
        saveFreqDepartList(list);
    }

    @Override
    public void async_checkUserFrequentOrgDepartment(DataCallback<Long> cb) {
        // Reports the local version counter without contacting a server.
        post(cb, PreferenceManager.getInstance().getLong(KEY_FREQ_VERSION, 0L));
    }

    @Override
    public void async_setUserFrequentOrgDepartment(UserOrgDepartment p, DataCallback<Long> cb) {
        BranchVo branch = DbManager.getInstance().getUserDao().getDepartment(p.getOrgId(), p.getDepartmentId());
        // A department unknown locally is added with an empty name.
        addFreDepart(branch == null ? new BranchVo(p.getOrgId(), p.getDepartmentId(), "") : branch, cb);
    }

    @Override
    public void queryFreqOrgItems(List<UserOrgDepartment> userList) {
        // Replaces the stored list with the departments that exist locally; unknown ones are
        // dropped.
        List<BranchVo> list = new ArrayList<>();
        if (userList != null) {
            for (UserOrgDepartment p : userList) {
                BranchVo branch = DbManager.getInstance().getUserDao().getDepartment(p.getOrgId(), p.getDepartmentId());
                if (branch != null) {
                    list.add(branch);
                }
            }
        }
        saveFreqDepartList(list);
    }

    // ------------------------------------------------------------------ 我的部门

    @Override
    public boolean isMyDepartment(long orgId, long branchId, long uid) {
        return DbManager.getInstance().getUserDao().getUserByDepartment(orgId, branchId, uid) != null;
    }

    @Override
    public boolean checkIsMyDepartment(long orgId, long branchId, String myDepartment) {
        if (TextUtils.isEmpty(myDepartment)) {
            return false;
        }
        // myDepartment is a comma-separated list of ids, and spaces around ids are ignored, so
        // "10, 12" matches 12.
        for (String id : myDepartment.split(",")) {
            if (id.trim().equals(String.valueOf(branchId))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getEnterpriseType(long orgId) {
        return 0;
    }

    @Override
    public boolean isUpToMaxSize(long orgId, long userId) {
        return false;
    }

    @Override
    public List<BranchVo> queryMyDepartments(long orgId, long uid) {
        List<BranchVo> result = new ArrayList<>();
        DaoSession session = session();
        if (session == null) {
            return result;
        }
        // Built from my DepartmentUser rows. Departments not in the local table are left out, and
        // duplicates are removed.
        for (DepartmentUser member : session.getDepartmentUserDao().queryBuilder()
                .where(DepartmentUserDao.Properties.OrgId.eq(orgId), DepartmentUserDao.Properties.Uid.eq(uid)).list()) {
            BranchVo branch = DbManager.getInstance().getUserDao().getDepartment(orgId, member.getDepartmentId());
            if (branch != null && !result.contains(branch)) {
                result.add(branch);
            }
        }
        return result;
    }

    @Override
    public void addMyDepartment(List<BranchVo> branchVos) {
        // Adds to the same frequent-department list. The version counter rises once for the whole
        // batch.
        List<BranchVo> list = getFreqDepartList();
        for (BranchVo branch : branchVos) {
            if (!list.contains(branch)) {
                list.add(branch);
            }
        }
        saveFreqDepartList(list);
    }

    /** 我的组织和其中我所在的部门，组织按登录返回的顺序。 */
    @Override
    public List<OrgAndBranchVO> getOrgStruct() {
        List<OrgAndBranchVO> result = new ArrayList<>();
        long uid = myUid();
        for (OrganizationVo org : getMyOrg()) {
            result.add(new OrgAndBranchVO(org, queryMyDepartments(org.id, uid)));
        }
        return result;
    }

    @Override
    public List<OrganizationVo> getMyOrg() {
        List<OrganizationVo> result = new ArrayList<>();
        DaoSession session = session();
        if (session == null) {
            return result;
        }
        List<OrgRecord> records = session.getOrgRecordDao().queryBuilder()
                .where(OrgRecordDao.Properties.IsShare.eq(false)).list();
        final List<Long> order = OrgHelper.getInstance().getOrgIds();
        // Orders orgs by their position in OrgHelper's id list; orgs not in that list get
        // Integer.MAX_VALUE and sort last. The subtraction cannot overflow because positions are
        // never negative. Collections.sort is stable, so unlisted orgs keep their query order.
        Collections.sort(records, (a, b) -> {
            int ia = order.indexOf(a.getOrgId());
            int ib = order.indexOf(b.getOrgId());
            return (ia < 0 ? Integer.MAX_VALUE : ia) - (ib < 0 ? Integer.MAX_VALUE : ib);
        });
        for (OrgRecord record : records) {
            OrganizationVo vo = new OrganizationVo(record.getOrgId(), record.getOrgName());
            vo.pinyin = PinyinHelper.getPinyin(record.getOrgName());
            result.add(vo);
        }
        return result;
    }

    // ------------------------------------------------------------------ 虚拟号

    @Override
    public boolean sameVirtualCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // Compares against the virtual codes of my own entries; an empty code never matches.
        for (UserVo me : userEntries(myUid())) {
            if (code.equals(me.virtualCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean sameVirtualCode(Set<String> uids) {
        if (uids == null) {
            return false;
        }
        for (String code : uids) {
            if (sameVirtualCode(code)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ 改名、本人信息

    /** 没有组织时改自己的名字（只改本地帐号和本地库里本人的记录）。 */
    @Override
    public void modifyName(final String newName, final DataCallback<Void> cb) {
        // Renames every local User2 row of mine in all orgs and recomputes the pinyin;
        // DepartmentUser rows keep the old name. The callback runs even when there is no database.
        BackgroundExecutor.execute(() -> {
            AccountManager.getInstance().setUserName(newName);
            DaoSession session = session();
            if (session != null) {
                List<User2> rows = session.getUser2Dao().queryBuilder()
                        .where(User2Dao.Properties.Uid.eq(myUid())).list();
                for (User2 row : rows) {
                    row.setName(newName);
                    row.setPinyin(PinyinHelper.getPinyin(newName));
                }
                session.getUser2Dao().updateInTx(rows);
            }
            post(cb, (Void) null);
        });
    }

    @Override
    public Observable<UserVo> getMyInfo(final long orgId) {
        return Observable.fromCallable(() -> {
            // Without a local entry for the org, a minimal VO is built from the account's uid,
            // name and phone.
            for (UserVo vo : userEntries(myUid())) {
                if (vo.orgId == orgId) {
                    return vo;
                }
            }
            UserVo vo = new UserVo(myUid(), AccountManager.getInstance().getUserName());
            vo.mobile = AccountManager.getInstance().getPhone();
            vo.orgId = orgId;
            return vo;
        });
    }

    /** 这些 uid 的同事记录；本地库没有的以 uid 建一条。 */
    @Override
    public ArrayList<UserVo> getContactsAndFriend(List<Long> uids) {
        ArrayList<UserVo> result = new ArrayList<>();
        if (uids == null) {
            return result;
        }
        // Output follows the order of uids, one VO per uid, duplicates included. An unknown uid
        // gets a VO named by its own number.
        List<UserVo> users = DbManager.getInstance().getUserDao().getUserListByUids(uids);
        Map<Long, UserVo> byUid = new HashMap<>();
        for (UserVo vo : users) {
            byUid.put(vo.uid, vo);
        }
        for (Long uid : uids) {
            UserVo vo = byUid.get(uid);
            result.add(vo != null ? vo : new UserVo(uid, String.valueOf(uid)));
        }
        return result;
    }

    @Override
    public void recycle() {
        endTask();
    }

    // ------------------------------------------------------------------ 短信

    /** 给还没登录过的同事发安装短信：参数依次是对方 uid、组织名、手机。 */
    @Override
    public void sendInstallSms(final long orgId, final String orgName, final String telNo, final DataCallback<Void> cb) {
        BackgroundExecutor.execute(() -> {
            // The SMS parameters are the org name followed by my name, sent for telNo under my
            // uid.
            ArrayList<String> params = new ArrayList<>();
            params.add(orgName);
            params.add(AccountManager.getInstance().getUserName());
            int ret = ClientSmsClient.get().sendInstallSms(myUid(), telNo, params, "");
            if (ret == 0) {
                post(cb, (Void) null);
            } else {
                postError(cb, new AceException(ret));
            }
        });
    }

    /** 安装邀请短信的内容（以组织名取组织）。 */
    @Override
    public void getInstallSms(final String orgId, final DataCallback<String> cb) {
        BackgroundExecutor.execute(() -> {
            // orgId is first matched against my org names, where the last match wins, then parsed
            // as a number; if neither works, the id stays 0. The id is narrowed to int for the
            // call, and the content is read from the url field of the result.
            long id = 0;
            for (OrganizationVo org : getMyOrg()) {
                if (org.name != null && org.name.equals(orgId)) {
                    id = org.id;
                }
            }
            if (id == 0 && TextUtils.isDigitsOnly(orgId) && !TextUtils.isEmpty(orgId)) {
                id = Long.parseLong(orgId);
            }
            MutableString content = new MutableString();
            int ret = ClientSmsClient.get().getInstallSmsContent((int) id, AccountManager.getInstance().getUserId(), content);
            if (ret == 0) {
                post(cb, content.getUrl());
            } else {
                postError(cb, new AceException(ret));
            }
        });
    }

    /** 组织（限这些部门时只算这些部门及其下级）里还没激活的成员，按姓名排序。 */
    @Override
    public void getUnActiveUser(final long orgId, final long[] userIds, final DataCallback<List<UserVo>> callDataCallback) {
        BackgroundExecutor.execute(() -> {
            List<UserVo> result = new ArrayList<>();
            DaoSession session = session();
            if (session != null) {
                Set<Long> scope = null;
                // userIds holds department ids. When given, only inactive users found in those
                // departments or below them count; null or empty means the whole org. Rows come
                // sorted by pinyin, and each VO is marked as not logged in.
                if (userIds != null && userIds.length > 0) {
                    scope = new HashSet<>();
                    Map<Long, List<UserVo>> users = new LinkedHashMap<>();
                    List<Long> roots = new ArrayList<>();
                    for (long id : userIds) {
                        roots.add(id);
                    }
                    queryAllBranchUser(users, false, orgId, roots);
                    for (List<UserVo> list : users.values()) {
                        for (UserVo vo : list) {
                            scope.add(vo.uid);
                        }
                    }
                }
                for (User2 user : session.getUser2Dao().queryBuilder()
                        .where(User2Dao.Properties.OrgId.eq(orgId), User2Dao.Properties.IsActive.eq(false))
                        .orderAsc(User2Dao.Properties.Pinyin).list()) {
                    if (scope != null && !scope.contains(user.getUid())) {
                        continue;
                    }
                    UserVo vo = DbManager.getInstance().getUserDao().getUserInfo(orgId, user.getUid());
                    if (vo != null) {
                        vo.isLogin = false;
                        result.add(vo);
                    }
                }
            }
            post(callDataCallback, result);
        });
    }

    @Override
    public void getUnactivatedUser(List<UserVo> vos, DataCallback<List<UserVo>> cb) {
        // Filters on isLogin alone and posts the result through the handler.
        List<UserVo> result = new ArrayList<>();
        if (vos != null) {
            for (UserVo vo : vos) {
                if (!vo.isLogin) {
                    result.add(vo);
                }
            }
        }
        post(cb, result);
    }

    @Override
    public List<UserVo> queryMailUsersByUids(List<String> mailUids) {
        List<Long> uids = new ArrayList<>();
        if (mailUids != null) {
            for (String uid : mailUids) {
                // Empty or non-numeric ids are skipped rather than failing.
                if (!TextUtils.isEmpty(uid) && TextUtils.isDigitsOnly(uid)) {
                    uids.add(Long.parseLong(uid));
                }
            }
        }
        return DbManager.getInstance().getUserDao().getUserListByUids(uids);
    }

    @Override
    public Observable<Long> queryUserCount(final long orgId, boolean force) {
        return Observable.fromCallable(() -> {
            DaoSession session = session();
            // Counts the org's User2 rows, which hold one row per uid, so a person in several
            // departments counts once.
            return session == null ? 0L : session.getUser2Dao().queryBuilder()
                    .where(User2Dao.Properties.OrgId.eq(orgId)).count();
        });
    }

    // ------------------------------------------------------------------ 手机通讯录

    @Override
    public Observable<List<Contacts>> getPhoneContacts(final ContactsLoader.LoaderType type) {
        return Observable.fromCallable(() -> ContactsLoader.getInstance().load(com.belrebex.component.AppContext.getContext(), type));
    }

    /** 手机号在不在手机通讯录里。 */
    public boolean isContact(String phone) {
        return DbManager.getInstance().getAddressDao().isPhoneExistInAddressBook(com.belrebex.component.AppContext.getContext(), phone);
    }

    /** 我的好友里 uid 对应的那位；不是好友时为 null。 */
    public com.belrebex.qoffice.biz.friends.model.FriendVo findFriend(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        return com.belrebex.qoffice.app.AppContext.getInstance().getFriendsDataManager().getFriend(uid);
    }

    /**
     * 以应用名为姓名，把这些号码作为一个联系人写进手机通讯录（头像取 iconRes 指向的图片，
     * 取不到时不带头像）。在调用线程上写入；没有写通讯录的权限或写入失败时什么也不做。
     */
    public void addContacts(ArrayList<String> phones, int iconRes) {
        android.content.Context context = com.belrebex.component.AppContext.getContext();
        if (context == null || phones == null || phones.isEmpty()) {
            return;
        }
        ArrayList<android.content.ContentProviderOperation> ops = new ArrayList<>();
        // The first operation inserts the raw contact with no account. Every later row refers to
        // it through back reference 0, so this insert must stay first.
        ops.add(android.content.ContentProviderOperation.newInsert(android.provider.ContactsContract.RawContacts.CONTENT_URI)
                .withValue(android.provider.ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(android.provider.ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        ops.add(android.content.ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(android.provider.ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(android.provider.ContactsContract.Data.MIMETYPE,
                        android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(android.provider.ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        context.getString(com.belrebex.sscy.R.string.app_name))
                .build());
        for (String phone : phones) {
            if (TextUtils.isEmpty(phone)) {
                continue;
            }
            ops.add(android.content.ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(android.provider.ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(android.provider.ContactsContract.Data.MIMETYPE,
                            android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                    .withValue(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE,
                            android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                    .build());
        }
        try {
            // A missing resource throws or gives null, and the contact is then written without a
            // photo. The photo is encoded as PNG at quality 100.
            android.graphics.Bitmap icon = android.graphics.BitmapFactory.decodeResource(context.getResources(), iconRes);
            if (icon != null) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                icon.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                ops.add(android.content.ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(android.provider.ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(android.provider.ContactsContract.Data.MIMETYPE,
                                android.provider.ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                        .withValue(android.provider.ContactsContract.CommonDataKinds.Photo.PHOTO, out.toByteArray())
                        .build());
            }
        } catch (RuntimeException ignored) {
            // 没有这张图片：不带头像
        }
        try {
            // The whole batch is applied at once. Any failure, including a missing permission, is
            // swallowed, so the caller gets no signal.
            context.getContentResolver().applyBatch(android.provider.ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            // 没有权限或写入失败
        }
    }

    /** 这些人和我的好友关系（由好友管理给出）。 */
    public Map<String, com.belrebex.qoffice.biz.friends.data.InviteStatus> getFriendStatusMap(List<String> userIds) {
        return com.belrebex.qoffice.app.AppContext.getInstance().getFriendManager().getStatusMap(userIds);
    }

    /** 手机号是否已注册。 */
    public void checkRegistered(final String phone, final DataCallback<Boolean> cb) {
        // The registration flag is read from sink after a zero return code; any other code reaches
        // the callback as an AceException.
        BackgroundExecutor.execute(() -> {
            com.belrebex.component.aace.holder.ResultSink sink = new com.belrebex.component.aace.holder.ResultSink();
            int ret = FriendCenterClient.get().isMobileRegister(phone, sink);
            if (ret == 0) {
                post(cb, sink.getValue());
            } else {
                postError(cb, new AceException(ret));
            }
        });
    }

    // ------------------------------------------------------------------ 云通讯录

    /** 云端备份的联系人（每条一个 JSON）。 */
    public Observable<List<CloudContactVo>> getCloundContacts() {
        return Observable.fromCallable(() -> {
            ArrayList<UserPhoneInfo> infos = new ArrayList<>();
            int ret = PhoneContactsClient.get().getUserPhoneData(infos);
            if (ret != 0) {
                throw new AceException(ret);
            }
            List<CloudContactVo> result = new ArrayList<>();
            Gson gson = new Gson();
            for (UserPhoneInfo info : infos) {
                try {
                    // Each record's data bytes are UTF-8 JSON. The server index and key are copied
                    // onto the VO afterward, and records that fail to parse are logged and left
                    // out.
                    CloudContactVo vo = gson.fromJson(new String(info.getData(), UTF8), CloudContactVo.class);
                    if (vo != null) {
                        vo.contactId = info.getIndex();
                        vo.cloudKey = info.getKey();
                        result.add(vo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Sorted by sortkey, with null treated as empty, so contacts without a key come first.
            Collections.sort(result, (a, b) -> {
                String ka = a.sortkey == null ? "" : a.sortkey;
                String kb = b.sortkey == null ? "" : b.sortkey;
                return ka.compareTo(kb);
            });
            return result;
        }).compose(RxSchedulers.applySchedulers());
    }

    /** 备份到云端：同名（以姓名为 key）的记录被覆盖。 */
    public Observable<Object> uploadCloundContacts(final List<CloudContactVo> list) {
        return Observable.fromCallable(() -> {
            ArrayList<UserPhoneInfo> infos = new ArrayList<>();
            Gson gson = new Gson();
            // Indexes run 0, 1, 2 in list order on every call, and each contact's username is its
            // key.
            int index = 0;
            for (CloudContactVo vo : list) {
                UserPhoneInfo info = new UserPhoneInfo();
                info.setIndex(index++);
                info.setKey(vo.username);
                info.setData(gson.toJson(vo).getBytes(UTF8));
                infos.add(info);
            }
            int ret = PhoneContactsClient.get().addUserPhoneData(infos);
            if (ret != 0) {
                throw new AceException(ret);
            }
            return Boolean.TRUE;
        }).compose(RxSchedulers.applySchedulers());
    }

    public Observable<Object> delCloundContacts(final List<Long> contactIds) {
        return Observable.fromCallable(() -> {
            int ret = PhoneContactsClient.get().delUserPhoneData(new ArrayList<>(contactIds));
            if (ret != 0) {
                throw new AceException(ret);
            }
            return (Object) Boolean.TRUE;
        }).compose(RxSchedulers.applySchedulers());
    }

    public Observable<Object> delAllCloundContacts() {
        return Observable.fromCallable(() -> {
            int ret = PhoneContactsClient.get().delUserAllPhoneData();
            if (ret != 0) {
                throw new AceException(ret);
            }
            return Boolean.TRUE;
        }).compose(RxSchedulers.applySchedulers());
    }

    // ------------------------------------------------------------------ 部门搜索、公共服务号码

    /** 在这些组织里按名称（含拼音）找部门。 */
    public void searchAllDept(final List<Long> orgIds, final String text, final DataCallback<List<ViewItem>> cb) {
        BackgroundExecutor.execute(() -> post(cb, searchDeptSync(orgIds, text)));
    }

    List<ViewItem> searchDeptSync(List<Long> orgIds, String text) {
        List<ViewItem> items = new ArrayList<>();
        DaoSession session = session();
        if (session == null || TextUtils.isEmpty(text) || orgIds == null || orgIds.isEmpty()) {
            return items;
        }
        String key = text.toLowerCase();
        // All departments of the given orgs are loaded and filtered in memory. A match is a
        // case-insensitive substring of the name or of its pinyin; "yan" matches any name whose
        // pinyin contains it.
        QueryBuilder<DeptRecord> builder = session.getDeptRecordDao().queryBuilder()
                .where(DeptRecordDao.Properties.OrgId.in(orgIds)).orderAsc(DeptRecordDao.Properties.Sequence);
        boolean first = true;
        for (DeptRecord record : builder.list()) {
            String name = record.getName() == null ? "" : record.getName();
            if (!name.toLowerCase().contains(key) && !PinyinHelper.getPinyin(name).toLowerCase().contains(key)) {
                continue;
            }
            ViewItem item = new ViewItem();
            item.type = ViewItem.TYPE_DEPARTMENT;
            item.branchVo = new BranchVo().setFromDb(record);
            item.deptName = departPath(record.getOrgId(), record.getDepartmentId());
            // Only the first match is flagged as the first item.
            item.isFirstItem = first;
            first = false;
            items.add(item);
        }
        return items;
    }

    /** 公共服务号码（本地库里的一份，没有时为空表）。 */
    public void queryPublicServicePhone(final DataCallback<List<ServiceVO>> cb) {
        // The public-service manager is built on the work handler, and its result is delivered
        // through post.
        BackgroundExecutor.execute(() -> post(cb, new com.belrebex.qoffice.biz.contacts.data.DbPublicServiceManager(HandlerHolder.getInstance().getWorkHandler()).queryPublicService()));
    }
}
