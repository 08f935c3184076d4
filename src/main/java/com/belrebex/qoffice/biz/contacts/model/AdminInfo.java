/*
 * Converts between the protocol's AdminCacheInfo and this model. Both directions copy the roles
 * and department-id lists and turn null lists into empty ones. modifyInfo is not read from or
 * written to AdminCacheInfo, so it keeps its default of true after conversion.
 */
package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.protocol.orgadmin.AdminCacheInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织的一位管理员：uid、姓名、手机、角色（0 超级管理员，2 组织管理员，3 部门管理员，5 老板……）
 * 和所管部门。AccountManager 以 JSON 缓存 orgId → 管理员列表。
 */
public class AdminInfo {

    private String uid;
    private String userName;
    private String mobile;
    private List<Integer> roles;
    private List<Long> deptIds;
    /**
     * 能否改组织信息（如管理部门），同 OrganizationVo.modifyInfo 默认为 true
     */
    public boolean modifyInfo = true;

    /**
     * Leaves roles and deptIds null; toAdminCacheInfo turns them into empty lists.
     */
    public AdminInfo() {
    }

    public AdminInfo(AdminCacheInfo info) {
        this.uid = info.getUid();
        this.userName = info.getUsername();
        this.mobile = info.getMobile();
        // Copies, so later changes to the protocol object's lists do not reach this object.
        this.roles = info.getRoles() == null ? new ArrayList<Integer>() : new ArrayList<>(info.getRoles());
        this.deptIds = info.getDeptIds() == null ? new ArrayList<Long>() : new ArrayList<>(info.getDeptIds());
    }

    public AdminCacheInfo toAdminCacheInfo() {
        AdminCacheInfo info = new AdminCacheInfo();
        info.setUid(uid);
        info.setUsername(userName);
        info.setMobile(mobile);
        info.setRoles(roles == null ? new ArrayList<Integer>() : new ArrayList<>(roles));
        info.setDeptIds(deptIds == null ? new ArrayList<Long>() : new ArrayList<>(deptIds));
        // The single role field takes the first entry. Example: roles [3, 2] gives role 3, while
        // an empty or null list leaves role unset.
        if (roles != null && !roles.isEmpty()) {
            info.setRole(roles.get(0));
        }
        return info;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the live list, which is null when set that way or built with the no-arg constructor.
     */
    public List<Integer> getRoles() {
        return roles;
    }

    public void setRoles(List<Integer> roles) {
        this.roles = roles;
    }

    public List<Long> getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(List<Long> deptIds) {
        this.deptIds = deptIds;
    }
}
