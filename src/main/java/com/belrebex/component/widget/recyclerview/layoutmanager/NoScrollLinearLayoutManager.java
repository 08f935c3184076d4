/*
 * Linear layout manager that reports it cannot scroll vertically.
 */
package com.belrebex.component.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 不能纵向滚动的 LinearLayoutManager，用于嵌在可滚动父容器里的列表。
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // RecyclerView then starts no vertical scroll, which leaves the gesture to a scrolling
        // parent.
        return false;
    }
}
