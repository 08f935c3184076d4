/*
 * Two public lists, departments and people, both null until the sender sets them.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import java.util.List;

/**
 * 组织架构查询结果：部门和人员。
 */
public class EventQueryOrgItems {

    public List<BranchVo> branchVoList;
    public List<UserVo> userVoList;
}
