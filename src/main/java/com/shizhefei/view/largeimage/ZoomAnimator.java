package com.shizhefei.view.largeimage;

import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * 缩放动画
 */
class ZoomAnimator {
    private boolean finished = true;

    private float currentValue;

    //动画执行时间
    private int duration;

    //动画起始时间
    private long startTime;

    //动画插值
    private Interpolator interpolator;

    private float targetValue;

    private float startValue;

    private int anchorX;
    private int anchorY;

    /**
     * 开始动画
     *
     * @param startValue  启始缩放值
     * @param targetValue 目标缩放值
     * @param anchorX     缩放的点x
     * @param anchorY     缩放的点Y
     * @param interpolator 插值
     */
    public void start(float startValue, float targetValue, int anchorX, int anchorY, Interpolator interpolator) {
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.interpolator = interpolator;
        this.currentValue = startValue;
        this.startValue = startValue;
        this.targetValue = targetValue;
        //缩放的点
        this.anchorX = anchorX;
        this.anchorY = anchorY;

        //缩放比率
        float scale;
        //进行放大
        if (targetValue > startValue) {
            // The ratio is always at least 1. A zero start or target gives infinity, which is
            // clamped to 4 below. Both zero gives NaN and a duration of 0.
            scale = targetValue / startValue;
        } else {
            //进行缩小
            scale = startValue / targetValue;
        }

        //这里缩放大小的比率最大设为4.0f
        //确切来说这公式是Time = 220 + 60 * sqrt(x), 当x<=4时
        this.duration = (int) (Math.sqrt((scale > 4.0f ? 4.0f : scale) * 3600.0f) + 220.0);

        // Duration is now 280 ms at ratio 1, 304 ms at ratio 2, and 340 ms at ratio 4 or more.
        this.finished = false;
    }

    /**
     * Returns true on every call that moved the value, including the final snap to targetValue.
     * Returns false once finished.
     */
    public boolean update() {
        if (isFinished()) {
            return false;
        }
        //流逝的时间
        long elapsed = AnimationUtils.currentAnimationTimeMillis() - this.startTime;
        if (elapsed < duration) {
            //当前时间的插值范围是[0-1],也就是起始动画为0,动画结束时间为1
            float value = interpolator.getInterpolation((float) elapsed / duration);
            // Applies the interpolated fraction to the whole start-to-target range, so the curve
            // does not depend on how often update is called.
            currentValue = startValue + (targetValue - startValue) * value;
        } else {
            //动画结束
            currentValue = targetValue;
            finished = true;
        }
        return true;
    }

    private boolean isFinished() {
        return finished;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public int getAnchorX() {
        return anchorX;
    }

    public int getAnchorY() {
        return anchorY;
    }
}
