/*
 * Describes one action on the selection screen; the sender sets only the fields that apply, and
 * the others stay null, false or 0.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import java.util.ArrayList;
import java.util.List;

/**
 * 选人页面的一次点击或勾选。
 */
public class EventSelectPerson {

    public UserVo userVo;
    public List<UserVo> userList;
    public ArrayList<UserVo> latestUserList;
    public BranchVo branchVo;
    public BranchVo selectBranch;
    public OrganizationVo orgVo;
    public long orgId;
    public long groupId;
    public long allBranchId;
    public List<Long> allBranchIdList;
    public boolean isAdd;
    public boolean isShare;
    /**
     * Each isClick flag marks which kind of entry was clicked.
     */
    public boolean isClickGroup;
    public boolean isClickFriend;
    public boolean isClickPhone;
    public boolean isClickCard;
    public boolean isClickLatestReceiver;
    /**
     * Each searchMore flag asks for more results in one result category.
     */
    public boolean searchMoreUser;
    public boolean searchMoreShareUser;
    public boolean searchMoreMobile;
    public boolean searchMoreRolodex;
    public boolean searchMoreTrib;
    public boolean searchMoreFriend;
    public boolean searchMoreDept;

    public EventSelectPerson() {
    }

    /**
     * Sets only userVo; every flag stays false and every list null.
     */
    public EventSelectPerson(UserVo userVo) {
        this.userVo = userVo;
    }
}
