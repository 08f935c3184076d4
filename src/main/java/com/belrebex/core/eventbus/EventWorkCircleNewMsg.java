/*
 * Carries the new-comment or like summary, fixed at construction and read through getNewMessageVO.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.circle.model.NewMessageVO;

/**
 * 工作圈有新的评论或点赞。
 */
public class EventWorkCircleNewMsg {

    private NewMessageVO newMessageVO;

    public EventWorkCircleNewMsg(NewMessageVO newMessageVO) {
        this.newMessageVO = newMessageVO;
    }

    public NewMessageVO getNewMessageVO() {
        return newMessageVO;
    }
}
