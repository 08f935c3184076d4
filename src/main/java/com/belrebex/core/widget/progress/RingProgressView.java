/*
 * A spinner that draws a 90-degree arc and rotates it while the view is shown. A Runnable moves
 * the start angle forward 8 degrees, requests a redraw, and reposts itself every 16 ms for as long
 * as isShown is true. Visibility changes restart the loop and detaching cancels it. onDraw insets
 * the arc by half the stroke width so the stroke stays inside the view.
 */
package com.belrebex.core.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 转圈的等待环：显示时一段弧线不停旋转（如电话会议里等待对方接通）。
 */
public class RingProgressView extends View {

    private static final int SWEEP = 90;
    private static final int STEP = 8;
    private static final long FRAME = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int startAngle;
    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            // Wraps at 360, so 352 + 8 becomes 0; at 8 degrees per 16 ms frame, a full turn takes
            // 45 frames, about 0.72 s.
            startAngle = (startAngle + STEP) % 360;
            invalidate();
            if (isShown()) {
                postDelayed(this, FRAME);
            }
        }
    };

    public RingProgressView(Context context) {
        this(context, null);
    }

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
        // A white stroke 3 dp wide; for example, density 2 gives 6 px.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Removing the runnable before posting keeps at most one spin loop queued.
        removeCallbacks(spin);
        if (isShown()) {
            post(spin);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spin);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        // For example, a 6 px stroke in a 48 px square view gives the rect 3..45 on both axes.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rect, startAngle, SWEEP, false, paint);
    }
}
