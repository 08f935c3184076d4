/*
 * Holds the state shared by the month and week calendar views: paints and sizes built from
 * resources and display density, today's date, the set of selected cells, and a gesture detector.
 * Touch events go to the detector; a tap or long press is turned into a cell position by the
 * subclass's getPositionAt and passed to onDaySelected or onDayLongPressed. onDraw stores the
 * canvas in a field and refreshes today before calling drawContent, so subclass drawing must
 * happen inside drawContent.
 */
package com.belrebex.core.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.belrebex.sscy.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 月视图与周视图的公共部分：画笔、尺寸、今天、已选格子，以及把点按 / 长按换算成格子位置。
 * 子类负责排版（getPositionAt）、绘制（drawContent）和选中逻辑。
 */
public abstract class CalendarBaseView extends View {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar selected);
    }

    /**
     * The other paints are copied from this one in the constructor, so they all start
     * anti-aliased.
     */
    protected Paint basePaint;
    protected Paint dateTextPaint;
    protected Paint festivalPaint;
    protected Paint circlePaint;
    protected Paint dotPaint;

    /**
     * 当前这次 onDraw 的画布，drawContent 及其调用的方法在上面作画。
     */
    protected Canvas canvas;

    protected int textColor;
    protected int selectedTextColor;
    protected int selectedCircleColor;
    protected int eventColor;

    protected float topPadding;
    protected float gap;
    protected float circleDiameter;
    protected float dotRadius;
    protected float dotOffset;
    protected float textHalfHeight;

    /**
     * 每次绘制前刷新为当前时刻。
     */
    protected Calendar today = Calendar.getInstance();

    /**
     * 已选格子的位置（含义由子类定）。
     */
    protected Set<Integer> selectedDays = new HashSet<>();

    protected OnDateSelectedListener selectListener;

    private final GestureDetector gestureDetector;

    public CalendarBaseView(Context context) {
        this(context, null);
    }

    public CalendarBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        textColor = getResources().getColor(R.color.c_dark);
        selectedTextColor = getResources().getColor(R.color.c_white);
        selectedCircleColor = getResources().getColor(R.color.c_brand);
        eventColor = getResources().getColor(R.color.c_brand);

        // Sizes are in dp multiplied by density; text sizes below use scaledDensity so they follow
        // the font size setting.
        topPadding = 12 * density;
        gap = 4 * density;
        circleDiameter = 38 * density;
        dotRadius = 2 * density;
        dotOffset = 4 * density;

        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dateTextPaint = new Paint(basePaint);
        dateTextPaint.setTextSize(16 * scaled);
        dateTextPaint.setColor(textColor);
        festivalPaint = new Paint(basePaint);
        festivalPaint.setTextSize(10 * scaled);
        festivalPaint.setColor(textColor);
        festivalPaint.setTextAlign(Paint.Align.CENTER);
        circlePaint = new Paint(basePaint);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(selectedCircleColor);
        dotPaint = new Paint(basePaint);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(eventColor);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event lets the detector go on to recognise the tap
                // or long press.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The cell comes from the tap position at the moment the finger is lifted.
                onDaySelected(getPositionAt(e.getX(), e.getY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onDayLongPressed(getPositionAt(e.getX(), e.getY()));
            }
        });
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.selectListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume fall back to the normal View handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        // Refreshed on each draw so the highlighted day moves past midnight at the next redraw.
        today = Calendar.getInstance();
        drawContent();
    }

    /**
     * 点按了 getPositionAt 给出的格子。
     */
    protected abstract void onDaySelected(int position);

    protected abstract void onDayLongPressed(int position);

    /**
     * 把视图内坐标换算成格子位置。
     */
    protected abstract int getPositionAt(float x, float y);

    protected abstract void drawContent();

    /**
     * 在 (x, y) 附近画一个表示有日程的小圆点。
     */
    protected abstract void drawDot(float x, float y, int color);
}
