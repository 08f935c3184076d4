/*
 * Reads organization keys through AccountManager and reloads them from the local key table when a
 * needed key is missing. refresh starts a contact sync.
 */
package com.belrebex.qoffice.app;

import com.belrebex.core.db.DbManager;
import com.belrebex.qoffice.biz.contacts.model.OrgKeyVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;

/**
 * 组织的密钥与组织数据的刷新。密钥由 AccountManager 保存（getOrgKeyManager / getEncryptManager
 * 同一个对象）。
 */
public class OrgManager {

    public byte[] getOrgKey(long orgId, int keyId) {
        return AccountManager.getInstance().getOrgKey(orgId, keyId);
    }

    /**
     * 加密消息带来的密钥序号：内存里没有的，从本地库重新载入该组织的密钥。
     */
    public void getOrgKey(long orgId, List<Integer> keyIds) {
        AccountManager account = AccountManager.getInstance();
        // Example: for ids [3, 7] where 3 is in memory and 7 is not, 7 triggers one reload of all
        // stored keys for the org and the loop stops. Null ids are skipped.
        for (Integer keyId : keyIds) {
            if (keyId != null && account.getOrgKey(orgId, keyId) == null) {
                List<OrgKeyVo> keys = DbManager.getInstance().getOrgKeyDao().query(orgId);
                if (keys != null && !keys.isEmpty()) {
                    account.addOrgKeys(orgId, keys);
                }
                // Stops after the first miss, since one query returns every stored key of that
                // org. An empty result adds nothing.
                return;
            }
        }
    }

    /**
     * 切换组织后重新拉取组织的部门与成员。
     */
    public void refresh() {
        AppContext.getInstance().getContactManager().syncContacts(false, null);
    }
}
