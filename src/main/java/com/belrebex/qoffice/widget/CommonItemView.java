/*
 * Builds a row in code: a title on the left, and a right-aligned content text that takes the
 * remaining width. The title can come from android:text in XML or from the setters. The
 * three-argument setContent sets both texts and changes the top padding, so it is the only method
 * that changes layout.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行设置项：左边标题，右边内容。
 */
public class CommonItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView contentView;

    public CommonItemView(Context context) {
        this(context, null);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 14dp converted to pixels for the current display; for example, at density 2.0 this gives
        // 28 px on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(0xFF333333);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(0xFF999999);
        contentView.setGravity(Gravity.END);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the content all the space the title leaves, so its END
        // gravity pushes the text to the right edge.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // 标题可在布局里用 android:text 给出
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // Without android:text, getText returns null and the title starts out empty.
        titleView.setText(a.getText(0));
        // TypedArray must be recycled after use.
        a.recycle();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    /**
     * 标题与内容；style 0 为单独的一行，style 1 紧贴在上一块下面（去掉上边距）。
     */
    public void setContent(CharSequence title, CharSequence content, int style) {
        setTitleAndContent(title, content);
        // Only style 1 clears the top padding. Any other value copies the bottom padding onto the
        // top, so with 28 px padding a later call with style 0 restores a 28 px top.
        setPadding(getPaddingLeft(), style == 1 ? 0 : getPaddingBottom(), getPaddingRight(), getPaddingBottom());
    }

    public String getContent() {
        // Never null: an unset content gives "".
        return contentView.getText().toString();
    }

    public void setTitleAndContent(CharSequence title, CharSequence content) {
        titleView.setText(title);
        contentView.setText(content);
    }
}
