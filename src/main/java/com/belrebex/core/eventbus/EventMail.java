/*
 * Only type is set by the constructor; uid and isFlagged are filled in by the sender.
 */
package com.belrebex.core.eventbus;

/**
 * 邮件状态变化，type 为变化种类，uid 为邮件 uid。
 */
public class EventMail {

    public int type;
    public String uid;
    public boolean isFlagged;

    public EventMail(int type) {
        this.type = type;
    }
}
