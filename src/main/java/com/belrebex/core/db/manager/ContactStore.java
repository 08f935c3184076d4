/*
 * Reads the contact tables into view objects and answers lookups by user id, organization, mail,
 * mobile number, department and admin role. Users come from User2 through users(), which returns
 * null when there is no session. query() and first() turn that null into an empty list or null, so
 * callers need no extra check. Departments are read from DeptRecord through dept() and wrapped as
 * BranchVo, and the parent chain is parsed with OrgStore.parseIds. updateUserInfo is the only
 * method that writes. It keeps User2 and DepartmentUser consistent inside one transaction.
 */
package com.belrebex.core.db.manager;

import android.text.TextUtils;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.DepartmentUser;
import com.belrebex.core.db.generator.DepartmentUserDao;
import com.belrebex.core.db.generator.DeptRecord;
import com.belrebex.core.db.generator.DeptRecordDao;
import com.belrebex.core.db.generator.OrgRecord;
import com.belrebex.core.db.generator.User2;
import com.belrebex.core.db.generator.User2Dao;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.fsck.k9.mail.Address;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 本人所在组织的通讯录：成员（User2，每个组织一行）、部门成员（DepartmentUser）和部门（DeptRecord）。
 * 通讯录同步把服务端的组织架构写进这几张表，这里只读，updateUserInfo 除外。没有打开的数据库时，
 * 查询返回空表或 null。
 */
public class ContactStore {

    private static DaoSession session() {
        return DbManager.getInstance().getDaoSession();
    }

    /**
     * departmentIds is filled with only this row's departmentId.
     */
    static UserVo toUserVo(User2 user) {
        UserVo vo = new UserVo();
        vo.uid = user.getUid();
        vo.orgId = user.getOrgId();
        vo.departmentId = user.getDepartmentId();
        vo.departmentIds = new ArrayList<>();
        vo.departmentIds.add(user.getDepartmentId());
        vo.name = user.getName();
        vo.pinyin = user.getPinyin();
        vo.mobile = user.getMobile();
        vo.email = user.getEmail();
        vo.title = user.getTitle();
        vo.workPhone = user.getWorkPhone();
        return vo;
    }

    private static List<UserVo> toUserVos(List<User2> users) {
        List<UserVo> result = new ArrayList<>();
        for (User2 user : users) {
            result.add(toUserVo(user));
        }
        return result;
    }

    /**
     * A null builder, meaning there is no session, gives an empty list.
     */
    private static List<UserVo> query(QueryBuilder<User2> builder) {
        return builder == null ? new ArrayList<>() : toUserVos(builder.list());
    }

    private static QueryBuilder<User2> users() {
        DaoSession session = session();
        return session == null ? null : session.getUser2Dao().queryBuilder();
    }

    /**
     * Reads at most one row. No order is set, so when several rows match, the database decides
     * which one is returned.
     */
    private static UserVo first(QueryBuilder<User2> builder) {
        if (builder == null) {
            return null;
        }
        List<User2> list = builder.limit(1).list();
        return list.isEmpty() ? null : toUserVo(list.get(0));
    }

    /** The user with this id, from whichever organization is stored first. */
    public UserVo getUserByUid(long uid) {
        QueryBuilder<User2> builder = users();
        return first(builder == null ? null : builder.where(User2Dao.Properties.Uid.eq(uid)));
    }

    /** The user in this organization, or null. */
    public UserVo getUserInfo(long orgId, long uid) {
        QueryBuilder<User2> builder = users();
        return first(builder == null ? null : builder.where(User2Dao.Properties.OrgId.eq(orgId),
                User2Dao.Properties.Uid.eq(uid)));
    }

    /** The first user with this mail address, or null. */
    public UserVo getUserByMail(String mail) {
        QueryBuilder<User2> builder = users();
        // An empty or null mail returns null without running a query.
        if (builder == null || TextUtils.isEmpty(mail)) {
            return null;
        }
        return first(builder.where(User2Dao.Properties.Email.eq(mail)));
    }

    /** One entry per user id, in the order of uids; ids that are not stored are skipped. */
    public List<UserVo> getUserListByUids(List<Long> uids) {
        QueryBuilder<User2> builder = users();
        if (builder == null || uids == null || uids.isEmpty()) {
            return new ArrayList<>();
        }
        // A user has one row per organization, so the map keeps only the first row read for each
        // uid. LinkedHashMap is used so the map itself has a stable order.
        Map<Long, UserVo> byUid = new LinkedHashMap<>();
        for (User2 user : builder.where(User2Dao.Properties.Uid.in(uids)).list()) {
            if (!byUid.containsKey(user.getUid())) {
                byUid.put(user.getUid(), toUserVo(user));
            }
        }
        List<UserVo> result = new ArrayList<>();
        // Walking the requested ids restores the caller's order. remove() makes a repeated id
        // produce one entry. Example: uids [5, 3, 5] with stored rows for 3 and 5 give [user 5,
        // user 3].
        for (Long uid : uids) {
            UserVo vo = byUid.remove(uid);
            if (vo != null) {
                result.add(vo);
            }
        }
        return result;
    }

