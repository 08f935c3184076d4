/*
 * Horizontal LinearLayout whose children are vertically centered. It adds no other behavior.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * 横排的一组图片项（如支付方式图标）的容器，子视图居中排列。
 */
public class ImageItemView extends LinearLayout {

    public ImageItemView(Context context) {
        this(context, null);
    }

    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Only the cross axis is centered; children still line up from the start.
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
