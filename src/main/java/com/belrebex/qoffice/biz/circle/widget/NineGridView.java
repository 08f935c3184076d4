/*
 * Lays out the adapter's views as square cells in rows of three. setAdapter replaces all children
 * and asks for a new layout. onMeasure works out the cell size from the width and measures each
 * child to it exactly, and onLayout places the children by row and column using the same cellSize
 * rule.
 */
package com.belrebex.qoffice.biz.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 动态里的图片：一张时显示成大一些的方图，多张时每行三张、最多九张。
 */
public class NineGridView extends ViewGroup {
    private static final int COLUMNS = 3;
    private int gap;
    private NineGridAdapter adapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four density-independent pixels: on a density-2 screen, gap is 8 px.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
        }
        requestLayout();
    }

    public NineGridAdapter getAdapter() {
        return adapter;
    }

    private int cellSize(int width) {
        if (getChildCount() == 1) {
            // A single image gets two thirds of the width: 200 px when the width is 300.
            return width * 2 / 3;
        }
        // With width 300 and gap 8: (300 - 16) / 3 = 94 px per cell.
        return (width - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // With no children or no width, the view takes no height; the height spec is never read.
        if (count == 0 || width == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rounds up to whole rows: 5 images give (5 + 2) / 3 = 2 rows, so the height is 2*94 + 8 =
        // 196 px.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the laid-out width, so cells match what onMeasure sized as long as the width is
        // unchanged.
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            // Child positions are measured from this view's own left and top edges.
            int left = column * (cell + gap);
            int top = row * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
