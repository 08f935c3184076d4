/*
 * Draws a round press-and-hold record button and reports the start and end of one recording to a
 * RecordListener. A touch-down calls onRecordReady. The caller then calls startProgress, which
 * runs a linear 0-to-1 animator; each frame stores the value in progress and redraws the outer
 * arc. Releasing the button, or the animator reaching 1, goes through stop, and the stopped flag
 * lets only the first of these call onRecordStop. reset cancels the animator and clears all
 * drawing state.
 */
package com.belrebex.core.widget.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.belrebex.sscy.R;

/**
 * 按住录像的圆形按钮。按下回调 onRecordReady；开始录制后由 startProgress 让外圈进度走满 getMaxDuration 秒，
 * 松手或走满时回调 onRecordStop。reset 回到初始状态。
 */
public class VedioRecorderButton extends View {

    public interface RecordListener {
        void onRecordReady();

        void onRecordStop();

        /**
         * 最长录制秒数。
         */
        int getMaxDuration();
    }

    /**
     * One paint is shared by every shape in onDraw, so each draw step sets style and colour again
     * before it is used.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on each draw so onDraw allocates no rectangle.
     */
    private final RectF arcRect = new RectF();
    private RecordListener listener;
    private ValueAnimator progressAnimator;
    /**
     * Fraction of the maximum duration used so far, 0..1, as last set by the animator; onDraw
     * skips the arc while it is 0.
     */
    private float progress;
    private boolean pressed;
    /**
     * Set by the first stop so a release after the animator has finished, or the reverse, does not
     * report onRecordStop twice; cleared by touch-down, startProgress and reset.
     */
    private boolean stopped;

    public VedioRecorderButton(Context context) {
        this(context, null);
    }

    public VedioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * 录制已开始：外圈进度从 0 走到满。
     */
    public void startProgress() {
        // Cancels any earlier run first, so a second call restarts from 0 and two animators never
        // write to progress at once.
        cancelProgress();
        stopped = false;
        // Uses 10 seconds when no listener is set, and raises zero or negative durations to 1
        // second; for example getMaxDuration 15 gives 15 * 1000 = 15000 ms.
        int seconds = listener == null ? 10 : Math.max(1, listener.getMaxDuration());
        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.setDuration(seconds * 1000L);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            // cancel() also fires onAnimationEnd, so this flag separates a cancel from a run that
            // reached the end.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    // Only a run that reached the end stops recording by itself; a cancel from
                    // reset or a restart reports nothing.
                    stop();
                }
            }
        });
        progressAnimator.start();
    }

    public void reset() {
        cancelProgress();
        progress = 0;
        pressed = false;
        stopped = false;
        invalidate();
    }

    private void cancelProgress() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    private void stop() {
        if (!stopped) {
            stopped = true;
            // Drops the animator; when it has already ended this has no visible effect, and the
            // drawn arc keeps its last progress until reset.
            cancelProgress();
            if (listener != null) {
                listener.onRecordStop();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                stopped = false;
                invalidate();
                if (listener != null) {
                    listener.onRecordReady();
                }
                // Returning true on DOWN keeps the following UP or CANCEL coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                // CANCEL is treated like a release, so a gesture taken over by a parent still ends
                // the recording.
                stop();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // Ring width is one sixth of the radius; in a 120x120 view radius is 60 and the ring is 10
        // px.
        float ring = radius / 6;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x66FFFFFF);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        // The white inner disc shrinks from 0.7 to 0.55 of the radius while pressed.
        canvas.drawCircle(cx, cy, pressed ? radius * 0.55f : radius * 0.7f, paint);
        if (progress > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            paint.setColor(getResources().getColor(R.color.c_brand));
            // The arc rectangle is inset by half the stroke width so the stroke lies inside the
            // outer circle; with radius 60 and ring 10 the inset is 5 px.
            arcRect.set(cx - radius + ring / 2, cy - radius + ring / 2, cx + radius - ring / 2, cy + radius - ring / 2);
            // Starts at -90 degrees (top) and sweeps clockwise; progress 0.25 gives a 90-degree
            // arc.
            canvas.drawArc(arcRect, -90, 360 * progress, false, paint);
        }
    }
}
