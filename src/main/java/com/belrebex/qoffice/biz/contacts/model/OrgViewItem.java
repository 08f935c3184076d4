/*
 * One row of the org chart list, where type tells which of branchVo or userVo is filled.
 */
package com.belrebex.qoffice.biz.contacts.model;

/**
 * 组织架构列表里的一行：部门（branchVo）或人（userVo）。
 */
public class OrgViewItem {

    public static final int TYPE_BRANCH = 0;
    public static final int TYPE_USER = 1;

    public int type;
    public BranchVo branchVo;
    public UserVo userVo;

    /**
     * Leaves type at 0, which equals TYPE_BRANCH, with both references null.
     */
    public OrgViewItem() {
    }

    public OrgViewItem(BranchVo branchVo) {
        this.type = TYPE_BRANCH;
        this.branchVo = branchVo;
    }

    public OrgViewItem(UserVo userVo) {
        this.type = TYPE_USER;
        this.userVo = userVo;
    }
}
