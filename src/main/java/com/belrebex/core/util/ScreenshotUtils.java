package com.belrebex.core.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Pictures of what is on screen, for sharing or for finding a QR code in it.
 */
public class ScreenshotUtils {

    /**
     * The view as drawn now, on white; null when it has no size yet.
     */
    public static Bitmap capture(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureScreen(Activity activity) {
        if (activity == null) {
            return null;
        }
        return capture(activity.getWindow().getDecorView());
    }
}
