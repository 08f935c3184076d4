/*
 * Moves the header by scrolling the whole layout between 0 and the header's measured height,
 * without resizing children. onInterceptTouchEvent takes over a gesture once it passes the touch
 * slop in a direction where the header can still move. onTouchEvent then scrolls by each move's
 * delta. The last child has the full layout height, so it fills the view once the header is
 * scrolled off.
 */
package com.belrebex.core.widget.headerviewpage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 竖排“头部 + 内容”的布局：手指上推时先把头部推出屏幕，再交给内容页滚动；下拉时内容页回到顶部后再拉出头部。
 * 内容页（setFragment 给出的 Fragment）实现 HeaderPage 时按它的 canScroll 判断。最后一个子 View 高度等于本布局高度。
 */
public class ViewPagerHeaderLayout extends LinearLayout {

    /**
     * Null when the fragment does not implement HeaderPage; the content then counts as already at
     * its top.
     */
    private HeaderPage page;
    private float lastY;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public ViewPagerHeaderLayout(Context context) {
        this(context, null);
    }

    public ViewPagerHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFragment(Fragment fragment) {
        page = fragment instanceof HeaderPage ? (HeaderPage) fragment : null;
        scrollTo(0, 0);
    }

    private int getHeaderHeight() {
        // A single child is treated as content only, so the scroll range is 0 and the header never
        // moves.
        return getChildCount() > 1 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            View content = getChildAt(getChildCount() - 1);
            // Runs after LinearLayout's own pass and re-measures the last child at exactly this
            // layout's size, so it keeps the full height even with the header above it.
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    /**
     * 按下后竖直移动 dy（负为上推）时，是否由本布局移动头部。
     */
    boolean shouldMoveHeader(float dy) {
        if (dy < 0) {
            return getScrollY() < getHeaderHeight();
        }
        // Pulling down moves the header only while it is partly hidden and the page cannot scroll
        // further up; otherwise the page scrolls first.
        boolean pageAtTop = page == null || !page.canScroll(-1);
        return dy > 0 && getScrollY() > 0 && pageAtTop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && shouldMoveHeader(dy)) {
                    dragging = true;
                    // Resets the reference so the first delta in onTouchEvent starts here and does
                    // not jump by the slop distance.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    // An upward finger move gives a negative dy and a larger scroll, clamped to 0
                    // through the header height: with a header of 200, scrollY 190 and dy -30, the
                    // result is 200.
                    int target = (int) Math.max(0, Math.min(getHeaderHeight(), getScrollY() - dy));
                    scrollTo(0, target);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
