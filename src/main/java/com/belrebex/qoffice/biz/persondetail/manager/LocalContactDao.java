/*
 * Two lookups on the ContactEntity table, each returning the first exact match on one column. A
 * null argument or a missing database session gives null.
 */
package com.belrebex.qoffice.biz.persondetail.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.ContactEntity;
import com.belrebex.core.db.generator.ContactEntityDao;
import com.belrebex.core.db.generator.DaoSession;

import java.util.List;

/**
 * 本机缓存的联系人（ContactEntity：uid、姓名、手机、单位），按 uid 或手机查一条。
 */
public class LocalContactDao {

    public ContactEntity getByUid(String uid) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null || uid == null) {
            return null;
        }
        // If several rows share the uid, only one is returned, in the query's default order.
        List<ContactEntity> list = session.getContactEntityDao().queryBuilder()
                .where(ContactEntityDao.Properties.Uid.eq(uid)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public ContactEntity getByPhone(String phone) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null || phone == null) {
            return null;
        }
        // The phone is compared exactly as given, so its formatting must match the stored value,
        // spaces included.
        List<ContactEntity> list = session.getContactEntityDao().queryBuilder()
                .where(ContactEntityDao.Properties.Phone.eq(phone)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }
}
