/*
 * A vertical container with a text header above a content view supplied by the subclass, which
 * also reports through isReadyForPull whether the content is at its top. onInterceptTouchEvent
 * takes the gesture once a downward move passes the touch slop while the content is ready.
 * onTouchEvent then sizes the header to half the finger's travel and updates its hint text.
 * Releasing with the header at or beyond 56 dp enters the refreshing state, holds the header at
 * that height and calls the listener; otherwise the header collapses. While refreshing, touches
 * are either all kept from the content or all left to it, according to
 * disableScrollingWhileRefreshing, until onRefreshComplete clears the state.
 */
package com.belrebex.core.widget.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.sscy.R;

/**
 * 下拉刷新容器：上面一个提示头，下面是可滚动的内容 View。内容已在顶部时下拉拉出提示头，
 * 拉过一定高度松手即进入刷新并回调 OnRefreshListener；数据回来后调 onRefreshComplete 收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView headerView;
    protected final T refreshableView;
    /**
     * 56 dp in pixels; density 3 gives 168 px.
     */
    private final int threshold;
    private final int touchSlop;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean showIndicator = true;
    private boolean disableScrollingWhileRefreshing = true;
    private boolean needAutoSetSelection = true;
    private float downY;
    private boolean dragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (56 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextSize(13);
        headerView.setTextColor(getResources().getColor(R.color.c_gray4));
        // Starts at zero height, so nothing shows until a pull.
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context, attrs);
        // Zero height with weight 1 lets the content fill whatever space the header leaves.
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容是否已滚到顶部，可以开始下拉。
     */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * 提示头里是否显示方向箭头。
     */
    public void setShowIndicator(boolean show) {
        this.showIndicator = show;
    }

    /**
     * 刷新期间内容是否不可滚动。
     */
    public void setDisableScrollingWhileRefreshing(boolean disable) {
        this.disableScrollingWhileRefreshing = disable;
    }

    /**
     * 刷新结束后是否回到第一项。
     */
    public void setNeedAutoSetSelection(boolean need) {
        this.needAutoSetSelection = need;
    }

    /**
     * 刷新结束，收起提示头。两个参数保留调用方的语义（是否还有更多、是否有新数据），不影响收起。
     */
    public void onRefreshComplete(boolean hasMore, boolean changed) {
        refreshing = false;
        // refreshing is already false here, so collapsing also puts back the pull hint instead of
        // the loading text.
        setHeaderHeight(0);
        if (needAutoSetSelection) {
            scrollToFirst();
        }
    }

    protected void scrollToFirst() {
    }

    /**
     * The text depends on refreshing at the moment of the call, so refreshing must be set first
     * for the loading text to show.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
        if (refreshing) {
            headerView.setText(R.string.cw_loading);
        } else if (height >= threshold) {
            headerView.setText(indicator("↑") + getResources().getString(R.string.cw_release_to_refresh));
        } else {
            headerView.setText(indicator("↓") + getResources().getString(R.string.cw_pull_to_refresh));
        }
    }

    private String indicator(String arrow) {
        return showIndicator ? arrow + " " : "";
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            // True keeps every touch from the content while a refresh runs; false passes them all
            // through, and onTouchEvent makes the same choice.
            return disableScrollingWhileRefreshing;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward travel counts; upward drags, and drags while the content is
                // scrolled, stay with the child.
                if (ev.getY() - downY > touchSlop && isReadyForPull()) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        // Every other event is left to the content.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return disableScrollingWhileRefreshing;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claiming the press is what lets this view receive the following moves when no
                // child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || (ev.getY() - downY > touchSlop && isReadyForPull())) {
                    dragging = true;
                    // The header grows at half the finger's travel, so a 200 px drag gives 100 px;
                    // Math.max keeps it at 0 when the finger goes back above the start.
                    setHeaderHeight((int) Math.max(0, (ev.getY() - downY) / 2));
                }
                // Moves are consumed even before a drag is recognised.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With a threshold of 168, a 340 px drag (170 px header) refreshes and a 300
                    // px drag (150 px header) collapses; a cancel follows the same rule.
                    if (headerView.getLayoutParams().height >= threshold) {
                        refreshing = true;
                        // Holds the header at the threshold height and shows the loading text.
                        setHeaderHeight(threshold);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
