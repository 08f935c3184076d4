/*
 * Plain bean with no checks: a new instance has a null dateDesc and a count of 0 until its setters
 * are called.
 */
package com.belrebex.qoffice.biz.work.widget;

/**
 * 折线图上的一个点：日期描述与数值
 */
public class ActiveChartData {
    private String dateDesc;
    private int count;

    public String getDateDesc() {
        return dateDesc;
    }

    public void setDateDesc(String dateDesc) {
        this.dateDesc = dateDesc;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
