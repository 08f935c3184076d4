/*
 * Keeps local remarks in the RemarkEntity table, keyed by org id and uid. Saving replaces any
 * existing rows for that pair with at most one row.
 */
package com.belrebex.qoffice.biz.persondetail.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.RemarkEntity;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.RemarkEntityDao;
import com.belrebex.core.util.RxSchedulers;

import java.util.List;

import io.reactivex.Observable;

/**
 * 我给别人写的备注（只存在本机，按组织和 uid 区分；非同事的 orgId 为 0）。
 */
public class RemarkManager {

    public static final int MAX_LENGTH = 240;

    /** 保存备注，空串删除备注；发出保存后的文字。 */
    public Observable<Object> setRemark(final long orgId, final String uid, final String text) {
        return Observable.fromCallable(() -> {
            String value = text == null ? "" : text;
            // Longer text is cut; for example, 300 characters keep the first 240. Length counts
            // UTF-16 units.
            if (value.length() > MAX_LENGTH) {
                value = value.substring(0, MAX_LENGTH);
            }
            DaoSession session = DbManager.getInstance().getDaoSession();
            // Without a session nothing is written, but the value is still emitted as if it had
            // been saved.
            if (session != null) {
                List<RemarkEntity> stored = session.getRemarkEntityDao().queryBuilder()
                        .where(RemarkEntityDao.Properties.OrgId.eq(orgId), RemarkEntityDao.Properties.Uid.eq(uid)).list();
                // All rows for the pair are deleted first, so duplicates collapse into the single
                // row inserted next.
                session.getRemarkEntityDao().deleteInTx(stored);
                if (!value.isEmpty()) {
                    session.getRemarkEntityDao().insert(new RemarkEntity(null, orgId, uid, value));
                }
            }
            return (Object) value;
        }).compose(RxSchedulers.applySchedulers());
    }
}
