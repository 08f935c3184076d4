/*
 * Row of dot indicators for a pager. init rebuilds the dots, all showing the normal drawable, and
 * then selects dot 0. setCurrent moves the highlight by putting the focused drawable on one dot
 * and the normal drawable back on the previous one. Both drawables are fetched once per init
 * through overridable getters, so a subclass can replace either look.
 */
package com.belrebex.component.widget.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 轮播页码指示：init 放入 length 个点，setCurrent 把当前页的点换成选中图。
 * gravity 为 0 靠左、1 居中、2 靠右。
 * 选中图取自 getFocusDrawable（默认依次回落到 getSelectedDrawable、createFocusDrawable），
 * 普通图取自 getNormalDrawable（默认回落到 createNormalDrawable）；子类覆盖其一即可。
 */
public class ShapeHintView extends LinearLayout {

    /**
     * Starts empty so that setCurrent does nothing before the first init.
     */
    private ImageView[] dots = new ImageView[0];
    private Drawable focusDrawable;
    private Drawable normalDrawable;
    /**
     * Index of the highlighted dot, or -1 when none is highlighted.
     */
    private int current = -1;

    public ShapeHintView(Context context) {
        this(context, null);
    }

    public ShapeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Drawable getFocusDrawable() {
        return getSelectedDrawable();
    }

    public Drawable getSelectedDrawable() {
        return createFocusDrawable();
    }

    public Drawable createFocusDrawable() {
        return dot(Color.WHITE);
    }

    public Drawable getNormalDrawable() {
        return createNormalDrawable();
    }

    public Drawable createNormalDrawable() {
        // Translucent white, alpha 110 of 255.
        return dot(Color.argb(110, 255, 255, 255));
    }

    private Drawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        // Six dp across; density 2 gives a 12 px dot.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        drawable.setSize(size, size);
        return drawable;
    }

    public void init(int length, int gravity) {
        removeAllViews();
        // Cleared so that setCurrent(0) below does not touch a dot from the old set.
        current = -1;
        switch (gravity) {
            case 0:
                setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case 2:
                setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            // Any gravity other than 0 or 2 centres the dots.
            default:
                setGravity(Gravity.CENTER);
                break;
        }
        focusDrawable = getFocusDrawable();
        // One focused and one normal drawable object serve every dot.
        normalDrawable = getNormalDrawable();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        // A negative length yields no dots.
        dots = new ImageView[Math.max(0, length)];
        for (int i = 0; i < dots.length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(lp);
            dot.setImageDrawable(normalDrawable);
            addView(dot);
            dots[i] = dot;
        }
        // With no dots this call does nothing.
        setCurrent(0);
    }

    public void initHints(int length, int gravity) {
        init(length, gravity);
    }

    public void setCurrent(int position) {
        // Out-of-range positions are ignored, and the highlight stays as it was.
        if (position < 0 || position >= dots.length) {
            return;
        }
        if (current >= 0 && current < dots.length) {
            dots[current].setImageDrawable(normalDrawable);
        }
        dots[position].setImageDrawable(focusDrawable);
        current = position;
    }
}
