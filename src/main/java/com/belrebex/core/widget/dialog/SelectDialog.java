package com.belrebex.core.widget.dialog;

import android.content.Context;

import java.util.List;

/**
 * 单选列表，id 等于 selectedId 的一项以选中色显示。
 */
public class SelectDialog extends ListDialog {

    public SelectDialog(Context context, List<SelectItem> items, long selectedId) {
        super(context, items);
        for (SelectItem item : items) {
            if (item.id == selectedId) {
                setSelectedItem(item.name);
            }
        }
    }
}
