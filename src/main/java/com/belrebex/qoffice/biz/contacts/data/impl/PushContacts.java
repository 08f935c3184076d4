/*
 * Receives contact-change pushes and handles all three kinds the same way, by starting a fresh
 * contact sync through the contact manager. The org, department, version and user lists carried by
 * the push are not read.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.protocol.contacts.ContactsInterface;
import com.belrebex.protocol.contacts.OrgDepartmentUser;
import com.belrebex.qoffice.app.AppContext;

import java.util.ArrayList;

/**
 * 服务端推来的通讯录变化（组织 / 部门的版本变了、部门成员变了、共享通讯录变了）：重新同步通讯录，
 * 同步结束时会发 EventOrgLoaded。
 */
public class PushContacts extends ContactsInterface {

    @Override
    protected void notifyOrg(long orgId, long departmentId, int version) {
        resync();
    }

    @Override
    protected void notifyOrgUsers(long orgId, long departmentId, ArrayList<OrgDepartmentUser> userList) {
        resync();
    }

    @Override
    protected void notifyShareOrgUsers(long orgId, String shareKey, ArrayList<OrgDepartmentUser> userList) {
        resync();
    }

    /**
     * Every push starts its own sync call, so a burst of pushes issues one sync call per push.
     */
    private void resync() {
        AppContext.getInstance().getContactManager().syncContacts(false, null);
    }
}
