/*
 * Adds no state or drawing of its own: all three constructors pass their arguments straight to
 * AppCompatTextView, so inflation and code creation work as for any text view.
 */
package com.belrebex.core.widget.fonticon;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 图标字：文字即图标（R.string.icon_font_* 的字符），用 setText / setTextColor / setTextSize 换图标、颜色、大小。
 */
public class FontIcon extends AppCompatTextView {

    public FontIcon(Context context) {
        super(context);
    }

    public FontIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
