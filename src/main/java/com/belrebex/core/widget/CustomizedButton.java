/*
 * A rounded text button whose background drawable and text colour are rebuilt from the button type
 * and enabled state each time updateStyle runs. The constructor and setEnabled both call it.
 */
package com.belrebex.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.belrebex.sscy.R;

/**
 * 圆角按钮。类型 1 为实心主色（默认），类型 2 为白底主色描边；不可用时变灰。
 * 改了类型或可用状态后由 updateStyle 重画（setEnabled 也会重画）。
 */
public class CustomizedButton extends AppCompatTextView {

    /**
     * Any value other than 2 gets the filled style.
     */
    private int btnType = 1;

    public CustomizedButton(Context context) {
        this(context, null);
    }

    public CustomizedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        updateStyle();
    }

    /**
     * Only stores the type; the constructor has already styled the button as type 1, so call
     * updateStyle after this.
     */
    public void setBtnType(int type) {
        this.btnType = type;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super runs first so isEnabled already reports the new state when updateStyle reads it.
        super.setEnabled(enabled);
        updateStyle();
    }

    public void updateStyle() {
        int brand = getResources().getColor(R.color.c_brand);
        int gray = getResources().getColor(R.color.c_gray3);
        GradientDrawable bg = new GradientDrawable();
        // Gives a 4dp corner radius.
        bg.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        if (btnType == 2) {
            int color = isEnabled() ? brand : gray;
            bg.setColor(Color.WHITE);
            // The stroke is the density truncated to whole pixels, at least 1. For example,
            // density 1.5 gives 1px and density 3 gives 3px.
            bg.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), color);
            setTextColor(color);
        } else {
            bg.setColor(isEnabled() ? brand : gray);
            setTextColor(Color.WHITE);
        }
        setBackground(bg);
    }
}
