/*
 * Exposes the contacts module's organization data to other modules through the router's
 * organization interface. Login state, the current org and avatars come from the account manager,
 * and a user's departments come from the contact manager. Each call reads live state, so nothing
 * is cached here.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.router.BaseRouterModule;
import com.belrebex.router.ModuleApi;
import com.belrebex.router.RouterApis;
import com.belrebex.router.model.DepartmentInfo;
import com.belrebex.router.model.OrgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录给别的模块（计步等）的组织信息：当前组织、组织头像、我所在的部门。
 */
public class PublicContactManager extends BaseRouterModule implements RouterApis.OrgApi {

    /**
     * Tells the router which interface this module serves, so lookups of the organization
     * interface reach this class.
     */
    @Override
    public Class<? extends ModuleApi> getClazz() {
        return RouterApis.OrgApi.class;
    }

    @Override
    public long getCurrentOrgId() {
        return AccountManager.getInstance().getCurrentOrgId();
    }

    @Override
    public String getOrgAvatar(long orgId) {
        return AccountManager.getInstance().getOrgAvatar(orgId);
    }

    @Override
    public boolean isLogin() {
        return AccountManager.getInstance().isLoggedIn();
    }

    @Override
    public OrgInfo getCurrentOrgInfo() {
        OrganizationVo org = AccountManager.getInstance().getCurrentOrg();
        // With no current organization, callers get null rather than an empty OrgInfo.
        if (org == null) {
            return null;
        }
        return new OrgInfo(org.id, org.name, AccountManager.getInstance().getOrgAvatar(org.id));
    }

    @Override
    public List<DepartmentInfo> queryMyDepartments(long userId, long orgId) {
        // Copies each BranchVo into the router's DepartmentInfo, so callers of this method get
        // only router model types; an empty lookup gives an empty list.
        List<DepartmentInfo> result = new ArrayList<>();
        for (BranchVo branch : AppContext.getInstance().getContactManager().queryMyDepartments(orgId, userId)) {
            result.add(new DepartmentInfo(branch.orgId, branch.departmentId, branch.name));
        }
        return result;
    }
}
