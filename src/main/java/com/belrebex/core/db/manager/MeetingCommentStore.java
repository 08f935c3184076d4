/*
 * Caches meeting comments by meeting and type, and serves them back in pages. saveComments stamps
 * each entity with the meeting and type before writing. queryComments filters on the same two
 * columns through of() and pages by descending comment id. deleteComment removes one id within
 * that scope. All three go through dao(), which is null when no database is open, and then do
 * nothing.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.MeetingCommentEntity;
import com.belrebex.core.db.generator.MeetingCommentEntityDao;
import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.mapper.MeetInviteMapper;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 会议评论的本地缓存。同一会议、同一来源（type）的评论按评论 id 唯一。
 */
public class MeetingCommentStore {

    /** Comments that queryComments returns at most. */
    private static final int PAGE_SIZE = 20;

    private static MeetingCommentEntityDao dao() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        return session == null ? null : session.getMeetingCommentEntityDao();
    }

    /**
     * Scopes a query to one meeting and type. Callers may add further where conditions, which
     * greenDAO joins to these with AND.
     */
    private static QueryBuilder<MeetingCommentEntity> of(MeetingCommentEntityDao dao, long meetingId, int type) {
        return dao.queryBuilder().where(MeetingCommentEntityDao.Properties.MeetingId.eq(meetingId),
                MeetingCommentEntityDao.Properties.Type.eq(type));
    }

    /**
     * Emits one page of the cached comments, newest first: those older than beforeCommentId, or the
     * newest ones when beforeCommentId is 0. Emits nothing when no database is open.
     */
    public Observable<MeetCommentsVo> queryComments(long meetingId, long beforeCommentId, int type) {
        return Observable.create(emitter -> {
            MeetingCommentEntityDao dao = dao();
            if (dao != null) {
                QueryBuilder<MeetingCommentEntity> builder = of(dao, meetingId, type);
                // Pages by key rather than by offset: the caller passes the smallest comment id it
                // already shows. Example: with ids 1..50 cached, 0 returns 50 down to 31, and then
                // 31 returns 30 down to 11.
                if (beforeCommentId > 0) {
                    builder.where(MeetingCommentEntityDao.Properties.CommentId.lt(beforeCommentId));
                }
                List<MeetingComment> comments = new ArrayList<>();
                for (MeetingCommentEntity entity : builder.orderDesc(MeetingCommentEntityDao.Properties.CommentId)
                        .limit(PAGE_SIZE).list()) {
                    // Each cached entity is mapped to a MeetingComment through MeetInviteMapper
                    // before the page is wrapped.
                    comments.add(MeetInviteMapper.INSTANCE.attachmentDbToAce(entity));
                }
                // The two flags are fixed constants here. A page is emitted even when its list is
                // empty.
                emitter.onNext(new MeetCommentsVo(comments, true, false));
            }
            emitter.onComplete();
        });
    }

    /** Stores the comments under the meeting and type, replacing cached copies of the same ids. */
    public void saveComments(List<MeetingCommentEntity> comments, long meetingId, int type) {
        MeetingCommentEntityDao dao = dao();
        if (dao == null || comments == null || comments.isEmpty()) {
            return;
        }
        // Overwrites meetingId and type on the caller's own entities, whatever they held before,
        // so later queries scoped by of() find them.
        for (MeetingCommentEntity comment : comments) {
            comment.setMeetingId(meetingId);
            comment.setType(type);
        }
        // The whole batch is written in one transaction, replacing rows with the same key.
        dao.insertOrReplaceInTx(comments);
    }

    public void deleteComment(long meetingId, long commentId, int type) {
        MeetingCommentEntityDao dao = dao();
        if (dao != null) {
            of(dao, meetingId, type).where(MeetingCommentEntityDao.Properties.CommentId.eq(commentId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }
}
