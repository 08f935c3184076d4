/*
 * Draws a fixed array of voice levels as a bar waveform whose width grows with a length value, and
 * colours the played part during playback. setLevels sizes the view and the bar count, and it has
 * to run before any bars show, because barCount starts at 0. setProgress switches to the waving
 * state, where bars up to the progress percentage are drawn in the active colour over the normal
 * ones. stop returns to drawing every bar in the active colour.
 */
package com.belrebex.core.widget.inputbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.uban.R;

public class VoiceWaveView extends View {

    private Paint paint;
    private int maxBarHeight;
    private int activeColor;
    private int normalColor;
    private int barWidth;
    private int barGap;

    private int[] levels;

    /**
     * Playback percentage from setProgress; -1 until it is first set.
     */
    private float progress = -1;

    /**
     * Number of bars that fit the width chosen in setLevels.
     */
    private int barCount;

    private boolean waving;

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceView);
        readAttributes(ta);
        ta.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(normalColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(barWidth);
    }

    // indices refer to the attributes of R.styleable.VoiceView
    private void readAttributes(TypedArray ta) {
        maxBarHeight = ta.getDimensionPixelSize(2, 0);
        normalColor = ta.getColor(0, getResources().getColor(com.belrebex.base.R.color.switch_bg));
        activeColor = ta.getColor(3, getResources().getColor(com.belrebex.sscy.R.color.c_brand));
        barWidth = ta.getDimensionPixelSize(1, getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.voice_line_width));
        barGap = barWidth;
    }

    /**
     * Width is 30 dp plus layoutWidth * 2 dp, capped at 130 dp; barCount is that width divided by
     * the bar pitch. The view must already have layout params, since their width is written
     * directly.
     */
    public void setLevels(int[] levels, int layoutWidth) {
        int min = CommonUtils.dipToPx(getContext(), 30);
        int width = CommonUtils.dipToPx(getContext(), layoutWidth * 2) + min;
        int max = CommonUtils.dpToPxWithDensity(getContext(), 130.0F);
        width = width <= max ? width : max;
        barCount = width / (barGap + barWidth);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        setLayoutParams(params);
        // With no levels, fills layoutWidth * 10 entries of level 1 so a flat wave still shows.
        if (levels == null || levels.length == 0) {
            levels = new int[layoutWidth * 10];
            for (int i = 0; i < levels.length; i++)
                levels[i] = 1;
        }
        this.levels = levels;
        this.waving = false;
        invalidate();
    }

    public void setColors(int activeColor, int normalColor) {
        this.activeColor = activeColor;
        this.normalColor = normalColor;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        this.waving = true;
        invalidate();
    }

    public void stop() {
        this.waving = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (levels == null || levels.length == 0) {
            return;
        }

        if (maxBarHeight == 0) {
            maxBarHeight = getHeight();
        }

        if (waving) {
            // Example: progress 40 with 20 bars gives 8 active bars.
            int activeCount = (int) (progress / 100 * barCount);
            drawBars(canvas, 0, barCount, normalColor);
            drawBars(canvas, 0, activeCount, activeColor);
        } else {
            drawBars(canvas, 0, barCount, activeColor);
        }
    }

    private void drawBars(Canvas canvas, int start, int end, int color) {
        paint.setColor(color);
        for (int i = start; i < end; i++) {
            int x = barWidth * i + barGap * i;
            // Maps bar i proportionally onto the levels array: with 20 bars and 100 levels, bar 3
            // reads levels[15].
            int index = (int) (i * 1f / barCount * levels.length);
            // Same vertical centring as VoiceView, a tenth of maxBarHeight per level step.
            int y = (getHeight() - levels[index] * maxBarHeight / 10) / 2;
            canvas.drawLine(x, y, x, y + levels[index] * maxBarHeight / 10, paint);
        }
    }
}
