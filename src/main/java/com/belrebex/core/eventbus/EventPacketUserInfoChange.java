/*
 * Records the sending page as an int set at construction.
 */
package com.belrebex.core.eventbus;

/**
 * 红包用户信息变了，from 为发出页面（1 记录页，2 详情页）。
 */
public class EventPacketUserInfoChange {

    public int from;

    public EventPacketUserInfoChange(int from) {
        this.from = from;
    }
}
