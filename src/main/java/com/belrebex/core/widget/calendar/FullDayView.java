/*
 * Draws three stacked coloured bands, each labelled with the first two characters of the matching
 * full_day string, one character above the other. The x origin, top margin and band height come
 * from layout attributes with dimension defaults; the one-argument constructor leaves all three at
 * 0. onDraw caches the width and drawLabels fills each band across it, while onMeasure asks for 17
 * dp wide and the margin plus three bands tall.
 */
package com.belrebex.core.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belrebex.base.R;
import com.belrebex.component.util.CommonUtils;

public class FullDayView extends View {

    private float viewWidth;
    /**
     * One colour per band; drawLabels indexes it by string position, so full_day must have at most
     * three entries.
     */
    private int[] dayColors = new int[]{
            getResources().getColor(R.color.c_b6bed1),
    getResources().getColor(R.color.c_70b5bed1),
    getResources().getColor(R.color.c_50b5bed1)};
    private float topMargin;
    private float rowHeight;
    private Paint labelPaint;
    private Paint fillPaint;
    private float textSize;
    private Context context;
    private float startX;

    public FullDayView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public FullDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray tArray = this.context.obtainStyledAttributes(
                attrs, com.belrebex.uban.R.styleable.FullDayView);
        // Attribute indices 0, 1 and 2 are read in the styleable's order as x origin, top margin
        // and band height.
        startX = tArray.getDimension(0, 0);
        topMargin = tArray.getDimension(1, getResources().getDimension(R.dimen.calendar_time_margin));
        rowHeight = tArray.getDimension(2, getResources().getDimension(R.dimen.calendar_time_height));
        tArray.recycle();
        initPaints();
    }

    private void initPaints() {
        labelPaint = new Paint();
        labelPaint.setColor(Color.WHITE);
        labelPaint.setAntiAlias(true);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        textSize = getResources().getDimensionPixelSize(R.dimen.calendar_time_text_size);
        labelPaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is cached on draw and refreshed whenever the view size changes.
        if (viewWidth != getWidth()) {
            viewWidth = getWidth();
        }
        drawLabels(canvas);
    }

    private void drawLabels(Canvas canvas) {
        // Labels start a fifth of the text size in from startX; the first character's baseline is
        // 48% down its band, e.g. topMargin 10 and rowHeight 100 put band 1 at 110 to 210 with its
        // baseline at 158.
        float x = startX + textSize * 0.2f;
        float y = topMargin + rowHeight * 0.48f;
        String[] strings = getContext().getResources().getStringArray(R.array.full_day);

        for (int i = 0; i < strings.length; i++) {
            fillPaint.setColor(dayColors[i]);
            float top = topMargin + i* rowHeight;
            float bottom = top + rowHeight;
            canvas.drawRect(startX, top, startX + viewWidth, bottom, fillPaint);
            // Each string needs at least two characters; the second is drawn one text size below
            // the first.
            canvas.drawText(strings[i].substring(0, 1), x, y + i * rowHeight, labelPaint);
            canvas.drawText(strings[i].substring(1, 2), x, y + textSize + i * rowHeight, labelPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY uses the parent's size, AT_MOST the smaller of desired and parent size, and
        // UNSPECIFIED the desired size.
        int minWidth = CommonUtils.dipToPx(context, 17);
        int minHeight = (int) (topMargin + 3 * rowHeight);
        int width = minWidth;
        int height = minHeight;

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = Math.min(minWidth, widthSpecSize);
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            height = Math.min(minHeight, heightSpecSize);
        }
        setMeasuredDimension(width, height);
    }
}
