/*
 * Scales each ViewPager page by its distance from the centre. Position is clamped to [-1, 1], then
 * scale = 0.6 + (1 - |position|) * 0.6, so the centred page is drawn at 1.2 and a page one width
 * away at 0.6; for example, position -0.5 gives 0.6 + 0.5 * 0.6 = 0.9. Below API 19 the parent is
 * also asked to lay out again.
 */
package com.belrebex.qoffice.biz.contacts.manager.contactadmin;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;

public class ScalePageTransformer implements ViewPager.PageTransformer {
        /**
         * 最大缩放比例
         */
        public static final float MAX_SCALE = 1.20f;
        /**
         * 最小缩放比例
         */
        public static final float MIN_SCALE = 0.6f;
        @Override
        public void transformPage(View page, float position) {

                if (position < -1) {
                    position = -1;
                } else if (position > 1) {
                    position = 1;
                }

                float tempScale = position < 0 ? 1 + position : 1 - position;
                float slope = (MAX_SCALE - MIN_SCALE) / 1;

                // 一个公式
                float scaleValue = MIN_SCALE + tempScale * slope;
                page.setScaleX(scaleValue);
                page.setScaleY(scaleValue);
                if (Build.VERSION.SDK_INT < 19) {
                    ViewParent parent = page.getParent();
                    parent.requestLayout();
                }

        }
}
