/*
 * Bundles a new message with its conversation type, title, unread count and the at, reply and
 * security flags.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.im.model.MessageVo;

/**
 * 收到一条新消息的通知内容。
 */
public class EventPushMessage {

    public int conversationType;
    public MessageVo messageVo;
    public String title;
    public int unreadCount;
    public boolean isAt;
    public boolean isReply;
    public boolean isSecurity;
}
