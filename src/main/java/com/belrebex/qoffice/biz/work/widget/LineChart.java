/*
 * Draws a line chart of ActiveChartData points in onDraw. Points are spread evenly across the
 * width and scaled against the largest count. Each point gets a dot with its value above it and
 * its date text along the bottom. setChartData copies the points into the view's own list and asks
 * for a redraw.
 */
package com.belrebex.qoffice.biz.work.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活趋势折线图：每个点标出数值，底部标出日期
 */
public class LineChart extends View {
    /**
     * Private copy; later changes to the caller's list do not reach the chart until setChartData
     * is called again.
     */
    private final List<ActiveChartData> data = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke width, text size and dot radius are given in dp and scaled by density here.
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.parseColor("#488FF9"));
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.parseColor("#488FF9"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setChartData(List<ActiveChartData> chartData) {
        data.clear();
        if (chartData != null) {
            data.addAll(chartData);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no points nothing is drawn, not even an empty axis.
        if (data.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float textHeight = textPaint.getTextSize();
        // Keeps 20dp at each side for labels centred on the end points. Two text heights are kept
        // above for value labels and two below for the date row.
        float left = getPaddingLeft() + 20 * density;
        float right = getWidth() - getPaddingRight() - 20 * density;
        float top = getPaddingTop() + textHeight * 2;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;
        // Starting at 1 avoids dividing by zero when every count is 0; all points then sit on the
        // bottom line.
        int max = 1;
        for (ActiveChartData d : data) {
            max = Math.max(max, d.getCount());
        }
        // The points span the full width. With a plot width of 300 and 4 points, step is 100 and x
        // is left plus 0, 100, 200 and 300.
        float step = data.size() > 1 ? (right - left) / (data.size() - 1) : 0;
        path.reset();
        for (int i = 0; i < data.size(); i++) {
            ActiveChartData point = data.get(i);
            // A single point is centred horizontally.
            float x = data.size() > 1 ? left + step * i : (left + right) / 2;
            // Worked example: with bottom 200, top 40, count 5 and max 10, y is 200 - 160 × 5 / 10
            // = 120. A negative count lands below bottom.
            float y = bottom - (bottom - top) * point.getCount() / max;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, 3 * density, pointPaint);
            // The value is drawn half a text height above the dot and centred on x.
            canvas.drawText(String.valueOf(point.getCount()), x, y - textHeight / 2, textPaint);
            if (point.getDateDesc() != null) {
                // Date labels share one baseline half a text height above the bottom padding,
                // whatever the point's height.
                canvas.drawText(point.getDateDesc(), x, getHeight() - getPaddingBottom() - textHeight / 2, textPaint);
            }
        }
        // The path is stroked after the loop, so the line is painted over the dots and labels.
        canvas.drawPath(path, linePaint);
    }
}
