/*
 * Reuses ContactManager's behaviour for shared contact directories but overrides the two reads
 * used for browsing. Child departments come from the ShareDepartment table and department members
 * from ShareUser. queryOrgItemsSync returns both for one node.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.core.db.entity.ShareDepartment;
import com.belrebex.core.db.entity.ShareUser;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.ShareDepartmentDao;
import com.belrebex.core.db.generator.ShareUserDao;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享通讯录（别的组织共享给我看的）：部门和成员读 ShareDepartment / ShareUser 表，其余同
 * ContactManager。
 */
public class ShareContactManager extends ContactManager {

    @Override
    protected EventQueryOrgItems queryOrgItemsSync(long orgId, long departmentId) {
        EventQueryOrgItems items = new EventQueryOrgItems();
        items.branchVoList = childBranches(orgId, departmentId);
        items.userVoList = new ArrayList<>();
        // session() may return null, in which case only the child departments are returned.
        DaoSession session = session();
        if (session != null && departmentId != 0) {
            for (ShareUser user : session.getShareUserDao().queryBuilder()
                    .where(ShareUserDao.Properties.OrgId.eq(orgId), ShareUserDao.Properties.DepartmentId.eq(departmentId))
                    .list()) {
                // Each member gets only this one department in departmentIds. isLogin takes the
                // row's active flag.
                UserVo vo = new UserVo(user.getUid(), user.getName());
                vo.orgId = orgId;
                vo.departmentId = departmentId;
                vo.departmentIds = new ArrayList<>();
                vo.departmentIds.add(departmentId);
                vo.pinyin = user.getPinyin();
                vo.mobile = user.getMobile();
                vo.email = user.getEmail();
                vo.title = user.getTitle();
                vo.workPhone = user.getWorkPhone();
                vo.isLogin = user.getIsActive();
                items.userVoList.add(vo);
            }
        }
        return items;
    }

    @Override
    protected List<BranchVo> childBranches(long orgId, long parentId) {
        List<BranchVo> result = new ArrayList<>();
        DaoSession session = session();
        if (session == null) {
            return result;
        }
        for (ShareDepartment dept : session.getShareDepartmentDao().queryBuilder()
                .where(ShareDepartmentDao.Properties.OrgId.eq(orgId), ShareDepartmentDao.Properties.ParentId.eq(parentId))
                .orderAsc(ShareDepartmentDao.Properties.Sequence).list()) {
            result.add(new BranchVo().setFromDb(dept));
        }
        return result;
    }
}
