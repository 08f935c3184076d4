/*
 * Carries who may see a camera inside one organisation, as lists of department ids and user ids,
 * with partVisible telling a restricted camera from an unrestricted one.
 */
package com.belrebex.qoffice.biz.qianliyan.model;

import java.io.Serializable;
import java.util.List;

/**
 * 谁能看一个摄像头：机构里的部门和人员。都为空时全机构可见。
 */
public class CameraPowerVO implements Serializable {
    private long orgId;
    private List<Long> deptId;
    private List<Long> userId;

    /**
     * 只对部分部门或人员可见。
     */
    public boolean partVisible() {
        // A null list and an empty list count the same, so deptId [] with userId null returns
        // false.
        return (deptId != null && !deptId.isEmpty()) || (userId != null && !userId.isEmpty());
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public List<Long> getDeptId() {
        return deptId;
    }

    public void setDeptId(List<Long> deptId) {
        this.deptId = deptId;
    }

    public List<Long> getUserId() {
        return userId;
    }

    public void setUserId(List<Long> userId) {
        this.userId = userId;
    }
}
