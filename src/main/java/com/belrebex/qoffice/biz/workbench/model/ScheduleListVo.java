/*
 * Wraps one notice-list row as a type code plus an untyped payload. Readers must cast data
 * according to type.
 */
package com.belrebex.qoffice.biz.workbench.model;

/**
 * 通知列表的一行。type 1 是日期头，data 为 Pair（当天条数, 当天 0 点）；type 2 是一条通知，
 * data 为 WorkbenchDetailVo；type 4 是没有通知的月份，data 为该月 1 日 0 点。
 */
public class ScheduleListVo {

    public static final int TYPE_DATE = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_MONTH = 4;

    private int type;
    /**
     * Holds a Pair, a WorkbenchDetailVo or a time, depending on type. Nothing here checks that the
     * two agree.
     */
    private Object data;

    /**
     * The no-argument constructor leaves type 0 and data null until the setters run.
     */
    public ScheduleListVo() {
    }

    public ScheduleListVo(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
