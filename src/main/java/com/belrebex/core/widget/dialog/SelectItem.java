package com.belrebex.core.widget.dialog;

/**
 * SelectDialog 的一项：id 与显示名。
 */
public class SelectItem {

    public long id;
    public String name;

    public SelectItem(long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
