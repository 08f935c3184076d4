/*
 * Starts a contact sync with false and no callback, the same call that OrgManager.refresh makes.
 */
package com.belrebex.qoffice.app;

/**
 * 组织架构（部门与人员）的增量同步，由通讯录管理完成。
 */
public class OrgStructManager {

    public void sync() {
        AppContext.getInstance().getContactManager().syncContacts(false, null);
    }
}
