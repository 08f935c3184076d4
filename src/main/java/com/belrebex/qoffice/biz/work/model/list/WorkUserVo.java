/*
 * Holds the personal header shown at the top of the work page: user id, role code, name, current
 * organisation and whether switching organisation is offered. It has plain accessors only.
 */
package com.belrebex.qoffice.biz.work.model.list;

/**
 * 工作页顶部的个人信息
 */
public class WorkUserVo {
    private String uid;
    /**
     * 1:企业管理员 2:部门管理员 3:普通成员
     */
    private int userType;
    private String name;
    private String currentOrg;
    /**
     * Defaults to false, so switching is not offered unless the flag is set.
     */
    private boolean canSelectOrg;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrentOrg() {
        return currentOrg;
    }

    public void setCurrentOrg(String currentOrg) {
        this.currentOrg = currentOrg;
    }

    /**
     * Follows the JavaBean boolean getter pattern, so bean-based tools see a property named
     * canSelectOrg.
     */
    public boolean isCanSelectOrg() {
        return canSelectOrg;
    }

    public void setCanSelectOrg(boolean canSelectOrg) {
        this.canSelectOrg = canSelectOrg;
    }
}
