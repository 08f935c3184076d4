/*
 * Carries the read item's business id, fixed at construction.
 */
package com.belrebex.core.eventbus;

/**
 * 工作台的一项（会议邀请、团队日程、电话会议预约）已读，id 为该项的业务 id。
 */
public class EventWorkbenchRead {

    private long id;

    public EventWorkbenchRead(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
