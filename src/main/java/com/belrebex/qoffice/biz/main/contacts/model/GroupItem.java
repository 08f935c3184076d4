/*
 * Only type is set by the constructor; size and groupVo stay 0 and null until the caller fills
 * them.
 */
package com.belrebex.qoffice.biz.main.contacts.model;

import com.belrebex.qoffice.biz.im.model.GroupVo;

/**
 * 群列表的一行：11 发起群聊，33 组织群标题，22 组织群，55 其他群标题，44 其他群。标题行带群数。
 */
public class GroupItem {

    public int type;
    public int size;
    public GroupVo groupVo;

    public GroupItem(int type) {
        this.type = type;
    }
}
