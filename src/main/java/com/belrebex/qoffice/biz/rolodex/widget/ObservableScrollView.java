/*
 * Forwards a ScrollView's vertical scroll offset and touch phases to one ScrollCallbacks listener.
 * Each scroll change reports the new top offset and a finger down reports onScrollBegin. Each move
 * asks to hide the keyboard, and up or cancel reports onScrollEnd. With no callbacks set it
 * behaves as a plain ScrollView.
 */
package com.belrebex.qoffice.biz.rolodex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 报告滚动位置和手指按下 / 抬起的 ScrollView（名片编辑页的头图视差用）。
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollCallbacks {
        void onScrollChanged(int scrollY);

        void onScrollEnd();

        void onScrollBegin();

        void hideKeyboardOnScroll();
    }

    /**
     * Holds one listener at a time; setCallbacks replaces the previous one, and null turns
     * reporting off.
     */
    private ScrollCallbacks callbacks;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 可滚动内容的总高度（computeVerticalScrollRange 的公开入口）。 */
    public int getVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    public void setCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            // t is the new vertical offset in pixels; the horizontal values are ignored.
            callbacks.onScrollChanged(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    callbacks.onScrollBegin();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // This fires for every move event, so hideKeyboardOnScroll must be cheap to
                    // repeat.
                    callbacks.hideKeyboardOnScroll();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    callbacks.onScrollEnd();
                    break;
                default:
                    break;
            }
        }
        // The callbacks never consume the event, so ScrollView still handles it and decides the
        // return value.
        return super.onTouchEvent(ev);
    }
}
