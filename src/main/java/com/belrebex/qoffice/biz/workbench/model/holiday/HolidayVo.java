/*
 * Holds one year's holiday record as four plain fields, which HolidayMapper copies to and from the
 * entity and protocol forms.
 */
package com.belrebex.qoffice.biz.workbench.model.holiday;

/**
 * 一年的节假日安排，holidayId 为年份。
 */
public class HolidayVo {

    /**
     * Holds the year, so at most one record per year is expected.
     */
    private long holidayId;
    private String holidayName;
    /**
     * Carried as an opaque string. Nothing here parses or checks its format.
     */
    private String holidayTime;
    private String holidayDesc;

    public long getHolidayId() {
        return holidayId;
    }

    public void setHolidayId(long holidayId) {
        this.holidayId = holidayId;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public String getHolidayTime() {
        return holidayTime;
    }

    public void setHolidayTime(String holidayTime) {
        this.holidayTime = holidayTime;
    }

    public String getHolidayDesc() {
        return holidayDesc;
    }

    public void setHolidayDesc(String holidayDesc) {
        this.holidayDesc = holidayDesc;
    }

}
