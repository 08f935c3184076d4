/*
 * Adds a gap of space pixels before every item except the first: to the left in horizontally
 * scrolling lists, and above it otherwise.
 */
package com.belrebex.component.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 相邻两项之间留 space 像素（第一项前不留）。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Covers position 0 and NO_POSITION (-1). With space 8, items 1, 2 and 3 each get 8 px and
        // item 0 gets none.
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager != null && manager.canScrollHorizontally()) {
            outRect.left = space;
        } else {
            // Also taken when no layout manager is set.
            outRect.top = space;
        }
    }
}
