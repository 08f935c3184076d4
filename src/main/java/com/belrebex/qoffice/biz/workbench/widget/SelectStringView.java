/*
 * Shows a title and a content text side by side, both optionally set from the ssv_title and
 * ssv_content attributes. setContent and getContent go straight to the content TextView with no
 * separate field, so the value is exactly what is on screen. The row does not handle taps itself.
 */
package com.belrebex.qoffice.biz.workbench.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.sscy.R;

/**
 * A form row with a title and the chosen text; a tap is meant to open a picker.
 */
public class SelectStringView extends LinearLayout {

    private final TextView titleTv;
    private final TextView contentTv;

    public SelectStringView(Context context) {
        this(context, null);
    }

    public SelectStringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_select_string, this, true);
        titleTv = findViewById(R.id.select_string_title_tv);
        contentTv = findViewById(R.id.select_string_content_tv);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SelectStringView);
            titleTv.setText(array.getString(R.styleable.SelectStringView_ssv_title));
            contentTv.setText(array.getString(R.styleable.SelectStringView_ssv_content));
            array.recycle();
        }
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    public String getContent() {
        // Reads back from the TextView, so it returns whatever setContent or the ssv_content
        // attribute last put there.
        return contentTv.getText().toString();
    }
}
