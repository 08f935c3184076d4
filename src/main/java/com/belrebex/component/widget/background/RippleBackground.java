/*
 * RelativeLayout that draws expanding white circles behind its children. A repeating 0-to-1
 * animator drives progress and invalidates on each frame. onDraw turns progress into three circles
 * spaced a third of a cycle apart, each fading as it grows. Drawing happens only while animator is
 * non-null. Stopping the ripple, or detaching the view, cancels the animator and clears it.
 */
package com.belrebex.component.widget.background;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * 从中心向外扩散的水波纹背景：startRippleAnimation 后持续绘制三圈渐隐的圆，
 * stopRippleAnimation 停止并清除。
 */
public class RippleBackground extends RelativeLayout {

    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION = 3000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, so without this no ripples are drawn.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    public void startRippleAnimation() {
        // Calling this again while running keeps the current cycle instead of adding a second
        // animator.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        // Runs until cancelled; stopRippleAnimation or detaching from the window does that.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // The reset plus invalidate removes circles that are already drawn.
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Example: progress 0.5 gives fractions 0.5, 0.833 and 0.167. Each circle grows from
            // the center to maxRadius and wraps back to zero.
            float fraction = (progress + i / (float) RIPPLE_COUNT) % 1f;
            // Alpha goes from 120 down to 0 as a circle grows. This overrides the alpha of the
            // white color set in the constructor.
            paint.setAlpha((int) (120 * (1f - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator so it no longer invalidates a detached view.
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }
}
