/*
 * A grid layout manager that reports it cannot scroll vertically, so the list leaves vertical
 * scrolling to its parent.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 不自己滚动的网格布局，用在外层已可滚动的页面里（所有格子一次排开）。
 */
public class NoScrollGridLayoutManager extends GridLayoutManager {

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
