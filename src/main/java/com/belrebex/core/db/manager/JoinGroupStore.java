/*
 * Caches join-group applications in the local database. save and saveAll write them, replacing the
 * row of the same group and applicant; remove deletes one by group and applicant; observeAll reads
 * the whole table on subscription. Every method looks up the session itself and skips its work, or
 * yields an empty list, when no database is open.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.JoinGroupEntity;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.JoinGroupEntityDao;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 入群申请的存取。同一个群同一个申请人只有一行。
 */
public class JoinGroupStore {

    /** Emits every stored application, newest first, when subscribed. */
    public Observable<List<JoinGroupEntity>> observeAll() {
        // fromCallable runs the query once per subscription, so each subscriber sees the table as
        // it is at that moment.
        return Observable.fromCallable(() -> {
            DaoSession session = DbManager.getInstance().getDaoSession();
            if (session == null) {
                return new ArrayList<JoinGroupEntity>();
            }
            return session.getJoinGroupEntityDao().queryBuilder()
                    .orderDesc(JoinGroupEntityDao.Properties.CreateTime).list();
        });
    }

    /** Inserts the application or replaces the stored one of the same group and applicant. */
    public void save(JoinGroupEntity join) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null && join != null) {
            session.getJoinGroupEntityDao().insertOrReplace(join);
        }
    }

    public void saveAll(List<JoinGroupEntity> joins) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        // insertOrReplaceInTx writes the whole list in one transaction. A null or empty list is
        // skipped, so no empty transaction is opened.
        if (session != null && joins != null && !joins.isEmpty()) {
            session.getJoinGroupEntityDao().insertOrReplaceInTx(joins);
        }
    }

    public void remove(long groupId, String uid) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null && uid != null) {
            // Deletes through a query rather than by key, so no entity has to be loaded first.
            // Entities already cached in the session are not detached by this call.
            session.getJoinGroupEntityDao().queryBuilder()
                    .where(JoinGroupEntityDao.Properties.GroupId.eq(groupId),
                            JoinGroupEntityDao.Properties.Uid.eq(uid))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }
}
