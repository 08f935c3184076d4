/*
 * Describes one row of the meeting and reminder list as a type code, an optional time and an
 * optional list of items. Each constructor fixes which of these are set.
 */
package com.belrebex.qoffice.biz.workbench.model;

import java.util.List;

/**
 * 会议、提醒列表里的一行。TYPE_DAY 是某一天及它的各项；其余类型是列表的头、尾、空白占位等，
 * 只带时间或什么也不带。
 */
public class WorkBenchDayVO {

    /** 没有数据时的占位 */
    public static final int TYPE_EMPTY = 0;
    /** 一天的数据 */
    public static final int TYPE_DAY = 1;
    /** 列表头 */
    public static final int TYPE_HEAD = 2;
    /** 列表尾 */
    public static final int TYPE_TAIL = 3;
    /** 加载更多 */
    public static final int TYPE_MORE = 4;
    /** 某段时间（日或月）没有数据 */
    public static final int TYPE_NO_DATA = 5;

    private int type;
    /**
     * Defaults to 0 when the type-only constructor is used.
     */
    private long time;
    /**
     * Null for every row built without a list, so readers must check for TYPE_DAY before
     * iterating.
     */
    private List<WorkbenchDetailVo> details;

    /**
     * Leaves time at 0 and details null. Suitable for the head, tail, empty and more rows.
     */
    public WorkBenchDayVO(int type) {
        this.type = type;
    }

    /**
     * Sets a time without items, as for a day or month that has no data.
     */
    public WorkBenchDayVO(int type, long time) {
        this.type = type;
        this.time = time;
    }

    /**
     * Always produces a TYPE_DAY row. The list is stored as given, not copied.
     */
    public WorkBenchDayVO(long time, List<WorkbenchDetailVo> details) {
        this.type = TYPE_DAY;
        this.time = time;
        this.details = details;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public List<WorkbenchDetailVo> getDetails() {
        return details;
    }
}
