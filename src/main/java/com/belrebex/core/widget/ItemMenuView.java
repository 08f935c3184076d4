/*
 * A horizontal settings row built in code, with children in this order: a weighted title, a value
 * text, an arrow and a switch. XML attributes are applied at the end through the same setters that
 * code calls. setHaveBtn hides the value and arrow, but a later setValue shows them again beside
 * the switch.
 */
package com.belrebex.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.sscy.R;

/**
 * 设置页的一行：左边标题，右边是取值文字加箭头，或一个开关。
 * XML 属性：itemTitle、itemValue、itemHaveBtn（显示开关）、itemShowArrow。
 */
public class ItemMenuView extends LinearLayout {

    public interface SwitchClickListener {
        /**
         * 用户点了开关，checked 为点击后的状态。
         */
        void onSwitchClick(boolean checked);
    }

    private final TextView titleTv;
    private final TextView valueTv;
    private final TextView arrowTv;
    private final SwitchCompat switchBtn;
    /**
     * May be null; switch clicks are then ignored.
     */
    private SwitchClickListener switchClickListener;

    public ItemMenuView(Context context) {
        this(context, null);
    }

    public ItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        setPadding(pad, 0, pad, 0);
        // The row has a 50dp minimum height and 15dp side padding.
        setMinimumHeight((int) (50 * density));

        titleTv = new TextView(context);
        titleTv.setTextSize(16);
        titleTv.setTextColor(getResources().getColor(R.color.c_dark));
        // A width of 0 with weight 1 lets the title take the remaining space and pushes the rest
        // to the right.
        addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        valueTv = new TextView(context);
        valueTv.setTextSize(14);
        valueTv.setTextColor(getResources().getColor(R.color.c_gray4));
        addView(valueTv);

        arrowTv = new TextView(context);
        arrowTv.setText("›");
        arrowTv.setTextSize(20);
        arrowTv.setTextColor(getResources().getColor(R.color.c_gray3));
        arrowTv.setPadding((int) (6 * density), 0, 0, 0);
        addView(arrowTv);

        switchBtn = new SwitchCompat(context);
        switchBtn.setVisibility(GONE);
        // A click listener rather than a checked-change listener, so setChecked from code does not
        // fire it. By click time the switch has already toggled, so isChecked is the new state.
        switchBtn.setOnClickListener(v -> {
            if (switchClickListener != null) {
                switchClickListener.onSwitchClick(switchBtn.isChecked());
            }
        });
        addView(switchBtn);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemMenuView);
            titleTv.setText(a.getString(R.styleable.ItemMenuView_itemTitle));
            // setValue runs before setHaveBtn, so itemHaveBtn=true hides the value and arrow from
            // XML. The arrow defaults to shown.
            setValue(a.getString(R.styleable.ItemMenuView_itemValue),
                    a.getBoolean(R.styleable.ItemMenuView_itemShowArrow, true));
            setHaveBtn(a.getBoolean(R.styleable.ItemMenuView_itemHaveBtn, false));
            a.recycle();
        }
    }

    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    /**
     * 右侧取值文字，showArrow 决定是否带箭头。
     */
    public void setValue(String value, boolean showArrow) {
        valueTv.setText(value);
        // Null or empty text hides the value; the arrow is set independently.
        valueTv.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
        arrowTv.setVisibility(showArrow ? VISIBLE : GONE);
    }

    public void setRightText(String text, boolean showArrow) {
        // Same as setValue.
        setValue(text, showArrow);
    }

    /**
     * true 显示开关并隐藏取值与箭头；false 隐藏开关。
     */
    public void setHaveBtn(boolean haveBtn) {
        switchBtn.setVisibility(haveBtn ? VISIBLE : GONE);
        // Passing false only hides the switch; call setValue to show the value and arrow again.
        if (haveBtn) {
            valueTv.setVisibility(GONE);
            arrowTv.setVisibility(GONE);
        }
    }

    /**
     * Exposed so callers can set the checked state directly without firing the click listener.
     */
    public SwitchCompat getSwitchBtn() {
        return switchBtn;
    }

    public void setSwitchButtonClickListener(SwitchClickListener listener) {
        this.switchClickListener = listener;
    }
}
