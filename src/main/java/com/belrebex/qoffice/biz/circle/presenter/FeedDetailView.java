/*
 * Callbacks from the detail presenter to its screen: one for the loaded feed, several for comment
 * paging, like changes and comment changes, and two for a feed that is gone.
 */
package com.belrebex.qoffice.biz.circle.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.circle.model.FeedVO;

/**
 * 动态详情页。
 */
public interface FeedDetailView extends BaseView {

    void showFeed(FeedVO feed);

    /** 动态已被删除，打不开 */
    void onFeedNotFound();

    /** 评论已加载，hasMore 表示还有下一批 */
    void showHasMore(boolean hasMore);

    /** 从提醒进入时加载的评论，to 是被提醒评论的位置（-1 为没有） */
    void showCommentsFrom(boolean hasMore, int to);

    void refreshLike(int position);

    void onFeedDeleted();

    /** 评论已发表；skipped 表示中间有别人的新评论没加载 */
    void showCommentAdded(boolean skipped);

    void removeComment(int position);
}
