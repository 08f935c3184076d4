/*
 * Stores and reads comment rows through the DbManager greenDAO session, keyed by resourceId and
 * business. Writes are posted to the supplied Handler so they run on its thread. queryComments
 * runs on the caller's thread, and loadCommentsVo runs its query when the Observable is
 * subscribed. Each method fetches the session anew and treats a null session as no database:
 * writes are skipped, saveComment reports an error, queryComments returns null and loadCommentsVo
 * emits an error.
 */
package com.belrebex.qoffice.biz.task.store;

import android.os.Handler;

import com.belrebex.component.util.ThreadUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.CommentEntityDao;
import com.belrebex.core.db.generator.CommentEntity;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.mapper.MeetInviteMapper;

import io.reactivex.Observable;

import java.util.List;

public class CommentRepository {

    private Handler handler;

    public CommentRepository(Handler handler) {
        this.handler = handler;
    }

    public void saveComment(CommentEntity entity, DataCallback<Void> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DbManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getCommentEntityDao().insert(entity);
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(null);
                        }
                    });
                } else {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The failure is reported as code -1 with an empty message.
                            callback.onException(-1, "");
                        }
                    });
                }
            }
        });
    }

    public void replaceComments(final List<CommentEntity> entities, final long resourceId, final int business) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DbManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    CommentEntityDao dao = daoSession.getCommentEntityDao();
                    // Removes every stored comment for this resource and business before
                    // inserting, so earlier rows for that pair do not survive alongside the new
                    // set.
                    dao.queryBuilder().where(CommentEntityDao.Properties.ResourceId.eq(resourceId), CommentEntityDao.Properties.Business.eq(business)).buildDelete().executeDeleteWithoutDetachingEntities();
                    // The bulk delete leaves deleted entities in the session's identity cache;
                    // clearing it stops later loads from returning those cached objects.
                    daoSession.clear();
                    for (CommentEntity entity : entities) {
                        // Each entity's business is set to the given value before insert; its
                        // resourceId is used as the entity already carries it.
                        entity.setBusiness(business);
                        dao.insert(entity);
                    }
                }
            }
        });
    }

    public void deleteComments(final long commentId, final long resourceId, final int business) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DbManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getCommentEntityDao().queryBuilder().where(CommentEntityDao.Properties.CommentId.eq(commentId), CommentEntityDao.Properties.ResourceId.eq(resourceId), CommentEntityDao.Properties.Business.eq(business)).buildDelete().executeDeleteWithoutDetachingEntities();
                    // Clearing follows the bulk delete for the same cache reason as in
                    // replaceComments.
                    daoSession.clear();
                }
            }
        });
    }

    public List<CommentEntity> queryComments(final long resourceId, final long commentId, final int business) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Returns at most 20 rows whose commentId is strictly greater than the given one,
            // lowest SortKey first. Passing 0 covers every positive commentId, still capped at 20.
            return daoSession.getCommentEntityDao().queryBuilder().where(CommentEntityDao.Properties.ResourceId.eq(resourceId), CommentEntityDao.Properties.CommentId.gt(commentId), CommentEntityDao.Properties.Business.eq(business)).orderAsc(CommentEntityDao.Properties.SortKey).limit(20).build().list();
        } else {
            return null;
        }
    }


    public Observable<MeetCommentsVo> loadCommentsVo(long resourceId, long commentId, int business) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Only commentId 0 reads the database; any other commentId yields an Observable that
            // completes with no items.
            if (commentId == 0) {
                return Observable.<List<CommentEntity>>create(emitter -> {
                    // Unlike queryComments, this takes 20 rows ordered by highest SortKey first. A
                    // null list emits nothing and the stream just completes.
                    List<CommentEntity> fromDb = daoSession.getCommentEntityDao().queryBuilder().where(CommentEntityDao.Properties.ResourceId.eq(resourceId), CommentEntityDao.Properties.CommentId.gt(commentId), CommentEntityDao.Properties.Business.eq(business)).orderDesc(CommentEntityDao.Properties.SortKey).limit(20).list();
                    if (fromDb != null) {
                        emitter.onNext(fromDb);
                    }
                    emitter.onComplete();
                }).map(MeetInviteMapper.INSTANCE::attachmentDbToAces).map(list -> new MeetCommentsVo(list, true, false));
            } else {
                return Observable.empty();
            }

        } else {
            return Observable.error(new RuntimeException());
        }
    }

}
