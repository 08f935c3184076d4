/*
 * Draws a row of page dots centred in the view, one per page. The dot at the selected index uses
 * the select drawable and the others the normal one; with no drawable set, they are white circles,
 * the unselected ones translucent. Dot size and gap are both 6dp. onMeasure asks for exactly that
 * row plus padding. setImageCount triggers both relayout and redraw, while the other setters only
 * redraw.
 */
package com.belrebex.component.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页码圆点：共 imageCount 个，当前页用选中图，其余用普通图；未设置图片时画实心圆点。
 * 只有一页或没有页面时不画。
 */
public class ImageDotView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable selectDrawable;
    private Drawable normalDrawable;
    private int imageCount;
    /**
     * setSelection does not range-check it; an index outside 0..imageCount-1 leaves every dot
     * drawn as unselected.
     */
    private int selection;

    public ImageDotView(Context context) {
        super(context);
    }

    public ImageDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectBitmap(int resId) {
        selectDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setmNormalBitmap(int resId) {
        normalDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setImageCount(int count) {
        imageCount = Math.max(0, count);
        // Pulls the selection back to the last page when the count shrinks; with a count of 0 it
        // becomes 0.
        if (selection >= imageCount) {
            selection = Math.max(0, imageCount - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setSelection(int position) {
        selection = position;
        invalidate();
    }

    private int dotSize() {
        // 6dp in pixels, truncated to int, e.g. 18 px at density 3.
        return (int) (6 * getResources().getDisplayMetrics().density);
    }

    private int dotGap() {
        return (int) (6 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 4 dots at density 2 are 12 px each with 12 px gaps, 4*12 + 3*12 = 84 px wide
        // before padding. resolveSize lets the parent's spec cap or override this.
        int width = imageCount * dotSize() + Math.max(0, imageCount - 1) * dotGap();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dotSize() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageCount <= 1) {
            return;
        }
        int size = dotSize();
        int total = imageCount * size + (imageCount - 1) * dotGap();
        // Centred in the actual size, which can differ from the measured row when the parent
        // forced another width. The offset goes negative if the row does not fit.
        int left = (getWidth() - total) / 2;
        int top = (getHeight() - size) / 2;
        for (int i = 0; i < imageCount; i++) {
            boolean selected = i == selection;
            Drawable drawable = selected ? selectDrawable : normalDrawable;
            int x = left + i * (size + dotGap());
            if (drawable != null) {
                drawable.setBounds(x, top, x + size, top + size);
                drawable.draw(canvas);
            } else {
                // An alpha of 100 out of 255 makes unselected dots about 40% opaque.
                paint.setColor(selected ? Color.WHITE : Color.argb(100, 255, 255, 255));
                canvas.drawCircle(x + size / 2f, top + size / 2f, size / 2f, paint);
            }
        }
    }
}
