/*
 * Carries the change type as a public int.
 */
package com.belrebex.core.eventbus;

/**
 * 日程变化，type 为变化种类。
 */
public class EventUpdateSchedule {

    public int type;

    public EventUpdateSchedule(int type) {
        this.type = type;
    }
}
