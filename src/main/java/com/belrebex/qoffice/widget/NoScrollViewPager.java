/*
 * ViewPager with a flag that turns off touch paging. When the flag is set, both touch hooks return
 * false before reaching the superclass, so the pager never starts a drag, while code can still
 * change the page.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关掉手势翻页的 ViewPager：setNoScroll(true) 后只能由代码切页。
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits: when disabled, the superclass never sees the event, so it can't
        // intercept a swipe away from child views.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also declines the gesture, so touches aren't consumed while paging is
        // off.
        return !noScroll && super.onTouchEvent(ev);
    }
}
