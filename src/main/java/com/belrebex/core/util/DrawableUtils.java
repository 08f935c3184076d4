/*
 * Builds GradientDrawable shapes with per-corner radii, fill and stroke, and combines them into
 * StateListDrawables and ColorStateLists for disabled, pressed, selected and normal states. The
 * plain variants take pixel sizes and ARGB ints. The FromRes variants take dp sizes and color
 * resource ids, convert them with CommonUtils.dipToPx and ContextCompat.getColor, and hand the
 * results to the plain ones. Where a -1 check is present, -1 skips conversion. Every stroked shape
 * is finally built by createRoundedStrokeDrawable.
 */
package com.belrebex.core.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

import com.belrebex.component.util.CommonUtils;

import java.util.Arrays;

/**
 * 构建drawable工具类
 */
public class DrawableUtils {

    /**
     * StateListDrawable picks the first added entry whose states all match, so the order matters.
     * A disabled view shows the disabled drawable even while selected or pressed, and pressed
     * reuses the selected drawable. The empty state set matches anything, so it must come last or
     * it would hide the rest.
     */
    public static StateListDrawable createStateDrawable(Drawable disabled, Drawable selected,
                                                        Drawable normal) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        stateListDrawable.addState(new int[]{}, normal);
        return stateListDrawable;
    }

    /**
     * The eight-entry array holds an x and a y radius for each of the four corners, so filling it
     * with one value rounds every corner equally; radius 8f gives eight 8f entries.
     */
    public static GradientDrawable createRoundedDrawable(float radius, int color) {
        float[] radiusArray = new float[8];
        Arrays.fill(radiusArray, radius);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radiusArray);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * Arguments come in top-left, top-right, bottom-left, bottom-right order, but the array writes
     * bottom-right before bottom-left, each value twice for its x and y radius.
     */
    public static GradientDrawable createRoundedStrokeDrawable(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius, int color, int strokeWidth, int strokeColor) {

        // corner radii order: top-left, top-right, bottom-right, bottom-left
        float[] radiusArray = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius
                , bottomLeftRadius, bottomLeftRadius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radiusArray);
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    /**
     * Radii and stroke width are dp values that are always converted, with no -1 check. Colors are
     * resource ids; a color of -1 is not looked up and reaches setColor or setStroke as the int
     * -1.
     */
    public static GradientDrawable createRoundedStrokeDrawableFromRes(Context context, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius, int color, int strokeWidth, int strokeColor) {
        return createRoundedStrokeDrawable(CommonUtils.dipToPx(context, topLeftRadius), CommonUtils.dipToPx(context, topRightRadius), CommonUtils.dipToPx(context, bottomLeftRadius), CommonUtils.dipToPx(context, bottomRightRadius)
                , color == -1 ? -1 : ContextCompat.getColor(context, color), CommonUtils.dipToPx(context, strokeWidth), strokeColor == -1 ? -1 : ContextCompat.getColor(context, strokeColor));
    }

    /**
     * The int radius is widened to float for all four corners; sizes are used as pixels and colors
     * as ARGB ints.
     */
    public static GradientDrawable createRoundedDrawableWithStroke(int radius, int color, int strokeWidth, int strokeColor) {

        return createRoundedStrokeDrawable(radius, radius, radius, radius, color,
                strokeWidth, strokeColor);
    }

    /**
     * Unlike createRoundedStrokeDrawableFromRes, a radius or stroke width of -1 also skips dp
     * conversion and goes on as a raw size. The one radius is converted separately for each
     * corner.
     */
    public static GradientDrawable createRoundedDrawableFromRes(Context context, int radius, int color, int strokeWidth, int strokeColor) {

        return createRoundedStrokeDrawable(radius == -1 ? radius : CommonUtils.dipToPx(context, radius), radius == -1 ? radius : CommonUtils.dipToPx(context, radius), radius == -1 ? radius : CommonUtils.dipToPx(context, radius), radius == -1 ? radius : CommonUtils.dipToPx(context, radius)
                , color == -1 ? -1 : ContextCompat.getColor(context, color), strokeWidth == -1 ? strokeWidth : CommonUtils.dipToPx(context, strokeWidth), strokeColor == -1 ? -1 : ContextCompat.getColor(context, strokeColor));
    }

    /**
     * The three shapes share radius and stroke width and differ only in colors. Through
     * createStateDrawable, pressed and selected both show the selected colors.
     */
    public static StateListDrawable createStateRoundDrawable(int radius, int strokeWidth,
                                                             int disabledColor, int disabledStrokeColor, int normalColor, int normalStrokeColor
            , int selectedColor, int selectedStrokeColor) {
        Drawable disabledDrawable = createRoundedDrawableWithStroke(radius, disabledColor
                , strokeWidth, disabledStrokeColor);
        Drawable normalDrawable = createRoundedDrawableWithStroke(radius, normalColor
                , strokeWidth, normalStrokeColor);
        Drawable selectedDrawable = createRoundedDrawableWithStroke(radius, selectedColor
                , strokeWidth, selectedStrokeColor);
        return createStateDrawable
                (disabledDrawable, selectedDrawable, normalDrawable);
    }

    public static StateListDrawable createStateRoundDrawableFromRes(Context context, int radius, int strokeWidth,
                                                                    int disabledColor, int disabledStrokeColor, int normalColor, int normalStrokeColor
            , int selectedColor, int selectedStrokeColor) {

        // Applies the same -1 rule as createRoundedDrawableFromRes to the radius, the stroke width
        // and all six color ids before delegating.
        return createStateRoundDrawable(radius == -1 ? radius : CommonUtils.dipToPx(context, radius), strokeWidth == -1 ? strokeWidth : CommonUtils.dipToPx(context, strokeWidth)
                , disabledColor == -1 ? -1 : ContextCompat.getColor(context, disabledColor), disabledStrokeColor == -1 ? -1 : ContextCompat.getColor(context, disabledStrokeColor),
                normalColor == -1 ? -1 : ContextCompat.getColor(context, normalColor), normalStrokeColor == -1 ? -1 : ContextCompat.getColor(context, normalStrokeColor)
                , selectedColor == -1 ? -1 : ContextCompat.getColor(context, selectedColor), selectedStrokeColor == -1 ? -1 : ContextCompat.getColor(context, selectedStrokeColor));
    }


    /**
     * Colors pair with states by index, and the first matching state wins. Pressed while enabled
     * gives pressedColor, any disabled state gives disabledColor, and anything else gives
     * normalColor. A disabled view being pressed fails entry 0 and gets disabledColor.
     */
    public static ColorStateList createTextColorList(int normalColor, int pressedColor,
                                                     int disabledColor) {

        int[] defaultColor = new int[]{pressedColor, disabledColor, normalColor};

        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled};
        states[1] = new int[]{-android.R.attr.state_enabled};
        states[2] = new int[]{};

        return new ColorStateList(states, defaultColor);

    }
}
