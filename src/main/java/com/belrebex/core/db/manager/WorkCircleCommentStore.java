/*
 * Pages through the cached comments of one work-circle feed, ordered by comment id.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.WorkCircleCommentEntity;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.WorkCircleCommentEntityDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取工作圈动态的评论缓存（写入在 CircleDbStore）。
 */
public class WorkCircleCommentStore {

    /** At most limit comments of the feed after afterCommentId (0 for the first ones), oldest first. */
    public List<WorkCircleCommentEntity> queryComments(long feedId, long afterCommentId, int limit) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        // Without a session the result is an empty list, never null.
        if (session == null) {
            return new ArrayList<>();
        }
        QueryBuilder<WorkCircleCommentEntity> builder = session.getWorkCircleCommentEntityDao().queryBuilder()
                .where(WorkCircleCommentEntityDao.Properties.FeedId.eq(feedId));
        // A cursor of 0 or less adds no lower bound, so paging starts at the feed's smallest
        // comment id; otherwise only larger ids match. For example, afterCommentId 120 with limit
        // 20 returns up to 20 comments with ids from 121 upward.
        if (afterCommentId > 0) {
            builder.where(WorkCircleCommentEntityDao.Properties.CommentId.gt(afterCommentId));
        }
        return builder.orderAsc(WorkCircleCommentEntityDao.Properties.CommentId).limit(limit).list();
    }
}
