/*
 * Reports one edited feed; delete tells receivers whether the feed was removed or only changed.
 * Both values are fixed at construction.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.circle.model.FeedVO;

/**
 * 工作圈动态被编辑或删除。
 */
public class EventCircleEdited {

    private FeedVO feedVO;
    private boolean delete;

    public EventCircleEdited(FeedVO feedVO, boolean delete) {
        this.feedVO = feedVO;
        this.delete = delete;
    }

    public FeedVO getFeedVO() {
        return feedVO;
    }

    public boolean isDelete() {
        return delete;
    }
}
