/*
 * Loads an organization's message encryption keys and copies each row's key id and key into an
 * OrgKeyVo. The list comes back in ascending key id order, and empty when no database is open.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.OrgKey;
import com.belrebex.core.db.generator.OrgKeyDao;
import com.belrebex.qoffice.biz.contacts.model.OrgKeyVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织的消息加密密钥。
 */
public class OrgKeyStore {

    /** The keys of the organization, in key id order. */
    public List<OrgKeyVo> query(long orgId) {
        List<OrgKeyVo> result = new ArrayList<>();
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null) {
            return result;
        }
        // Only the key id and the key are copied; other columns of the row are left out of the
        // returned objects.
        for (OrgKey key : session.getOrgKeyDao().queryBuilder()
                .where(OrgKeyDao.Properties.OrgId.eq(orgId))
                .orderAsc(OrgKeyDao.Properties.KeyId).list()) {
            OrgKeyVo vo = new OrgKeyVo();
            vo.setId(key.getKeyId());
            vo.setKey(key.getKey());
            result.add(vo);
        }
        return result;
    }
}
