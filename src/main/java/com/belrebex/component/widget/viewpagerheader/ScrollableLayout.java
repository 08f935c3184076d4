/*
 * Collapses and expands the first child by scrolling the whole layout vertically between 0 and the
 * header's height. onMeasure makes the layout that much taller than its given height, so the views
 * below still fill the space once the header is scrolled off. dispatchTouchEvent sees every
 * gesture before the children. Past the touch slop, it takes vertical moves for itself while
 * collapsing, or while expanding if the helper reports the current page at its top. scrollTo keeps
 * every scroll in range.
 */
package com.belrebex.component.widget.viewpagerheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 头部可随滚动收起的纵向布局：第一个子视图是头部，其余（标签栏、ViewPager 等）紧随其后。
 * 向上拖动时先收起头部，头部完全收起后才由当前页滚动；向下拖动时当前页回到顶部后再展开头部。
 * 当前页由 getHelper().setCurrentScrollableContainer 指定。
 */
public class ScrollableLayout extends LinearLayout {

    private final ViewPagerHeader helper = new ViewPagerHeader();
    private final int touchSlop;
    private View headView;
    /**
     * Header height from the last measure, and the largest scrollY that scrollTo allows.
     */
    private int maxScrollY;
    private float lastY;
    private float downY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ViewPagerHeader getHelper() {
        return helper;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            headView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (headView == null && getChildCount() > 0) {
            headView = getChildAt(0);
        }
        if (headView != null) {
            // Measured with an unspecified height so the header gets its full natural height, not
            // what is left of the parent's.
            measureChildWithMargins(headView, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxScrollY = headView.getMeasuredHeight();
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Example: 800 px available and a 300 px header give an exact 1100 px layout; scrolled
            // by 300 px, the children below the header fill the visible 800 px.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxScrollY, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy means the finger moved up since the last event.
                float dy = lastY - y;
                lastY = y;
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Collapsing needs no check on the page; expanding waits until the page itself
                    // is back at its top.
                    boolean collapse = dy > 0 && getScrollY() < maxScrollY;
                    boolean expand = dy < 0 && getScrollY() > 0 && helper.isTop();
                    if (collapse || expand) {
                        scrollBy(0, (int) dy);
                        // The children get a cancelled copy of this move so they drop their own
                        // scroll or press while the layout scrolls. Returning true keeps the
                        // original event from them.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including the scrollBy above, is clamped, so a large dy stops at 0 or at
        // the header height.
        super.scrollTo(x, Math.max(0, Math.min(y, maxScrollY)));
    }
}
