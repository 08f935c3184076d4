package com.belrebex.pedometer.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belrebex.component.util.CommonUtils;

/**
 * Today's step count; setStep is the "step" property the count-up animation drives and shows the
 * number with thousands separators.
 */
public class PedometerScrollTxt extends AppCompatTextView {
    private int step;

    public PedometerScrollTxt(Context context) {
        super(context);
    }

    public PedometerScrollTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStep(int step) {
        this.step = step;
        setText(CommonUtils.formatThousands(step));
    }

    public int getStep() {
        return step;
    }
}
