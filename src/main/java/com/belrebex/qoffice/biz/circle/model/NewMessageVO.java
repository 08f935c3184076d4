/*
 * Pairs an unread count with the last sender for the banner above the feed list; both values are
 * set through plain setters with no checks.
 */
package com.belrebex.qoffice.biz.circle.model;

/**
 * 未读消息条数和最近一条的发送人，显示在动态列表顶部。
 */
public class NewMessageVO {
    private int newMsgCount;
    private SimpleUser lastUser;

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public SimpleUser getLastUser() {
        return lastUser;
    }

    public void setLastUser(SimpleUser lastUser) {
        this.lastUser = lastUser;
    }
}
