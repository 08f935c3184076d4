/*
 * Produces ARGB color ints and drawables. It can replace a color's alpha, taking either a color
 * resource with a 0-1 fraction or a color value with a 0-100 percentage. It can also recolor a
 * view's existing background in place, build pressed/focused state drawables, and interpolate two
 * colors channel by channel.
 */
package com.belrebex.component.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.belrebex.component.AppContext;

public class ColorUtils
{
	/**
	 * 根据透明度获取颜色
	 */
    public static int getAlphaColor(float alpha, int originColor)
    {
        if (alpha < 0 || alpha > 1)
        {
            throw new IllegalArgumentException("alpha need 0-1");
        }
        // Here originColor is a color resource id, resolved before the alpha is applied.
        int color = AppContext.getContext().getResources().getColor(originColor);
        return ColorUtils.applyAlpha(color, alpha);
    }

    /**
     * 根据原单色和透明度 生成新单色
     */
    public static int applyAlpha(int src, float alpha)
    {
        // Clears the top byte and ORs in the truncated alpha, so 0.5 gives 127, or 0x7F000000;
        // only callers such as getAlphaColor check the range.
        return (src & 0x00FFFFFF)
                | ((int) (255f * alpha) << 24);
    }

    /**
     * 将一个颜色设置百分比透明度
     */
    public static int parseColorWithPercentAlpha(int alpha, int originColor)
    {
    	if (alpha < 0 || alpha > 100)
    	{
    		throw new IllegalArgumentException("alpha need 0-100");
    	}
    	// Here originColor is a color value, not a resource. The percentage is scaled and
    	// truncated: 50 becomes 127 ("7f"), and 5 becomes 12, which is padded to "0c" so the
    	// string forms #AARRGGBB.
    	float floatAlpha = alpha * 2.55f;
    	String hex = Integer.toHexString((int) floatAlpha);
    	if (hex.length() == 1)
    	{
    		hex = "0" + hex;			
		}
    	return Color.parseColor(String.format("#%s%06X", hex, (0xFFFFFF & originColor)));
	}

    /**
     * 设置View背景色
     */
    public static void setViewBackgroundColor(View view, int newColor)
    {
        Drawable drawable = view.getBackground();
        // Only these three drawable types are changed, and they are mutated in place; a null or
        // other background is left as is.
        if (drawable instanceof ShapeDrawable) {

            // cast to 'ShapeDrawable'
            ShapeDrawable shapeDrawable = (ShapeDrawable) drawable;
            shapeDrawable.getPaint().setColor(newColor);
        } else if (drawable instanceof GradientDrawable) {

            // cast to 'GradientDrawable'
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColor(newColor);
        } else if (drawable instanceof ColorDrawable) {

            ColorDrawable colorDrawable = (ColorDrawable) drawable;
            colorDrawable.setColor(newColor);
        }
    }

    /**
     * 创建点击态/焦点态图片
     */
    public static Drawable createPressedStateDrawable(int originColor, int pressedColor)
    {
        StateListDrawable statesDrawable = new StateListDrawable();
        ColorDrawable normalDrawable = new ColorDrawable(originColor);
        ColorDrawable pressedDrawable = new ColorDrawable(pressedColor);
        statesDrawable.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
        statesDrawable.addState(new int[] {android.R.attr.state_focused}, pressedDrawable);
        // A state list returns its first matching entry, so this empty catch-all must come last or
        // it would hide the pressed and focused entries.
        statesDrawable.addState(new int[] {}, normalDrawable);
        return statesDrawable;
    }

    public static Drawable createAlphaStateDrawable(float originAlpha, float pressedAlpha, int originColor)
    {
        // Both alphas are 0-1 fractions checked by getAlphaColor, and originColor is a resource
        // id.
        return createPressedStateDrawable(getAlphaColor(originAlpha, originColor),
                getAlphaColor(pressedAlpha, originColor));
    }

    /**
     * 插值计算两个颜色值之间的颜色
     */
    public static int blendColors(int from, int to, float fraction) {
        // The fraction is clamped to 0-1, and each channel moves from its start value by the
        // truncated difference: red from 0 to 255 at 0.5 gives 127.
        final float ratio = Math.max(Math.min(fraction, 1f), 0f);
        int fromAlpha = Color.alpha(from);
        int a = fromAlpha + (int) ((Color.alpha(to) - fromAlpha) * ratio);
        int fromRed = Color.red(from);
        int r = fromRed + (int) ((Color.red(to) - fromRed) * ratio);
        int fromGreen = Color.green(from);
        int g = fromGreen + (int) ((Color.green(to) - fromGreen) * ratio);
        int fromBlue = Color.blue(from);
        return Color.argb(a, r, g, (int) (ratio * (Color.blue(to) - fromBlue)) + fromBlue);
    }

}
