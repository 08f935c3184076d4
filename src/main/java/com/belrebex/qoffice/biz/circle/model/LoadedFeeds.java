/*
 * One page of loaded posts, plus an end flag that is true when no further page follows. end
 * defaults to false.
 */
package com.belrebex.qoffice.biz.circle.model;

import java.util.List;

/**
 * 一页动态；end 表示后面没有更多。
 */
public class LoadedFeeds {
    private List<FeedVO> feedVOS;
    private boolean end;

    public List<FeedVO> getFeedVOS() {
        return feedVOS;
    }

    public void setFeedVOS(List<FeedVO> feedVOS) {
        this.feedVOS = feedVOS;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
