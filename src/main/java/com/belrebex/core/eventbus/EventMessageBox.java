/*
 * Carries the message that triggers the refresh in a public field.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.im.model.MessageVo;

/**
 * 消息盒子需要刷新。
 */
public class EventMessageBox {

    public MessageVo messageVo;

    public EventMessageBox(MessageVo messageVo) {
        this.messageVo = messageVo;
    }
}
