/*
 * Draws a thin gray line above every list row. getItemOffsets reserves 1 dp above each item.
 * onDraw, which runs before the items are drawn, paints a full-width line into that gap at the top
 * edge of each attached child.
 */
package com.belrebex.qoffice.biz.persondetail.adapter;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.sscy.R;

public class RecycleDivider extends RecyclerView.ItemDecoration {
    private Activity activity;
    private Paint paint;

    public RecycleDivider(Activity context) {
        this.activity = context;
        paint = new Paint();
        // The stroke width matches the 1 dp offset, so the line fills the gap it was given.
        paint.setStrokeWidth(CommonUtils.dipToPx(context, 1));
        paint.setColor(context.getResources().getColor(R.color.c_gray2));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = CommonUtils.dipToPx(activity,1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Subtracting the top margin places the line above the margin as well. Start and end
            // share one y, so the line is horizontal.
            int top = child.getTop() - layoutParams.topMargin;
            int bottom = top;
            c.drawLine(0, top, parent.getWidth(), bottom, paint);
        }
    }
}
