/*
 * A ScrollView that takes over a gesture only when it is a single-finger drag that is at least as
 * vertical as it is horizontal. It records where the finger went down. On each move it declines to
 * intercept if more than one finger is down or the drag has gone farther sideways than vertically,
 * leaving those events to the child; otherwise the usual ScrollView decision applies.
 */
package com.belrebex.core.widget.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 包着邮件正文 WebView 的竖向滚动容器。竖向拖动由本容器滚动，其余手势（横向、缩放）照常交给子 View。
 */
public class NonLockingScrollView extends ScrollView {

    private float downX;
    private float downY;

    public NonLockingScrollView(Context context) {
        super(context);
    }

    public NonLockingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, moving from (0,0) to (30,10) stays with the child, while moving to
                // (10,30) goes to the ScrollView.
                if (ev.getPointerCount() > 1 || Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
