/*
 * Mutable pair of an index number and a display name for one hobby type.
 */
package com.belrebex.qoffice.biz.circle.model;

/**
 * 兴趣类型（序号和名称）。
 */
public class HobbyTagVO {
    private int index;
    private String name;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
