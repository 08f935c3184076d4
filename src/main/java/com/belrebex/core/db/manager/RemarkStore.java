package com.belrebex.core.db.manager;

import android.os.Handler;
import android.os.Looper;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.RemarkEntity;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.RemarkEntityDao;
import com.belrebex.core.util.DataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 给别人写的备注。
 */
public class RemarkStore {

    private final Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Reads run on handler's thread; results are delivered on the main thread. */
    public RemarkStore(Handler handler) {
        this.handler = handler;
    }

    /** Delivers the remarks stored for the user in the organization (orgId 0 for non-colleagues). */
    public void get(long orgId, String uid, DataCallback<List<RemarkEntity>> callback) {
        handler.post(() -> {
            DaoSession session = DbManager.getInstance().getDaoSession();
            List<RemarkEntity> result = session == null || uid == null ? new ArrayList<>()
                    : session.getRemarkEntityDao().queryBuilder()
                    .where(RemarkEntityDao.Properties.OrgId.eq(orgId), RemarkEntityDao.Properties.Uid.eq(uid))
                    .list();
            mainHandler.post(() -> callback.onDataReceived(result));
        });
    }
}
