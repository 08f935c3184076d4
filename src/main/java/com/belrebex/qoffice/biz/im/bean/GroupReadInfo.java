package com.belrebex.qoffice.biz.im.bean;

import com.belrebex.qoffice.biz.im.model.GroupMemberVo;

import java.util.List;

/**
 * Who has read one group message: the members other than the sender, each with isRead set, and
 * whether the server has more unread members than it listed.
 */
public class GroupReadInfo {

    public List<GroupMemberVo> members;
    public boolean hasMore;
}
