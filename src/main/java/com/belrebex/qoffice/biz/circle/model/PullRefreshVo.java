/*
 * Bundles one pull-to-refresh response: the newest feeds and the unread-message summary. The
 * setter stores the list reference as given, so the caller and this object share the same list.
 */
package com.belrebex.qoffice.biz.circle.model;

import java.util.List;

/**
 * 下拉刷新的结果：最新动态和未读消息（无未读时为 null）。
 */
public class PullRefreshVo {
    private NewMessageVO newMessageVO;
    private List<FeedVO> feedVOS;

    public NewMessageVO getNewMessageVO() {
        return newMessageVO;
    }

    public void setNewMessageVO(NewMessageVO newMessageVO) {
        this.newMessageVO = newMessageVO;
    }

    public List<FeedVO> getFeedVOS() {
        return feedVOS;
    }

    public void setFeedVOS(List<FeedVO> feedVOS) {
        this.feedVOS = feedVOS;
    }
}
