/*
 * Reads and writes group rows through the session that DbManager holds, turning GroupVo objects
 * into stored entities with getFromDb and back with setFromDb. Each method fetches the session
 * anew and does nothing, or returns an empty list, when no database is open.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.GroupEntity;
import com.belrebex.core.db.generator.GroupEntityDao;
import com.belrebex.qoffice.biz.im.model.GroupVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 群资料的存取，键为群 id。
 */
public class GroupStore {

    /** Inserts the group or replaces its stored row. */
    public void saveGroup(GroupVo group) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null && group != null) {
            // A second save of the same group id overwrites the stored row rather than adding
            // another.
            session.getGroupEntityDao().insertOrReplace(group.getFromDb());
        }
    }

    /** The groups tied to this department of the organization. */
    public List<GroupVo> loadByDepartment(long orgId, long departmentId) {
        List<GroupVo> result = new ArrayList<>();
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null) {
            // A fresh empty list, not null, so callers can iterate without a null check.
            return result;
        }
        // Both conditions must hold, so a department id that two organizations share only matches
        // rows of orgId.
        List<GroupEntity> entities = session.getGroupEntityDao().queryBuilder()
                .where(GroupEntityDao.Properties.OrgId.eq(orgId),
                        GroupEntityDao.Properties.DepartmentId.eq(departmentId))
                .list();
        for (GroupEntity entity : entities) {
            GroupVo vo = new GroupVo();
            vo.setFromDb(entity);
            result.add(vo);
        }
        return result;
    }
}
