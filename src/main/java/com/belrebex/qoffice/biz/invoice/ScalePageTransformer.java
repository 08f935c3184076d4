/*
 * Scales each ViewPager page by its offset from the centre, so the selected card is drawn at full
 * size and its neighbours shrink towards 90%.
 */
package com.belrebex.qoffice.biz.invoice;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float DEFAULT_MIN_SCALE = 0.90f;

    @Override
    public void transformPage(View view, float position) {
        // Offsets beyond one page are clamped, so far-off pages stay at the minimum scale.
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }

        float scale;
        if (position < 0) {
            scale = (1 + position);
        } else {
            scale = (1 - position);
        }

        // Maps 1 minus the distance into the range 0.9 to 1: position 0.5 gives 0.5 × 0.1 + 0.9 =
        // 0.95.
        scale = scale * (1 - DEFAULT_MIN_SCALE) + DEFAULT_MIN_SCALE;
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (Build.VERSION.SDK_INT < 19) {
            view.getParent().requestLayout();
        }
    }
}
