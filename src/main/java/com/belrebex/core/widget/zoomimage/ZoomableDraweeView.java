/*
 * Draws a Fresco image through a scale-then-translate matrix held in scale, transX and transY.
 * Every touch goes to two detectors: pinching and double tap change the zoom through zoomTo,
 * scrolling pans, and both paths clamp the offset to the view bounds before redrawing. Because
 * onTouchEvent consumes all touches, taps and long presses reach the listeners given to
 * setGestureListeners by hand.
 */
package com.belrebex.core.widget.zoomimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可缩放的图片：双指缩放（1~4 倍），放大后可拖动，双击在原大与 2 倍间切换。
 * 单击、长按交给 setGestureListeners 给的监听。
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Changed only by zoomTo, which keeps it within 1 to MAX_SCALE.
     */
    private float scale = 1f;
    /**
     * Offsets in view pixels, held between the view size minus the scaled size and 0.
     */
    private float transX;
    private float transY;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets the detector report the later scroll, tap
                // and long-press events.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick(ZoomableDraweeView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 goes back to 1; at 1 it jumps to 2 around the tapped point.
                zoomTo(scale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(ZoomableDraweeView.this);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // Scroll distances are the previous position minus the current one, so
                    // subtracting moves the image with the finger.
                    transX -= distanceX;
                    transY -= distanceY;
                    clampTranslation();
                    invalidate();
                }
                return true;
            }
        });
    }

    public void setGestureListeners(View.OnClickListener click, View.OnLongClickListener longClick) {
        this.clickListener = click;
        this.longClickListener = longClick;
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        // Example: scale 1, offset 0, focus x 100, request 2 gives ratio 2 and transX 100 - 100*2
        // = -100, so the content point under the finger stays at x 100.
        float target = Math.max(1f, Math.min(MAX_SCALE, newScale));
        float ratio = target / scale;
        transX = focusX - (focusX - transX) * ratio;
        transY = focusY - (focusY - transY) * ratio;
        scale = target;
        clampTranslation();
        invalidate();
    }

    private void clampTranslation() {
        // For a 500 px wide view at scale 2 transX is held in [-500, 0]; at scale 1 both bounds
        // are 0, so the image cannot move.
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        transX = Math.max(minX, Math.min(0, transX));
        transY = Math.max(minY, Math.min(0, transY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent is asked not to intercept, so a drag pans the image instead of
        // scrolling a surrounding container.
        if (scale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        matrix.reset();
        // Scaling first and translating second means transX and transY act in view pixels after
        // the zoom.
        matrix.postScale(scale, scale);
        matrix.postTranslate(transX, transY);
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
