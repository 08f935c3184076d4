/*
 * Stub OrgApi for debug builds that answers every call with fixed values instead of real
 * organization data. The user always counts as logged in, and the one organization and its one
 * department share the same id and name. The arguments passed to the query methods are ignored.
 */
package com.belrebex.pedometer.debug.router;

import com.belrebex.router.BaseRouterModule;
import com.belrebex.router.ModuleApi;
import com.belrebex.router.RouterApis;
import com.belrebex.router.model.DepartmentInfo;
import com.belrebex.router.model.OrgInfo;

import java.util.ArrayList;
import java.util.List;

public class DebugAccountRouter extends BaseRouterModule implements RouterApis.OrgApi {

    @Override
    public Class<? extends ModuleApi> getClazz() {
        return RouterApis.OrgApi.class;
    }

    @Override
    public long getCurrentOrgId() {
        return 0;
    }

    @Override
    public OrgInfo getCurrentOrgInfo() {
        return new OrgInfo(57171554250L, "示例企业（测试）", null);
    }

    @Override
    public String getOrgAvatar(long orgId) {
        return null;
    }

    @Override
    public List<DepartmentInfo> queryMyDepartments(long orgId, long accountId) {
        List<DepartmentInfo> list = new ArrayList<>();
        list.add(new DepartmentInfo(57171554250L, 0, "示例企业（测试）"));
        return list;
    }

    @Override
    public boolean isLogin() {
        return true;
    }
}
