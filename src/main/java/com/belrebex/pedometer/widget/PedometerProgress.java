/*
 * Draws a ring gauge. The constructor sets up two stroke paints of equal width, and setMax and
 * setProgress store their values and request a redraw. onDraw paints a full grey circle, then an
 * arc from the top covering the clamped share of max.
 */
package com.belrebex.pedometer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring around today's step count: a grey track and a coloured arc for progress/max. Steps
 * above the goal draw a full ring.
 */
public class PedometerProgress extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * setMax turns 0 or negative values into 1, so onDraw never divides by zero.
     */
    private int max = 8000;
    private int progress;

    public PedometerProgress(Context context) {
        this(context, null);
    }

    public PedometerProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp converted to pixels, so the ring keeps its thickness across screen densities.
        float stroke = 10 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2EB872"));
    }

    public void setMax(int max) {
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    /**
     * Also the "progress" property that the count-up animation drives.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole stroke inside the view; otherwise the outer
        // half of the ring would be clipped.
        float half = trackPaint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // progress is capped at max: with max 8000, 6000 steps sweep 270 degrees and 10000 steps
        // sweep a full 360.
        float sweep = 360f * Math.min(progress, max) / max;
        // -90 starts the arc at the top, and positive sweeps run clockwise.
        canvas.drawArc(bounds, -90, sweep, false, progressPaint);
    }
}
