/*
 * Keeps the last China Mobile info in preferences under a per-organization key, and the
 * server-info lists in the database through the AppCenterRepository. Reading China Mobile info
 * never returns null. Server-info saves are queued on the repository's handler, so a read right
 * after a save may still return the earlier rows.
 */
package com.belrebex.qoffice.biz.enterpriseserve.service.cache;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.qoffice.biz.enterpriseserve.model.ChinaMobileInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;

public class EnterpriseServiceCache {

    private static EnterpriseServiceCache instance = null;

    /**
     * The unlocked test avoids locking once the instance exists, and the test inside the lock
     * keeps racing first calls from creating two instances.
     */
    public static EnterpriseServiceCache getInstance() {
        if (instance == null) {
            synchronized (EnterpriseServiceCache.class) {
                if (instance == null) {
                    instance = new EnterpriseServiceCache();
                }
            }
        }
        return instance;
    }

    private EnterpriseServiceCache() {

    }

    public ChinaMobileInfoVO getCachedChinaMobileInfo() {
        // The key is a fixed prefix plus the current org id, so org 42 gives "chinamobileinfo_42".
        // A missing entry yields an empty VO.
        ChinaMobileInfoVO cachedInfo = (ChinaMobileInfoVO) PreferenceManager.getInstance().getObject("chinamobileinfo_" + AccountManager.getInstance().getCurrentOrgId(), ChinaMobileInfoVO.class);
        if (cachedInfo == null) {
            cachedInfo = new ChinaMobileInfoVO();
        }
        return cachedInfo;
    }

    public EntServerInfoVO getCachedServerInfo() {
        // Reads run synchronously on the caller's thread.
        return DbManager.getInstance().getAppCenterRepository().getServerInfo();
    }

    public void saveChinaMobileInfo(ChinaMobileInfoVO info) {
        PreferenceManager.getInstance().putObject("chinamobileinfo_" + AccountManager.getInstance().getCurrentOrgId(), info);
    }

    public void saveServerInfo(EntServerInfoVO info) {
        DbManager.getInstance().getAppCenterRepository().saveServerInfo(info);
    }
}
