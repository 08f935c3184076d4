/*
 * Draws 1 px grid lines around RecyclerView items. getItemOffsets pads each item by spacing on
 * every side. onDraw runs beneath the item views and fills a rectangle one spacing larger than
 * each child, so only the padded ring stays visible.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.sscy.R;

public class CustomDivider extends RecyclerView.ItemDecoration {

    private int spacing = 1;
    private Paint paint;

    public CustomDivider(Context context){
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.c_gray2));
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            c.drawRect(left - spacing, top - spacing, child.getRight() + spacing, child.getBottom() + spacing, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items are each inset, so the line between two of them is 2 px wide.
        outRect.set(spacing, spacing, spacing, spacing);
    }

}
