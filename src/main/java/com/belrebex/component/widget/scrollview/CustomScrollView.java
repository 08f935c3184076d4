/*
 * ScrollView that calls a no-argument onScroll whenever its vertical scroll offset changes.
 */
package com.belrebex.component.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时回调 OnScrollListener.onScroll 的 ScrollView（如用于滚动时收起键盘）。
 */
public class CustomScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll();
    }

    private OnScrollListener onScrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only a change in y counts. The listener gets no offsets and can read getScrollY if it
        // needs them.
        if (onScrollListener != null && t != oldt) {
            onScrollListener.onScroll();
        }
    }
}
