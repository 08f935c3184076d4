/*
 * Recolours a drawable, or a view's background, in place by setting the colour resource on a
 * shape, gradient or plain colour drawable.
 */
package com.belrebex.core.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

/**
 * util class to change colors of views
 */
public class DrawableTinter {

    public static void setViewBackgroundColor(View view, int colorRes, Context context) {
        Drawable drawable = view.getBackground();
        setDrawableColor(drawable, colorRes, context);
    }

    /**
     * The colour is applied to the drawable object itself, not to a copy. Any other drawable type,
     * or a null background, matches no branch and is left unchanged without an error.
     */
    public static void setDrawableColor(Drawable drawable, int colorRes, Context context) {
        if (drawable instanceof ShapeDrawable) {
            Paint colorPaint = ((ShapeDrawable) drawable).getPaint();
            colorPaint.setColor(context.getResources().getColor(colorRes));
        } else if (drawable instanceof GradientDrawable) {
            GradientDrawable colorPaint = (GradientDrawable) drawable;
            colorPaint.setColor(context.getResources().getColor(colorRes));
        } else if (drawable instanceof ColorDrawable) {
            ColorDrawable colorPaint = (ColorDrawable) drawable;
            colorPaint.setColor(context.getResources().getColor(colorRes));
        }
    }

}
