/*
 * Reads and writes single-chat conversation settings through the current DaoSession. Each method
 * fetches the session anew; with no session, loadAll returns an empty list and both writes do
 * nothing.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊会话的设置（置顶、免打扰等），键为会话 cid（Single.name）。
 */
public class SingleStore {

    public List<Single> loadAll() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        return session == null ? new ArrayList<>() : session.getSingleDao().loadAll();
    }

    /** Inserts the setting or replaces the stored one with the same cid. */
    public void save(Single single) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null && single != null) {
            session.getSingleDao().insertOrReplace(single);
        }
    }

    public void saveAll(List<Single> singles) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null && singles != null && !singles.isEmpty()) {
            // Null or empty lists are skipped; otherwise all rows go in one transaction, each
            // replacing any stored row with the same key.
            session.getSingleDao().insertOrReplaceInTx(singles);
        }
    }
}
