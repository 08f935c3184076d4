package com.belrebex.pedometer.model;

/**
 * A lifetime total ready to show: the number text and its unit.
 */
public class TotalInfoVo {
    private final String showData;
    private final String unit;

    public TotalInfoVo(String showData, String unit) {
        this.showData = showData;
        this.unit = unit;
    }

    public String getShowData() {
        return showData;
    }

    public String getUnit() {
        return unit;
    }
}
