/*
 * Draws a section header pinned over the top of a ListView. The view registers itself as its own
 * scroll listener, keeps any listener set by callers in outerListener and forwards every event to
 * it. On each scroll it asks the adapter for the header of the first visible item and measures and
 * lays that header out to the list width. dispatchDraw then paints it after the rows. An adapter
 * wrapped in HeaderViewListAdapter is unwrapped so that list header views do not hide the
 * pinned-header adapter.
 */
package com.belrebex.qoffice.biz.rolodex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 顶部固定显示当前分段标题的列表。适配器实现 PinnedHeaderAdapter 时，滚动中由它给出并配置
 * 标题视图；否则就是普通 ListView。
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    public interface PinnedHeaderAdapter {
        /** 位置 position（不含列表头）的分段标题视图，没有时为 null。 */
        View getPinnedHeaderView(int position, View convertView);
    }

    private View header;
    private boolean headerVisible;
    private OnScrollListener outerListener;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Registering through super bypasses the override below, which would otherwise store this
        // view as its own outer listener.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // A caller's listener is kept here instead of replacing this view's own, so the header
        // keeps updating while the caller still gets events.
        outerListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerListener != null) {
            outerListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // List header views are subtracted so the adapter gets its own positions. While a list
        // header is at the top the position is negative and the pinned header is hidden.
        updateHeader(firstVisibleItem - getHeaderViewsCount());
        if (outerListener != null) {
            outerListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void updateHeader(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof PinnedHeaderAdapter) || position < 0) {
            headerVisible = false;
            return;
        }
        // The previous header is passed back as convertView so the adapter can reuse it.
        header = ((PinnedHeaderAdapter) adapter).getPinnedHeaderView(position, header);
        headerVisible = header != null;
        if (headerVisible) {
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            // Width is forced to the list width and height is left unconstrained, so the header
            // takes its natural height and is laid out at the top-left.
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        // invalidate schedules a redraw so dispatchDraw shows or removes the header even when no
        // row changed.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && header != null) {
            // Drawn after super.dispatchDraw so it sits on top of the rows; the header is not a
            // child of this view and is painted only through drawChild.
            drawChild(canvas, header, getDrawingTime());
        }
    }
}
