/*
 * Data point for the activation chart, built with the two-argument constructor or set field by
 * field; the empty constructor leaves count at 0 and dateDesc null.
 */
package com.belrebex.qoffice.biz.work.model.list;

/**
 * 激活图表中的一天：激活人数与日期描述
 */
public class CardActiveDesc {
    private int count;
    private String dateDesc;

    public CardActiveDesc() {
    }

    public CardActiveDesc(int count, String dateDesc) {
        this.count = count;
        this.dateDesc = dateDesc;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public void setDateDesc(String dateDesc) {
        this.dateDesc = dateDesc;
    }
}
