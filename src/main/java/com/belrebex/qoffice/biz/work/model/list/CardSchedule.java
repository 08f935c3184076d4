/*
 * Holds today's schedule card as a list of CardScheduleVo rows, each with a time text, a title and
 * the identifiers needed to open the item. The outer class only carries the list; every value is
 * set and read through plain accessors.
 */
package com.belrebex.qoffice.biz.work.model.list;

import java.util.List;

/**
 * 今日日程卡片
 */
public class CardSchedule {
    private List<CardScheduleVo> data;

    public List<CardScheduleVo> getData() {
        return data;
    }

    public void setData(List<CardScheduleVo> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing CardSchedule instance (outer.new
     * CardScheduleVo()).
     */
    public class CardScheduleVo {
        private String timeDesc;
        private String title;
        /**
         * Item id used with type; WorkbenchActionHelper.openWorkbench chooses a detail screen from
         * such a bid and a workbench type, e.g. type 3 opens a meeting detail.
         */
        private long bid;
        /**
         * 工作台类型(workbenchType)
         */
        private int type;
        /**
         * Free-form strings carried as given; nothing in this class parses them.
         */
        private String extra;
        private String extendedData;

        public String getTimeDesc() {
            return timeDesc;
        }

        public void setTimeDesc(String timeDesc) {
            this.timeDesc = timeDesc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getBid() {
            return bid;
        }

        public void setBid(long bid) {
            this.bid = bid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getExtendedData() {
            return extendedData;
        }

        public void setExtendedData(String extendedData) {
            this.extendedData = extendedData;
        }
    }
}
