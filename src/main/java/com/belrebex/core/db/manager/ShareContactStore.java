/*
 * Reads the shared contact directory and turns rows into the contact model types: ShareUser rows
 * become UserVo through toUserVos, ShareDepartment rows become BranchVo, and shared OrgRecord rows
 * become ids or an OrganizationVo. Department lookups by organization and department id go through
 * dept(). A department's parent chain is rebuilt from its comma-separated parent ids with
 * OrgStore.parseIds.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.ShareDepartment;
import com.belrebex.core.db.entity.ShareUser;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.OrgRecord;
import com.belrebex.core.db.generator.OrgRecordDao;
import com.belrebex.core.db.generator.ShareDepartmentDao;
import com.belrebex.core.db.generator.ShareUserDao;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享通讯录（别的组织共享给本人看的通讯录）：成员 ShareUser、部门 ShareDepartment，组织是
 * isShare 的 OrgRecord。没有打开的数据库时查询返回空表或 null。
 */
public class ShareContactStore {

    /**
     * Fetched again on every call, so each query uses the session DbManager holds at that moment.
     */
    private static DaoSession session() {
        return DbManager.getInstance().getDaoSession();
    }

    private static List<UserVo> toUserVos(List<ShareUser> users) {
        List<UserVo> result = new ArrayList<>();
        for (ShareUser user : users) {
            UserVo vo = new UserVo();
            vo.uid = user.getUid();
            vo.orgId = user.getOrgId();
            vo.departmentId = user.getDepartmentId();
            // Each row carries one departmentId, so departmentIds is a fresh list holding only
            // that id.
            vo.departmentIds = new ArrayList<>();
            vo.departmentIds.add(user.getDepartmentId());
            vo.name = user.getName();
            vo.pinyin = user.getPinyin();
            vo.mobile = user.getMobile();
            vo.email = user.getEmail();
            vo.title = user.getTitle();
            vo.workPhone = user.getWorkPhone();
            result.add(vo);
        }
        return result;
    }

    /** The ids of the shared organizations. */
    public List<Long> queryOrgIds() {
        List<Long> result = new ArrayList<>();
        DaoSession session = session();
        if (session != null) {
            for (OrgRecord org : session.getOrgRecordDao().queryBuilder()
                    .where(OrgRecordDao.Properties.IsShare.eq(true)).list()) {
                result.add(org.getOrgId());
            }
        }
        return result;
    }

    /**
     * Matches uids across all stored shared users and yields one UserVo per matching row, so a
     * member stored under two organizations appears twice.
     */
    public List<UserVo> getUsersByIds(List<Long> uids) {
        DaoSession session = session();
        if (session == null || uids == null || uids.isEmpty()) {
            return new ArrayList<>();
        }
        return toUserVos(session.getShareUserDao().queryBuilder()
                .where(ShareUserDao.Properties.Uid.in(uids)).list());
    }

    /**
     * Narrows the same lookup to the given organizations. Both lists must be non-empty, otherwise
     * an empty list comes back without a query.
     */
    public List<UserVo> getUsersByIds(List<Long> orgIds, List<Long> uids) {
        DaoSession session = session();
        if (session == null || orgIds == null || orgIds.isEmpty() || uids == null || uids.isEmpty()) {
            return new ArrayList<>();
        }
        return toUserVos(session.getShareUserDao().queryBuilder()
                .where(ShareUserDao.Properties.OrgId.in(orgIds), ShareUserDao.Properties.Uid.in(uids)).list());
    }

    /**
     * Takes one row matching both ids, with no order set, or returns null when none matches.
     */
    private static ShareDepartment dept(DaoSession session, long orgId, long departmentId) {
        List<ShareDepartment> list = session.getShareDepartmentDao().queryBuilder()
                .where(ShareDepartmentDao.Properties.OrgId.eq(orgId),
                        ShareDepartmentDao.Properties.DepartmentId.eq(departmentId))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public BranchVo getDepartment(long orgId, long departmentId) {
        DaoSession session = session();
        ShareDepartment dept = session == null ? null : dept(session, orgId, departmentId);
        // BranchVo.setFromDb returns the object, so the conversion fits in one expression.
        return dept == null ? null : new BranchVo().setFromDb(dept);
    }

    public List<BranchVo> getDepartments(long orgId, List<Long> departmentIds) {
        List<BranchVo> result = new ArrayList<>();
        DaoSession session = session();
        if (session == null || departmentIds == null || departmentIds.isEmpty()) {
            return result;
        }
        // The result is sorted by the Sequence column, not by the order of departmentIds. Ids with
        // no row are simply absent.
        for (ShareDepartment dept : session.getShareDepartmentDao().queryBuilder()
                .where(ShareDepartmentDao.Properties.OrgId.eq(orgId),
                        ShareDepartmentDao.Properties.DepartmentId.in(departmentIds))
                .orderAsc(ShareDepartmentDao.Properties.Sequence).list()) {
            result.add(new BranchVo().setFromDb(dept));
        }
        return result;
    }

    /** The department and its parents, from the top of the organization down to the department. */
    public List<ShareDepartment> queryDeptParentInfos(long orgId, long departmentId) {
        List<ShareDepartment> result = new ArrayList<>();
        DaoSession session = session();
        ShareDepartment dept = session == null ? null : dept(session, orgId, departmentId);
        if (dept == null) {
            return result;
        }
        // Parents are fetched with one query per id, in the order stored in parentIds. Ids that
        // parseIds drops, or that have no row in this organization, are skipped. Example:
        // parentIds "1,5" for department 9 gives [1, 5, 9] when all three rows exist.
        for (long id : OrgStore.parseIds(dept.getParentIds())) {
            ShareDepartment parent = dept(session, orgId, id);
            if (parent != null) {
                result.add(parent);
            }
        }
        // The department itself is added last, after its parents.
        result.add(dept);
        return result;
    }

    public OrganizationVo queryOrgById(long orgId) {
        DaoSession session = session();
        OrgRecord record = session == null ? null : session.getOrgRecordDao().load(orgId);
        // Reuses OrgStore's conversion, so only the id and name are filled. The row is loaded by
        // key whether or not it is marked isShare.
        return record == null ? null : OrgStore.toOrganization(record);
    }
}
