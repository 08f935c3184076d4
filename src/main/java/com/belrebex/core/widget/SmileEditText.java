/*
 * Adds no behaviour to AppCompatEditText: its three constructors pass their arguments straight to
 * the superclass, so it inflates from XML with or without a default style attribute.
 */
package com.belrebex.core.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 可含表情的输入框；表情文字由 MessageTextFormatter 转成图片后 setText 进来，作为普通文字编辑与读取。
 */
public class SmileEditText extends AppCompatEditText {

    public SmileEditText(Context context) {
        super(context);
    }

    public SmileEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmileEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
