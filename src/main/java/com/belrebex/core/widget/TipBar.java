/*
 * A TextView that styles itself in its constructors: 15dp side and 8dp vertical padding, 13sp text
 * centred vertically, a fixed background colour and c_tips text.
 */
package com.belrebex.core.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 页面顶部的浅橙色提示条，一行文字，可点击。
 */
public class TipBar extends AppCompatTextView {

    public TipBar(Context context) {
        this(context, null);
    }

    public TipBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (15 * density);
        int padV = (int) (8 * density);
        // Applied after super, so these values replace any padding, text size, background or
        // colour given in XML.
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(13);
        setBackgroundColor(0xFFFFF5E6);
        setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_tips));
    }
}
