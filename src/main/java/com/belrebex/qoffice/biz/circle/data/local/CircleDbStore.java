/*
 * Reads and writes the cached work-circle feeds and comments through the DaoSession that DbManager
 * provides. Each method fetches the session first; when it is null, writes do nothing and queries
 * return an empty list. The delete methods first query the matching rows and then remove them in
 * one transaction, skipping that call when nothing matched. Feed queries and deletes are scoped by
 * org id, while comment queries and deletes are keyed by feed id alone.
 */
package com.belrebex.qoffice.biz.circle.data.local;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.WorkCircleCommentEntity;
import com.belrebex.core.db.entity.WorkCircleFeedEntity;
import com.belrebex.core.db.generator.WorkCircleCommentEntityDao;
import com.belrebex.core.db.generator.WorkCircleFeedEntityDao;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.qoffice.biz.circle.model.SimpleUser;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps no fields, and each call looks up the session DbManager holds at that moment.
 */
public class CircleDbStore {

    /**
     * A plain insert, unlike the insert-or-replace used by saveFeed.
     */
    public void insertFeed(WorkCircleFeedEntity feedEntity) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getFeedEntityDao().insert(feedEntity);
        }
    }

    /**
     * Removes the feeds of orgId whose ids appear in feedIds; ids with no cached row simply match
     * nothing.
     */
    public void deleteFeeds(long orgId, List<Long> feedIds) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            final List<WorkCircleFeedEntity> feedEntities = daoSession.getFeedEntityDao()
                    .queryBuilder()
                    .where(WorkCircleFeedEntityDao.Properties.OrgId.eq(orgId),
                            WorkCircleFeedEntityDao.Properties.FeedId.in(feedIds))
                    .build()
                    .list();
            if (CollectionUtils.isNotEmpty(feedEntities)) {
                daoSession.getFeedEntityDao()
                        .deleteInTx(feedEntities);
            }
        }
    }

    /**
     * Same as deleteFeeds for a single id. A row with that feed id cached under another org is
     * left in place.
     */
    public void deleteFeedById(long orgId, long feedId) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            final List<WorkCircleFeedEntity> feedEntities = daoSession.getFeedEntityDao()
                    .queryBuilder()
                    .where(WorkCircleFeedEntityDao.Properties.OrgId.eq(orgId),
                            WorkCircleFeedEntityDao.Properties.FeedId.eq(feedId))
                    .build()
                    .list();
            if (CollectionUtils.isNotEmpty(feedEntities)) {
                daoSession.getFeedEntityDao()
                        .deleteInTx(feedEntities);
            }
        }
    }

    /**
     * No org condition is applied, so comments are matched by feed id, plus comment id when one is
     * given.
     */
    public void deleteComments(long feedId, long commentId) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            final List<WorkCircleCommentEntity> commentEntities;
            // a comment id of -1 removes every comment of the feed
            if (commentId == -1) {
                commentEntities =
                        daoSession.getWorkCircleCommentEntityDao()
                                .queryBuilder()
                                .where(WorkCircleCommentEntityDao.Properties.FeedId.eq(feedId))
                                .build()
                                .list();
            } else {
                // Otherwise only the comment matching both ids is selected.
                commentEntities = daoSession.getWorkCircleCommentEntityDao()
                        .queryBuilder()
                        .where(WorkCircleCommentEntityDao.Properties.FeedId.eq(feedId),
                                WorkCircleCommentEntityDao.Properties.CommentId.eq(commentId))
                        .build()
                        .list();
            }
            if (CollectionUtils.isNotEmpty(commentEntities)) {
                daoSession.getWorkCircleCommentEntityDao()
                        .deleteInTx(commentEntities);
            }

        }
    }

    /**
     * Replaces any existing row with the same key, so re-saving a refreshed feed overwrites its
     * cached fields.
     */
    public void saveFeed(WorkCircleFeedEntity feedEntity) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getFeedEntityDao()
                    .insertOrReplace(feedEntity);
        }
    }

    public void saveComment(WorkCircleCommentEntity entity) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getWorkCircleCommentEntityDao()
                    .insertOrReplace(entity);
        }
    }

    /**
     * All entities are written in one transaction.
     */
    public void saveComments(List<WorkCircleCommentEntity> entities) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getWorkCircleCommentEntityDao()
                    .insertOrReplaceInTx(entities);
        }
    }

    /**
     * Pages backwards: ids strictly below lastId, newest first, at most count rows. For example,
     * lastId 100 with count 20 gives ids from 99 downward, and Integer.MAX_VALUE gives the newest
     * count rows. An empty or null uid means all users.
     */
    public List<WorkCircleFeedEntity> queryFeeds(long orgId, long lastId, String uid, int count) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            if (TextUtils.isEmpty(uid)) {
                return daoSession.getFeedEntityDao()
                        .queryBuilder()
                        .where(WorkCircleFeedEntityDao.Properties.OrgId.eq(orgId),
                                WorkCircleFeedEntityDao.Properties.FeedId.lt(lastId))
                        .orderDesc(WorkCircleFeedEntityDao.Properties.FeedId)
                        .limit(count)
                        .build()
                        .list();
            } else {
                // the Object cast selects the equality condition, not the String overload
                return daoSession.getFeedEntityDao()
                        .queryBuilder()
                        .where(WorkCircleFeedEntityDao.Properties.OrgId.eq(orgId),
                                WorkCircleFeedEntityDao.Properties.UserId.eq((Object) uid),
                                WorkCircleFeedEntityDao.Properties.FeedId.lt(lastId))
                        .orderDesc(WorkCircleFeedEntityDao.Properties.FeedId)
                        .limit(count)
                        .build()
                        .list();
            }
        }
        return Collections.emptyList();
    }

    /**
     * Pages forwards: comments of the feed with ids strictly above lastCommentId, oldest first, at
     * most count rows.
     */
    public List<WorkCircleCommentEntity> queryComments(long feedId, long lastCommentId, int count) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return daoSession.getWorkCircleCommentEntityDao()
                    .queryBuilder()
                    .where(WorkCircleCommentEntityDao.Properties.FeedId.eq(feedId),
                            WorkCircleCommentEntityDao.Properties.CommentId.gt(lastCommentId))
                    .orderAsc(WorkCircleCommentEntityDao.Properties.CommentId)
                    .limit(count)
                    .build()
                    .list();
        }
        return Collections.emptyList();
    }

    public void updateLike(long orgId, long feedId, boolean like) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            final WorkCircleFeedEntity feedEntity =
                    daoSession.getFeedEntityDao()
                            .queryBuilder()
                            .where(WorkCircleFeedEntityDao.Properties.OrgId.eq(orgId),
                                    WorkCircleFeedEntityDao.Properties.FeedId.eq(feedId))
                            .build()
                            .unique();
            // When no row of this org has the feed id, nothing is changed.
            if (feedEntity != null) {
                // A like adds one, an unlike takes one off; the count never goes below 0.
                feedEntity.setLikeNum(Math.max(0, feedEntity.getLikeNum() + (like ? 1 : -1)));
                // Like users are stored as a JSON list. A missing or empty value starts a new list
                // before the current user is appended (or, on an unlike, removed) and the list is
                // written back.
                List<SimpleUser> likeUsers = CommonUtils.fromJsonType(feedEntity.getLikeUsers(),
                        new TypeToken<List<SimpleUser>>() {
                        });
                if (CollectionUtils.isEmpty(likeUsers)) {
                    likeUsers = new ArrayList<>();
                }

                // Built from AccountManager's id and name. On an unlike, removal relies on
                // SimpleUser equality to find the earlier entry.
                SimpleUser currentUser = new SimpleUser(AccountManager.getInstance().getUserId(),
                        AccountManager.getInstance().getUserName());
                if (like) {
                    likeUsers.add(currentUser);
                } else {
                    likeUsers.remove(currentUser);
                }
                // The adjusted count and the like-user list are written back together in one
                // update.
                feedEntity.setLikeUsers(JsonUtils.toJson2(likeUsers));
                daoSession.getFeedEntityDao().update(feedEntity);
            }
        }
    }
}
