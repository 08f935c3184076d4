/*
 * Callbacks from the list presenter to the feed list screen: first-page and next-page results,
 * refresh or removal of a single row, the refreshing indicator, and the no-permission state.
 */
package com.belrebex.qoffice.biz.circle.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.circle.model.LoadedFeeds;
import com.belrebex.qoffice.biz.circle.model.PullRefreshVo;

/**
 * 工作圈动态列表页。
 */
public interface FeedListView extends BaseView {

    /** 第一页（下拉刷新）结果 */
    void showFeedList(PullRefreshVo pullRefreshVo);

    /** 上拉加载的下一页 */
    void appendFeeds(LoadedFeeds loadedFeeds);

    /** 某人的动态（第一页或下一页） */
    void showFeeds(LoadedFeeds loadedFeeds);

    void refreshItem(int index);

    /** 动态已删除（或已不存在），从列表去掉 */
    void removeComment(int feedIndex, long feedId);

    void showRefreshing();

    void hideRefreshing();

    /** 当前用户被屏蔽，不能使用工作圈 */
    void showNoPermission();
}
