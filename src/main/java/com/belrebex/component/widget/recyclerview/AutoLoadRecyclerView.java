/*
 * RecyclerView that asks its listener for more items when a downward scroll reaches the bottom.
 * The loading flag is set before loadMore runs, and allows one call until setLoading(false).
 * setHasMore(false) stops further calls.
 */
package com.belrebex.component.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 滚到最后一项时调用 OnLoadMoreListener.loadMore 的 RecyclerView。
 * setLoading(true) 期间不再触发；setHasMore(false) 后不再触发。
 */
public class AutoLoadRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void loadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean hasMore = true;

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Added alongside other scroll listeners, so outside code may add its own without
        // replacing this one.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Requiring dy > 0 skips layout passes and upward scrolls. canScrollVertically(1)
                // is false only at the bottom.
                if (dy > 0 && !canScrollVertically(1)) {
                    tryLoadMore();
                }
            }
        });
    }

    private void tryLoadMore() {
        if (loadMoreListener != null && !loading && hasMore) {
            // Set before the callback, so scroll events raised during loadMore cannot call it
            // again.
            loading = true;
            loadMoreListener.loadMore();
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
