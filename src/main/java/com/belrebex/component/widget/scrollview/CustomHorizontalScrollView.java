/*
 * HorizontalScrollView that calls a no-argument onScroll whenever its horizontal scroll offset
 * changes.
 */
package com.belrebex.component.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动时回调 OnScrollListener.onScroll 的 HorizontalScrollView。
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        void onScroll();
    }

    private OnScrollListener onScrollListener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only a change in x counts, so a vertical-only change is ignored. The listener gets no
        // offsets and can read getScrollX itself.
        if (onScrollListener != null && l != oldl) {
            onScrollListener.onScroll();
        }
    }
}
