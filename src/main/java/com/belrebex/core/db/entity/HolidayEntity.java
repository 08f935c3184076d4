/*
 * Holds one holiday record as four plain fields with getters and setters and no logic.
 */
package com.belrebex.core.db.entity;

/**
 * 某一年的节假日，holidayId 为年份。
 */
public class HolidayEntity {

    /**
     * A boxed Long, so it is null after the no-argument constructor, and unboxing it in that state
     * throws NullPointerException.
     */
    private Long holidayId;
    private String holidayName;
    /**
     * Kept as raw text, and this class does not parse or check its format.
     */
    private String holidayTime;
    private String holidayDesc;

    public HolidayEntity() {
    }

    /**
     * Argument order matters, because the three String parameters can be swapped without a compile
     * error.
     */
    public HolidayEntity(Long holidayId, String holidayName, String holidayTime, String holidayDesc) {
        this.holidayId = holidayId;
        this.holidayName = holidayName;
        this.holidayTime = holidayTime;
        this.holidayDesc = holidayDesc;
    }

    public Long getHolidayId() {
        return holidayId;
    }

    public void setHolidayId(Long holidayId) {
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
