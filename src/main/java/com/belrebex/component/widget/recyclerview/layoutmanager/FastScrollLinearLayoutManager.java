/*
 * Linear layout manager whose smoothScrollToPosition runs a LinearSmoothScroller at a fixed 10 ms
 * per inch of travel.
 */
package com.belrebex.component.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * smoothScrollToPosition 滚得更快的 LinearLayoutManager（每英寸 10 毫秒，默认为 25）。
 */
public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    private static final float MILLIS_PER_INCH = 10f;

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel. At densityDpi 480 this is 10 / 480 ≈ 0.021, so
                // 1000 px take about 21 ms; a smaller MILLIS_PER_INCH scrolls faster.
                return MILLIS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
