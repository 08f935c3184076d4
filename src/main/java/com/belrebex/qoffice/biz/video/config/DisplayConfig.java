/*
 * Supplies the recording screen's maximum duration and its Activity, and converts the display
 * rotation to degrees.
 */
package com.belrebex.qoffice.biz.video.config;

import android.app.Activity;
import android.view.Surface;

/**
 * 录像界面的设置：最长时长（秒）和屏幕方向。
 */
public interface DisplayConfig {

    int getMaxDuration();

    Activity getActivity();

    /**
     * 屏幕当前的旋转角度（0、90、180、270）。
     */
    default int getRotation() {
        // Maps the display's Surface.ROTATION constant to degrees; for example, ROTATION_90 gives
        // 90, and ROTATION_0 or any other value gives 0.
        switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
