/*
 * Keeps a local greenDAO cache of vote rows, which the remote repository writes to and reads from.
 * Rows are split by VoteStatus: the status-1 group and the group of every other status, and each
 * list method takes a flag that chooses one of them. Every method first asks DbManager for a
 * DaoSession and does nothing when there is none.
 */
package com.belrebex.qoffice.biz.vote.data;

import android.os.Handler;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.VoteEntity;
import com.belrebex.core.db.generator.VoteEntityDao;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.qoffice.biz.vote.model.VoteVo;
import com.belrebex.qoffice.biz.vote.model.mapper.VoteMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class VoteLocalRepository {

    private Handler handler;

    public VoteLocalRepository(Handler handler) {
        this.handler = handler;
    }

    /**
     * insertOrReplace matches on the entity key, so an existing row for the vote is overwritten.
     */
    public void saveVote(final VoteEntity voteEntity) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (null == daoSession) {
            return;
        }
        daoSession.getVoteEntityDao().insertOrReplaceInTx(voteEntity);
    }

    /**
     * The flag true selects rows with VoteStatus 1 and false selects all other statuses. For
     * example, with cached status-1 ids 1, 2, 3, flag true and a new list with ids 2 and 4, rows 1
     * and 3 are deleted and rows 2 and 4 are then written.
     */
    public void replaceVotesByStatus(final boolean inProgress, final List<VoteEntity> voteEntitys) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (null == daoSession) {
            return;
        }

        List<Long> ids = new ArrayList<>();
        for (VoteEntity voteEntity : voteEntitys) {
            ids.add(voteEntity.getVoteId());
        }

        // drop the stored votes of this status that are missing from the new list
        daoSession.getVoteEntityDao().queryBuilder()
                .where(inProgress ? VoteEntityDao.Properties.VoteStatus.eq(1) : VoteEntityDao.Properties.VoteStatus.notEq(1),
                        VoteEntityDao.Properties.VoteId.notIn(ids))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // Rows that are still listed get overwritten with the fresh data and new ones are
        // inserted, whatever their status.
        saveVotes(voteEntitys);
    }

    public void saveVotes(final List<VoteEntity> voteEntitys) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (null == daoSession) {
            return;
        }
        daoSession.getVoteEntityDao().insertOrReplaceInTx(voteEntitys);
    }

    /**
     * The query runs on the subscribing thread and returns the chosen group newest first by
     * CreatedTime, as one list followed by completion. With no DaoSession the stream neither emits
     * nor completes.
     */
    public Observable<ArrayList<VoteVo>> loadVotes(boolean inProgress) {
        return Observable.create((ObservableEmitter<ArrayList<VoteVo>> emitter) -> {
            DaoSession daoSession = DbManager.getInstance().getDaoSession();
            if (null == daoSession) {
                return;
            }
            List<VoteEntity> list = null;
            if (inProgress) {
                list = daoSession.getVoteEntityDao()
                        .queryBuilder()
                        .where(VoteEntityDao.Properties.VoteStatus.eq(1))
                        .orderDesc(VoteEntityDao.Properties.CreatedTime)
                        .build()
                        .list();
            } else {
                list = daoSession.getVoteEntityDao()
                        .queryBuilder()
                        .where(VoteEntityDao.Properties.VoteStatus.notEq(1))
                        .orderDesc(VoteEntityDao.Properties.CreatedTime)
                        .build()
                        .list();
            }

            // An empty table still emits one list, mapped from an empty query result.
            emitter.onNext(VoteMapper.INSTANCE.voteEntitytoVos(list));
            emitter.onComplete();
        });
    }

    public void deleteVote(long voteId) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (null == daoSession) {
            return;
        }
        // The vote id is the DAO key here; if no row has that id, nothing changes.
        daoSession.getVoteEntityDao().deleteByKey(voteId);
    }

    /**
     * checkStatus 1 sets the user status only while it is still 0, checkStatus 2 sets it whatever
     * it was, and any other value or a vote that is not cached does nothing. For example, after
     * makeSelection stores status 2, a later detail load calling (id, 1, 1) leaves that 2
     * unchanged.
     */
    public void updateUserStatus(long voteId, int checkStatus, int status) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (null == daoSession) {
            return;
        }
        VoteEntity entity = daoSession.getVoteEntityDao().queryBuilder()
                .where(VoteEntityDao.Properties.VoteId.eq(voteId))
                .unique();

        if (entity != null) {
            if (checkStatus == 1) {
                if (entity.getUserStatus() == 0) {
                    entity.setUserStatus(status);
                    daoSession.getVoteEntityDao().update(entity);
                }
            } else if (checkStatus == 2) {
                entity.setUserStatus(status);
                daoSession.getVoteEntityDao().update(entity);
            }
        }
    }
}
