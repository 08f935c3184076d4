/*
 * Public fields with no constructor: isSuccess starts false and orgList null.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import java.util.List;

/**
 * 组织架构加载完成。
 */
public class EventOrgLoaded {

    public boolean isSuccess;
    public List<OrgAndBranchVO> orgList;
}
