/*
 * Carries the created schedule's type, fixed at construction and read through getType.
 */
package com.belrebex.core.eventbus;

/**
 * 新建日程完成，type 为日程种类。
 */
public class EventCreateSchedule {

    private int type;

    public EventCreateSchedule(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
