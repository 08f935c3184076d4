/*
 * Adds an edge swipe-back gesture to screens that extend it, by watching touches in
 * dispatchTouchEvent before any view sees them. A press within 24 dp of the left edge starts
 * tracking. Once a move goes right beyond the touch slop and more than twice as far sideways as
 * vertically, the views get a cancel and the content view follows the finger. On release,
 * isSwipeBack decides from the distance, the content width and the speed whether to call
 * onBackPressed. Otherwise, and always on cancel, the content animates back over 150 ms.
 */
package com.belrebex.core.widget.swipeback;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.BasePresenter;

/**
 * 可右滑返回的页面：从屏幕左边缘按下并向右拖过屏宽三分之一（或快速右划）后松手，等同按返回键。
 * 拖动时页面内容跟手右移，未达到距离则弹回。
 */
public class SwipeBackActivity<P extends BasePresenter> extends AppBaseActivity<P> {

    /**
     * 从左边缘多宽以内按下才开始右滑返回，单位 dp。
     */
    private static final int EDGE_DP = 24;

    private float downX;
    private float downY;
    private long downTime;
    private boolean tracking;
    private boolean dragging;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                downTime = ev.getEventTime();
                // For example, density 2 means the press must land at raw x 48 px or less.
                tracking = downX <= EDGE_DP * getResources().getDisplayMetrics().density;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    float dx = ev.getRawX() - downX;
                    float dy = ev.getRawY() - downY;
                    int slop = ViewConfiguration.get(this).getScaledTouchSlop();
                    if (!dragging && dx > slop && Math.abs(dx) > Math.abs(dy) * 2) {
                        dragging = true;
                        // A copy turned into ACTION_CANCEL tells the views that the gesture they
                        // started has ended, so they stop acting on it.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (dragging) {
                        // Clamped at 0, so moving back past the start never shifts the content
                        // left.
                        getContentView().setTranslationX(Math.max(0, dx));
                        // Consumed, so the views get no moves while dragging.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    tracking = false;
                    float dx = ev.getRawX() - downX;
                    // At least 1 ms, which prevents a division by zero.
                    long duration = Math.max(1, ev.getEventTime() - downTime);
                    // Average speed in px/s, compared with four times the minimum fling velocity;
                    // for example, 300 px in 200 ms is 1500 px/s.
                    boolean fling = dx * 1000f / duration > ViewConfiguration.get(this).getScaledMinimumFlingVelocity() * 4;
                    // A cancel never goes back, however far the content was dragged.
                    boolean back = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && isSwipeBack(dx, getContentView().getWidth(), fling);
                    if (back) {
                        getContentView().setTranslationX(0);
                        onBackPressed();
                    } else {
                        getContentView().animate().translationX(0).setDuration(150).start();
                    }
                    return true;
                }
                // Gestures that never became a drag end tracking and are dispatched as usual.
                tracking = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private View getContentView() {
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * 右移距离超过宽度三分之一，或是一次足够快的右划。
     */
    static boolean isSwipeBack(float dx, int width, boolean fling) {
        // For example, with width 1080, dx 400 goes back, dx 300 goes back only as a fling, and dx
        // of 0 or less never does.
        return dx > 0 && (dx > width / 3f || fling);
    }
}
