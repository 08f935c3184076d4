/*
 * Text view styled in code as a padded, centered, white-on-brand-colour rounded label, with a
 * helper that reports its width even before layout.
 */
package com.belrebex.core.widget.tipsview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.belrebex.sscy.R;

/**
 * 指向某处的提示气泡（主色圆角底、白字），点击通常即关闭。getMyWidth 给出宽度，便于调用方把它居中对准目标。
 */
public class TipsView extends AppCompatTextView {

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and scaled to pixels; at density 2 the padding is 24 px by 16 px
        // and the corner radius 12 px.
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density);
        int padV = (int) (8 * density);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(getResources().getColor(R.color.c_brand));
        bg.setCornerRadius(6 * density);
        setBackground(bg);
    }

    /**
     * 宽度（像素）；尚未布局时按内容量一次。
     */
    public int getMyWidth() {
        // Once the view is laid out, its real width is used instead of a fresh measurement.
        if (getWidth() > 0) {
            return getWidth();
        }
        // UNSPECIFIED on both axes measures the natural text width plus padding, not limited by
        // any parent.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredWidth();
    }
}
