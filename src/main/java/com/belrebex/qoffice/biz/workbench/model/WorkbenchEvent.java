/*
 * Holds one week-view day split into three periods. Index 0 is the morning, 1 the afternoon and 2
 * the evening. The getters return the live arrays, which WorkbenchMapper.convertToWeekData
 * increments in place.
 */
package com.belrebex.qoffice.biz.workbench.model;

/**
 * 周视图一列（一天）的统计，按上午、下午、晚上三段：各段的条数、未拒绝的条数、有无未读，
 * 以及当天的节日或排班名称。
 */
public class WorkbenchEvent {

    /**
     * Fixed length 3. Any period index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    private final int[] totalCount = new int[3];
    private final int[] noRejectCount = new int[3];
    private final boolean[] hasUnread = new boolean[3];
    private String festival;

    public int[] getTotalCount() {
        return totalCount;
    }

    public int[] getNoRejectCount() {
        return noRejectCount;
    }

    public boolean[] getHasUnread() {
        return hasUnread;
    }

    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }
}
