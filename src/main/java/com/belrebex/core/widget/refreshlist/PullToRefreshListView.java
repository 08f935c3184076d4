/*
 * Supplies a ListView with id android.R.id.list as the pullable content. It is ready to pull when
 * it is empty, or when its first item is visible with its top at or below the top padding. After a
 * refresh, the base class calls scrollToFirst, which selects position 0.
 */
package com.belrebex.core.widget.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新的 ListView（用于往前翻历史）。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        // An empty list is always ready.
        if (list.getCount() == 0) {
            return true;
        }
        // The first row must sit fully at the padding, not just be partly visible.
        return list.getFirstVisiblePosition() == 0 && list.getChildCount() > 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected void scrollToFirst() {
        getRefreshableView().setSelection(0);
    }
}
