/*
 * Wraps the pushed mail in a public field; receivers must handle null.
 */
package com.belrebex.core.eventbus;

import com.belrebex.mail.vo.MailBeanForIm;

/**
 * 收到新邮件推送，mail 可能为 null。
 */
public class EventMailPush {

    public MailBeanForIm mail;

    public EventMailPush(MailBeanForIm mail) {
        this.mail = mail;
    }
}
