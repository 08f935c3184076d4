/*
 * A FrameLayout whose height is forced to its width times a set ratio, with both sizes measured as
 * EXACTLY. Until a positive ratio is set, it measures like a plain FrameLayout.
 */
package com.belrebex.qoffice.biz.video.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按给定宽高比量高度的容器（宽度占满），预览画面不变形。
 */
public class AspectFrameLayout extends FrameLayout {
    private double aspectRatio = -1;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 宽除以高，例如 1280x720 为 1.78。竖屏时画面是转过来的，所以高 = 宽 × 比例。
     */
    public void setAspectRatio(double aspectRatio) {
        // Zero, negative and unchanged ratios are ignored, so only a real change triggers a
        // relayout.
        if (aspectRatio > 0 && aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 720 with a ratio of 1.78 gives 1281.6, which truncates to a
            // height of 1281.
            int height = (int) (width * aspectRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
