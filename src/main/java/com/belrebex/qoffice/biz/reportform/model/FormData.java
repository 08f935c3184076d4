package com.belrebex.qoffice.biz.reportform.model;

/**
 * One value of a chart series: the column's name and its number.
 */
public class FormData {

    private final String label;
    private final double value;

    public FormData(String label, double value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public double getValue() {
        return value;
    }
}
