/*
 * A RecyclerView that, once enablePull has been called and a PullHeader set, turns a downward drag
 * from the list top into header callbacks. The drag is anchored at the raw Y where the list is at
 * its top, either at the press or on the first move that finds it there. Positive distances from
 * that anchor go to onPull, with onStart before the first one, and those moves are consumed.
 * Lifting or cancelling after a pull calls onRelease. All other events get normal RecyclerView
 * handling.
 */
package com.belrebex.core.widget.pullrv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可下拉的 RecyclerView：enablePull 后，列表已在顶部时继续下拉，把下拉距离交给 PullHeader，松手时通知它。
 */
public class PullRecycleView extends RecyclerView {

    private boolean pullEnabled;
    private PullHeader pullHeader;
    /**
     * -1 means there is no anchor because the list was not at its top.
     */
    private float startY = -1;
    private boolean pulling;

    public PullRecycleView(Context context) {
        super(context);
    }

    public PullRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void enablePull() {
        pullEnabled = true;
    }

    public void setPullListener(PullHeader header) {
        this.pullHeader = header;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullEnabled || pullHeader == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // canScrollVertically(-1) is true while the list can still scroll up, meaning it
                // is not at its top.
                startY = canScrollVertically(-1) ? -1 : e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY < 0 && !canScrollVertically(-1)) {
                    startY = e.getRawY();
                }
                if (startY >= 0) {
                    // For example, an anchor at 300 and the finger at 420 give 120 px.
                    int distance = (int) (e.getRawY() - startY);
                    if (distance > 0) {
                        if (!pulling) {
                            pulling = true;
                            pullHeader.onStart();
                        }
                        pullHeader.onPull(distance);
                        return true;
                    } else if (pulling) {
                        pullHeader.onPull(0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the anchor so the next gesture starts fresh.
                startY = -1;
                if (pulling) {
                    pulling = false;
                    pullHeader.onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
