/*
 * Keeps one organization in a static field, picked by id through AccountManager, and returns its
 * id, name and address, with 0 or an empty string when none is set.
 */
package com.belrebex.qoffice.biz.invoice.current;

import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

public class CurrentOrg {

    private static OrganizationVo currentOrg;

    public static void setCurrentOrg(long orgId) {
        // An id of 0 takes the account's current organization directly.
        if (orgId == 0L) {
            currentOrg = AccountManager.getInstance().getCurrentOrg();
            return;
        }
        currentOrg = AccountManager.getInstance().getOrgById(orgId);
        // An unknown id falls back to the current organization, so the field stays null only if
        // that lookup also returns null.
        if (currentOrg == null) {
            currentOrg = AccountManager.getInstance().getCurrentOrg();
        }
    }

    /**
     * Same as setCurrentOrg.
     */
    public static void setOrgId(long orgId) {
        setCurrentOrg(orgId);
    }

    public static long getId() {
        return currentOrg == null ? 0 : currentOrg.id;
    }

    public static String getName() {
        return currentOrg == null ? "" : currentOrg.name;
    }

    public static String getAddress() {
        return currentOrg == null ? "" : currentOrg.address;
    }
}
