/*
 * Holds the two lists returned together for new messages: the messages themselves and the contents
 * they point to. Both references are final, but the lists are stored as given, so their contents
 * can still change.
 */
package com.belrebex.qoffice.biz.circle.model.wrap;

import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;

import java.util.List;

/**
 * WorkCircle.getOrgUserNewMsg 的结果：消息和它们所在的动态。
 */
public class NewMsgWrapVO {
    private final List<WorkCircleNewMessage> newMsgs;
    private final List<WorkCircleContent> contentInfos;

    public NewMsgWrapVO(List<WorkCircleNewMessage> newMsgs, List<WorkCircleContent> contentInfos) {
        this.newMsgs = newMsgs;
        this.contentInfos = contentInfos;
    }

    public List<WorkCircleNewMessage> getNewMsgs() {
        return newMsgs;
    }

    public List<WorkCircleContent> getContentInfos() {
        return contentInfos;
    }
}
