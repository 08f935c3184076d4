/*
 * Reads and removes organization rows. OrgRecord rows carry an isShare flag: queryOrg reads the
 * shared ones, hasUpdateEnd checks the user's own ones, and getMyOrgEmail loads one by id. delOrgs
 * also removes the members, department links and departments of those organizations in one
 * transaction. toOrganization and parseIds are package-level helpers that ShareContactStore
 * reuses.
 */
package com.belrebex.core.db.manager;

import android.text.TextUtils;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.DepartmentUserDao;
import com.belrebex.core.db.generator.DeptRecordDao;
import com.belrebex.core.db.generator.OrgRecord;
import com.belrebex.core.db.generator.OrgRecordDao;
import com.belrebex.core.db.generator.User2Dao;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织（OrgRecord）的存取。
 */
public class OrgStore {

    /**
     * Copies only the id and name; other OrgRecord columns are not carried over.
     */
    static OrganizationVo toOrganization(OrgRecord record) {
        OrganizationVo vo = new OrganizationVo();
        vo.id = record.getOrgId();
        vo.name = record.getOrgName();
        return vo;
    }

    /** The numbers of a comma-separated id list such as "1,12,30"; other entries are skipped. */
    static List<Long> parseIds(String ids) {
        List<Long> result = new ArrayList<>();
        if (TextUtils.isEmpty(ids)) {
            return result;
        }
        // Entries are trimmed and kept only when they are all digits. Example: " 1, x,,12 ,-3"
        // gives [1, 12], because x and -3 fail the digit test and the empty entry is skipped. A
        // digit run too long for a long passes the test, so parseLong then throws
        // NumberFormatException.
        for (String id : ids.split(",")) {
            id = id.trim();
            if (!id.isEmpty() && TextUtils.isDigitsOnly(id)) {
                result.add(Long.parseLong(id));
            }
        }
        return result;
    }

    /** The shared organizations. */
    public List<OrganizationVo> queryOrg() {
        List<OrganizationVo> result = new ArrayList<>();
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null) {
            for (OrgRecord record : session.getOrgRecordDao().queryBuilder()
                    .where(OrgRecordDao.Properties.IsShare.eq(true)).list()) {
                result.add(toOrganization(record));
            }
        }
        return result;
    }

    /** The user's mail address in the organization, or null. */
    public String getMyOrgEmail(long orgId) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        OrgRecord record = session == null ? null : session.getOrgRecordDao().load(orgId);
        return record == null ? null : record.getEmail();
    }

    /** Removes the organizations together with their members and departments. */
    public void delOrgs(List<Long> orgIds) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null || orgIds == null || orgIds.isEmpty()) {
            return;
        }
        // runInTx makes the four deletes one unit. If any of them throws, none stay applied, so
        // members and departments are never left behind without their organization.
        session.runInTx(() -> {
            session.getOrgRecordDao().deleteByKeyInTx(orgIds);
            // Rows are matched by their OrgId column with IN over orgIds and deleted without being
            // loaded.
            session.getUser2Dao().queryBuilder().where(User2Dao.Properties.OrgId.in(orgIds))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            session.getDepartmentUserDao().queryBuilder().where(DepartmentUserDao.Properties.OrgId.in(orgIds))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            session.getDeptRecordDao().queryBuilder().where(DeptRecordDao.Properties.OrgId.in(orgIds))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        });
    }

    /** Whether every one of the user's own organizations has been synchronized at least once. */
    public boolean hasUpdateEnd() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null) {
            return false;
        }
        List<OrgRecord> orgs = session.getOrgRecordDao().queryBuilder()
                .where(OrgRecordDao.Properties.IsShare.eq(false)).list();
        // No own organization at all counts as not synchronized, so the answer is false rather
        // than a vacuous true.
        if (orgs.isEmpty()) {
            return false;
        }
        for (OrgRecord org : orgs) {
            // A version of 0 or below means never synchronized. Example: versions 3 and 0 give
            // false; versions 3 and 1 give true.
            if (org.getVersion() <= 0) {
                return false;
            }
        }
        return true;
    }
}
