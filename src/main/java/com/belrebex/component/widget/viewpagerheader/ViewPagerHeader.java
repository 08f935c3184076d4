/*
 * Holds the page that ScrollableLayout currently scrolls with and answers whether its scrollable
 * view is at the top. ScrollableLayout asks this before it expands the header. The page is swapped
 * with setCurrentScrollableContainer.
 */
package com.belrebex.component.widget.viewpagerheader;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * ScrollableLayout 的辅助：记住当前页的可滚动视图，判断它是否已滚到顶部。
 * 页面（如 Fragment）实现 ScrollChild 提供自己的可滚动视图。
 */
public class ViewPagerHeader {

    public interface ScrollChild {
        View getScrollableView();
    }

    private ScrollChild current;

    public void setCurrentScrollableContainer(ScrollChild child) {
        this.current = child;
    }

    public View getScrollableView() {
        return current == null ? null : current.getScrollableView();
    }

    /**
     * 当前可滚动视图已在顶部（或没有可滚动视图）时为 true。
     */
    public boolean isTop() {
        View view = getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager manager = ((RecyclerView) view).getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager linear = (LinearLayoutManager) manager;
                // With a LinearLayoutManager, top means item 0 is first visible and its top edge
                // is not above the list's top padding. A first position of -1 (no items) also
                // reaches that check, where a missing item 0 counts as top.
                int first = linear.findFirstVisibleItemPosition();
                if (first > 0) {
                    return false;
                }
                View firstChild = linear.findViewByPosition(0);
                return firstChild == null || firstChild.getTop() >= view.getPaddingTop();
            }
            // Other layout managers, lists, scroll views and any other view count as top when they
            // cannot scroll further upward.
            return !view.canScrollVertically(-1);
        }
        if (view instanceof AbsListView || view instanceof ScrollView) {
            return !view.canScrollVertically(-1);
        }
        return !view.canScrollVertically(-1);
    }
}
