/*
 * The sender sets only the fields for the change it reports, so the others stay null, false or 0.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.im.model.MessageVo;
import java.util.List;

/**
 * 会话消息变化：新消息列表、删除、发送失败等。
 */
public class EventReceiveMessage {

    public String cid;
    public List<MessageVo> list;
    public boolean isInit;
    public boolean isAdd;
    public int addOldCounts;
    public boolean isFlat;
    public long deleteMid;
    public int errorCode;

    /**
     * Leaves cid null along with every other field.
     */
    public EventReceiveMessage() {
    }

    public EventReceiveMessage(String cid) {
        this.cid = cid;
    }
}