    public List<UserVo> getUsersByIds(List<Long> uids) {
        return getUserListByUids(uids);
    }

    /** The entries of these users in these organizations. */
    public List<UserVo> getUsersByIds(List<Long> orgIds, List<Long> uids) {
        QueryBuilder<User2> builder = users();
        // A null or empty list of either kind returns an empty list without running a query.
        if (builder == null || orgIds == null || orgIds.isEmpty() || uids == null || uids.isEmpty()) {
            return new ArrayList<>();
        }
        return query(builder.where(User2Dao.Properties.OrgId.in(orgIds), User2Dao.Properties.Uid.in(uids)));
    }

    /** The user's entry in every organization. */
    public List<UserVo> queryUsersByUid(long uid) {
        QueryBuilder<User2> builder = users();
        return query(builder == null ? null : builder.where(User2Dao.Properties.Uid.eq(uid)));
    }

    public List<UserVo> queryUsersByOrgIdAndUid(long orgId, long uid) {
        QueryBuilder<User2> builder = users();
        return query(builder == null ? null : builder.where(User2Dao.Properties.OrgId.eq(orgId),
                User2Dao.Properties.Uid.eq(uid)));
    }

    /** Every entry with this mobile number. */
    public List<UserVo> queryUsersByMobile(String mobile) {
        QueryBuilder<User2> builder = users();
        if (builder == null || TextUtils.isEmpty(mobile)) {
            return new ArrayList<>();
        }
        return query(builder.where(User2Dao.Properties.Mobile.eq(mobile)));
    }

    public List<UserVo> queryUsersByMobilePhone(String mobile) {
        return queryUsersByMobile(mobile);
    }

    /** The mail address of each listed user that has one, keyed by user id. */
    public Map<Long, Address> queryUsersEmailByUidList(List<Long> uids) {
        // Built on getUserListByUids, so each user contributes the row of one organization, and
        // users without mail are left out. HashMap gives no iteration order.
        Map<Long, Address> result = new HashMap<>();
        for (UserVo user : getUserListByUids(uids)) {
            if (!TextUtils.isEmpty(user.email)) {
                result.put(user.uid, new Address(user.email, user.name));
            }
        }
        return result;
    }

    /** Emits the number of members of the organization who have not activated their account. */
    public Observable<Integer> getInactivatedUserCount(long orgId) {
        return Observable.fromCallable(() -> {
            QueryBuilder<User2> builder = users();
            if (builder == null) {
                return 0;
            }
            // count() returns a long, which is narrowed to int here.
            return (int) builder.where(User2Dao.Properties.OrgId.eq(orgId),
                    User2Dao.Properties.IsActive.eq(false)).count();
        });
    }

    /**
     * The users among the given admins that hold one of the roles, at most limit of them (all when
     * limit is negative). With a department id other than 0 only members of that department count.
     */
    public List<UserVo> syncQueryAdmins(long orgId, List<AdminInfo> admins, long departmentId, int limit,
            Integer... roles) {
        List<UserVo> result = new ArrayList<>();
        if (admins == null) {
            return result;
        }
        // The varargs roles are collected into a list so that Collections.disjoint can test
        // whether an admin holds any of them.
        List<Integer> wanted = new ArrayList<>();
        Collections.addAll(wanted, roles);
        for (AdminInfo admin : admins) {
            // The limit is checked before each admin. A limit of 0 returns an empty list, and a
            // negative limit never stops the loop.
            if (limit >= 0 && result.size() >= limit) {
                break;
            }
            if (admin.getRoles() == null || Collections.disjoint(admin.getRoles(), wanted)) {
                continue;
            }
            long uid;
            // AdminInfo holds the uid as a string. Admins whose uid does not parse as a number are
            // skipped.
            try {
                uid = Long.parseLong(admin.getUid());
            } catch (NumberFormatException e) {
                continue;
            }
            if (departmentId != 0 && getUserByDepartment(orgId, departmentId, uid) == null) {
                continue;
            }
            // An admin with no User2 row in the organization is skipped and does not count toward
            // the limit. Example: with limit 2 and three matching admins where the second is not
            // stored, the result is the first and the third.
            UserVo user = getUserInfo(orgId, uid);
            if (user != null) {
                result.add(user);
            }
        }
        return result;
    }

