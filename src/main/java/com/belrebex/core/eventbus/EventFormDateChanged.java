/*
 * Carries the newly chosen report date, fixed at construction.
 */
package com.belrebex.core.eventbus;

/**
 * 报表选择的日期变了（毫秒时间）。
 */
public class EventFormDateChanged {

    private long date;

    public EventFormDateChanged(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }
}
