/*
 * Carries the raw incoming-call push text in one public field.
 */
package com.belrebex.core.eventbus;

/**
 * 来电推送到达，在解析来电信息之前发出。
 */
public class EventBeforeCall {

    public String msg;

    public EventBeforeCall(String msg) {
        this.msg = msg;
    }
}