    /**
     * Stores the user's details as sent by a web page and makes newDepartmentId the user's only
     * department in the organization.
     */
    public void updateUserInfo(long orgId, long newDepartmentId, User2 user) {
        DaoSession session = session();
        if (session == null || user == null) {
            return;
        }
        // Both tables change in one transaction, so a failure part way leaves neither the user row
        // nor the membership changed.
        session.runInTx(() -> {
            User2 stored = session.getUser2Dao().queryBuilder()
                    .where(User2Dao.Properties.OrgId.eq(orgId), User2Dao.Properties.Uid.eq(user.getUid()))
                    .unique();
            // Taking the stored row's id makes insertOrReplace overwrite that row. A null id
            // inserts a new row for a user not yet stored in this organization.
            user.setId(stored == null ? null : stored.getId());
            user.setOrgId(orgId);
            user.setDepartmentId(newDepartmentId);
            session.getUser2Dao().insertOrReplace(user);

            // Removes every membership the user has in the organization, so only the row inserted
            // below remains.
            session.getDepartmentUserDao().queryBuilder()
                    .where(DepartmentUserDao.Properties.OrgId.eq(orgId),
                            DepartmentUserDao.Properties.Uid.eq(user.getUid()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            DepartmentUser member = new DepartmentUser();
            member.setOrgId(orgId);
            member.setDepartmentId(newDepartmentId);
            member.setUid(user.getUid());
            member.setName(user.getName());
            // displayName is given the plain name, since the incoming User2 supplies only one
            // name.
            member.setDisplayName(user.getName());
            member.setPinyin(user.getPinyin());
            member.setMobile(user.getMobile());
            member.setEmail(user.getEmail());
            member.setTitle(user.getTitle());
            member.setWorkPhone(user.getWorkPhone());
            member.setIsActive(user.getIsActive());
            session.getDepartmentUserDao().insert(member);
        });
    }

    /** The members of the department, in department order. */
    public List<User2> getDepartmentUsers(long orgId, long departmentId) {
        DaoSession session = session();
        if (session == null) {
            return new ArrayList<>();
        }
        // Copying into ArrayList<User2> compiles only because DepartmentUser is a subtype of
        // User2. Callers therefore receive the department rows typed as users.
        return new ArrayList<User2>(session.getDepartmentUserDao().queryBuilder()
                .where(DepartmentUserDao.Properties.OrgId.eq(orgId),
                        DepartmentUserDao.Properties.DepartmentId.eq(departmentId))
                .orderAsc(DepartmentUserDao.Properties.Sequence).list());
    }

    /** The user's row in this department, or null when the user is not a member of it. */
    public DepartmentUser getUserByDepartment(long orgId, long departmentId, long uid) {
        DaoSession session = session();
        if (session == null) {
            return null;
        }
        // limit(1) is used instead of unique(), so duplicate rows return the first one rather than
        // throwing.
        List<DepartmentUser> list = session.getDepartmentUserDao().queryBuilder()
                .where(DepartmentUserDao.Properties.OrgId.eq(orgId),
                        DepartmentUserDao.Properties.DepartmentId.eq(departmentId),
                        DepartmentUserDao.Properties.Uid.eq(uid))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    private static BranchVo toBranch(DeptRecord record) {
        // Null in gives null out, so a missing department reaches callers as null.
        return record == null ? null : new BranchVo().setFromDb(record);
    }

    /**
     * Like getUserByDepartment, this takes the first of any duplicate rows instead of throwing.
     */
    private static DeptRecord dept(DaoSession session, long orgId, long departmentId) {
        List<DeptRecord> list = session.getDeptRecordDao().queryBuilder()
                .where(DeptRecordDao.Properties.OrgId.eq(orgId),
                        DeptRecordDao.Properties.DepartmentId.eq(departmentId))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public BranchVo getDepartment(long orgId, long departmentId) {
        DaoSession session = session();
        return session == null ? null : toBranch(dept(session, orgId, departmentId));
    }

    public BranchVo queryDepartments(long orgId, long departmentId) {
        return getDepartment(orgId, departmentId);
    }

    /** The stored departments among departmentIds, in department order. */
    public List<BranchVo> getDepartments(long orgId, List<Long> departmentIds) {
        List<BranchVo> result = new ArrayList<>();
        DaoSession session = session();
        if (session == null || departmentIds == null || departmentIds.isEmpty()) {
            return result;
        }
        // Ids with no stored row are absent from the result, which can therefore be shorter than
        // departmentIds.
        List<DeptRecord> records = session.getDeptRecordDao().queryBuilder()
                .where(DeptRecordDao.Properties.OrgId.eq(orgId),
                        DeptRecordDao.Properties.DepartmentId.in(departmentIds))
                .orderAsc(DeptRecordDao.Properties.Sequence).list();
        for (DeptRecord record : records) {
            result.add(toBranch(record));
        }
        return result;
    }

    public List<BranchVo> searchBranchsByIds(long orgId, List<Long> departmentIds) {
        return getDepartments(orgId, departmentIds);
    }

    /** The department and its parents, from the top of the organization down to the department. */
    public List<DeptRecord> queryDeptParentInfos(long orgId, long departmentId) {
        List<DeptRecord> result = new ArrayList<>();
        DaoSession session = session();
        DeptRecord record = session == null ? null : dept(session, orgId, departmentId);
        if (record == null) {
            return result;
        }
        // Only the ids parsed from parentIds are looked up, in the order parseIds returns them.
        // Ids with no stored department are skipped.
        for (long id : OrgStore.parseIds(record.getParentIds())) {
            DeptRecord parent = dept(session, orgId, id);
            if (parent != null) {
                result.add(parent);
            }
        }
        return result;
    }

    public OrganizationVo queryOrgById(long orgId) {
        DaoSession session = session();
        // load() looks up by primary key, so OrgRecord is keyed by the organization id.
        OrgRecord record = session == null ? null : session.getOrgRecordDao().load(orgId);
        return record == null ? null : OrgStore.toOrganization(record);
    }
}
