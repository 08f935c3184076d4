/*
 * A TextView whose constructors replace the typeface with the platform monospace family in bold,
 * so every digit takes the same width.
 */
package com.belrebex.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 显示金额等数字的文字：等宽粗体数字，便于对齐。
 */
public class GeekTextView extends AppCompatTextView {

    public GeekTextView(Context context) {
        this(context, null);
    }

    public GeekTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so this overrides any typeface given in XML.
        setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
    }
}
