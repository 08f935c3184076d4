/*
 * Guide overlay that dims the whole view except a highlighted rectangle and outlines that
 * rectangle. onDraw adds the full view bounds and the hole to one even-odd path, so the hole stays
 * undimmed. A tap anywhere clears the hole, removes child views, hides the overlay and then
 * notifies the dismiss listener.
 */
package com.belrebex.core.widget.intro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrebex.base.R;

public class IntroView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private RectF hollowRect;

    private Path maskPath;

    private Paint maskPaint;

    private Paint borderPaint;


    private View targetView;

    private DismissListener dismissListener;

    /**
     * 状态栏的高度
     */
    private int statusHeight;

    public IntroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // A layout skips onDraw by default; this turns drawing back on so the mask is painted.
        setWillNotDraw(false);

        maskPath = new Path();
        // With even-odd fill, the inner rectangle added later is left unfilled, which cuts the
        // hole.
        maskPath.setFillType(Path.FillType.EVEN_ODD);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(getResources().getColor(R.color.c_black_40));

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(getResources().getColor(R.color.c_brand));
        borderPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.intro_rect_stroke_width));
        borderPaint.setStyle(Paint.Style.STROKE);

        this.setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no hole set, nothing is drawn over the children.
        if (hollowRect == null) {
            return;
        }
        // 绘制path
        maskPath.reset();
        maskPath.addRect(0f, 0f, getWidth(), getHeight(), Path.Direction.CW);
        // 移动到目标View的轮廓到被挖洞模式绘制
        maskPath.addRect(hollowRect, Path.Direction.CCW);
        // 画目标View的边框
        canvas.drawRoundRect(hollowRect, 4, 4, borderPaint);
        // 画被挖洞后的蒙版
        canvas.drawPath(maskPath, maskPaint);

    }


    /**
     * 获取高亮的区域
     */
    private RectF getHollowRectF() {
        // Window coordinates of the target. When a status bar height is set, the rectangle is
        // shifted up by that amount.
        int[] location = new int[2];
        targetView.getLocationInWindow(location);

        float top = location[1];
        float bottom = location[1] + targetView.getHeight();

        if (statusHeight != 0) {
            top = top - statusHeight;
            bottom = bottom - statusHeight;
        }
        return new RectF(location[0], top, location[0] + targetView.getWidth(), bottom);
    }

    public void setStatusHeight(int statusHeight) {
        this.statusHeight = statusHeight;
    }

    @Override
    public void onClick(View v) {

        hollowRect = null;
        removeAllViews();
        // Without a listener, the view redraws itself here; with one, the listener is called after
        // the view is hidden.
        if (dismissListener == null) {
            invalidate();
        }
        setVisibility(GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
