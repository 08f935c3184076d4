/*
 * Carries a department together with isNext for going down a level or isAdd for the check state.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import java.util.List;

/**
 * 选择部门：进入下级或勾选/取消部门。
 */
public class EventSelectBranch {

    public BranchVo branchVo;
    public boolean isNext;
    public boolean isAdd;
    public List<BranchVo> departmentList;
}
