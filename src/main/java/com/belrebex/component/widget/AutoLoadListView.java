/*
 * ListView that asks its listener for more rows once the last row is visible. The scroll listener
 * set up in the constructor checks on every scroll callback and calls tryLoadMore. tryLoadMore
 * sets the loading flag before calling onLoadMore. After appending data, the caller must call
 * setLoading(false), or no later load fires.
 */
package com.belrebex.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚到底部时调用 OnLoadMoreListener.onLoadMore 的 ListView。
 * 触发后进入加载状态，调用方取回数据后 setLoading(false) 才会再次触发。
 */
public class AutoLoadListView extends ListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    private boolean loading;

    public AutoLoadListView(Context context) {
        this(context, null);
    }

    public AutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This takes the view's single OnScrollListener slot. A later setOnScrollListener call
        // from outside replaces it and ends auto-loading.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 10, 5 visible, 15 in total gives 15 >= 15, so it
                // triggers. The totalItemCount check keeps an empty list from firing.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    tryLoadMore();
                }
            }
        });
    }

    private void tryLoadMore() {
        // Scroll callbacks keep coming while the last row stays visible. The flag limits this to
        // one call until setLoading(false).
        if (loadMoreListener != null && !loading) {
            // Set before the callback runs, so a scroll event raised during onLoadMore cannot call
            // it again.
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
