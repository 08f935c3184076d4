/*
 * Draws one row of seven weekday names, each centred in a seventh of the width. startOffset sets
 * which weekday the first column shows, and dayOfWeekAt turns a column into an index into the
 * weekday name array, with 0 for Sunday. Saturday and Sunday are drawn in the weekend colour.
 */
package com.belrebex.core.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belrebex.sscy.R;

/**
 * 日历上方的星期行。月视图从周日排起；周视图从 setWeekStartOffset 给出的星期排起，
 * 与周视图第一列（今天）对齐。周末用浅色。
 */
public class CalendarHeaderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] weekNames;
    private final int textColor;
    private final int weekendColor;
    /**
     * 第一列是星期几，0 为周日。
     */
    private int startOffset;

    public CalendarHeaderView(Context context) {
        this(context, null);
    }

    public CalendarHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexed 0..6 by dayOfWeekAt, so the array needs at least seven names starting with
        // Sunday.
        weekNames = context.getResources().getStringArray(R.array.cw_week_names);
        textColor = context.getResources().getColor(R.color.c_dark);
        weekendColor = context.getResources().getColor(R.color.c_gray4);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void showMonthHeader() {
        setWeekStartOffset(0);
    }

    /**
     * offset：第一列是星期几（0 周日 … 6 周六），如 Calendar.DAY_OF_WEEK - 1。
     */
    public void setWeekStartOffset(int offset) {
        // Normalises any int into 0..6, negatives included: -1 gives (-1 + 7) % 7 = 6 (Saturday)
        // and 9 gives 2.
        startOffset = ((offset % 7) + 7) % 7;
        invalidate();
    }

    /**
     * 第 column 列（0..6）显示的星期，0 为周日。
     */
    int dayOfWeekAt(int column) {
        // With startOffset 3 the columns run Wednesday (3) to Tuesday (9 % 7 = 2).
        return (startOffset + column) % 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A default height of 28dp, which resolveSize lets the parent's height spec override; the
        // width is whatever the parent gives.
        int height = (int) (28 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the text on the row's middle.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < 7; i++) {
            int dayOfWeek = dayOfWeekAt(i);
            paint.setColor(dayOfWeek == 0 || dayOfWeek == 6 ? weekendColor : textColor);
            canvas.drawText(weekNames[dayOfWeek], cellWidth * i + cellWidth / 2, baseline, paint);
        }
    }
}
