/*
 * Zoomable image view built from two matrices. baseMatrix fits the drawable into the view using
 * the chosen fit type. suppMatrix holds the user's zoom and pan on top of that. applyMatrix joins
 * them into drawMatrix, moves the image so no gap opens at a zoomed edge, and installs it with the
 * view's scale type fixed to MATRIX. Gesture callbacks change suppMatrix and then call
 * applyMatrix. A new drawable resets the zoom, and a new view size recomputes the fit.
 */
package com.belrebex.component.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.belrebex.component.widget.magicimage.MagicImageView;

/**
 * 可缩放的图片：双指缩放（1 到 4 倍）、放大后单指拖动、双击在原始大小与 2 倍之间切换，
 * 单击回调 OnPhotoTapListener（坐标为点在图片上的相对位置 0-1）。
 * 缩放时以 setScaleType 设定的适配方式为原始大小。
 */
public class PhotoView extends MagicImageView {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 4f;

    /**
     * Depends on the drawable size, the view size and fitType. It is rebuilt by updateBaseMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Applied after baseMatrix, in view coordinates. Its x scale is the zoom relative to the
     * fitted size, so 1 means no zoom.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Always baseMatrix followed by suppMatrix. This is the matrix handed to setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Shared buffer that getDisplayRect overwrites and returns.
     */
    private final RectF rect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * The fit the user asked for; the real ImageView scale type is always MATRIX.
     */
    private ScaleType fitType = ScaleType.FIT_CENTER;
    private OnPhotoTapListener photoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls the superclass directly, so the override below does not treat MATRIX as a fit
        // type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = getScale() * detector.getScaleFactor();
                // A step that would leave the 1 to 4 range is skipped, not clamped. Example: at
                // 3.8, factor 1.1 gives 4.18, so the scale stays at 3.8.
                if (target < 1f || target > MAX_SCALE) {
                    return true;
                }
                // Scaling around the pinch focus keeps the point between the fingers in place.
                suppMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Pans only when zoomed in, and not during a pinch, so two-finger movement is not
                // also read as a drag.
                if (getScale() > 1f && !scaleDetector.isInProgress()) {
                    // The distances are the previous position minus the current one, hence the
                    // negation. applyMatrix then stops the pan at the image edges.
                    suppMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoomed in returns to the fitted size. Otherwise it zooms to 2x around the tapped
                // point, which applyMatrix may then shift to close edge gaps.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    RectF bounds = getDisplayRect();
                    // Example: image shown from x 0 to 1080, tap at 540 gives 0.5. Taps outside
                    // the image give values below 0 or above 1. With no drawable or a zero size,
                    // the result is 0.
                    float x = bounds == null || bounds.width() == 0 ? 0 : (e.getX() - bounds.left) / bounds.width();
                    float y = bounds == null || bounds.height() == 0 ? 0 : (e.getY() - bounds.top) / bounds.height();
                    photoTapListener.onPhotoTap(PhotoView.this, x, y);
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX is ignored. Any other type becomes the fit and rebuilds baseMatrix at once.
        if (scaleType != ScaleType.MATRIX) {
            fitType = scaleType;
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also guards updateBaseMatrix, which reads fields that are not set yet at that point.
        if (suppMatrix == null) {
            // ImageView 的构造方法可能先于本类字段初始化调用到这里
            return;
        }
        // A new image always starts unzoomed and refitted.
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on view size; suppMatrix is kept.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no image, touches get default ImageView handling.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent (for example a pager) is asked not to take the touch stream, so
        // drags pan the image.
        if (getScale() > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private float getScale() {
        // No rotation is applied, so MSCALE_X is the uniform zoom factor.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the drawable's own bounds through drawMatrix, so the result is only current after
        // drawMatrix has been rebuilt.
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    private void updateBaseMatrix() {
        // Null only while ImageView's constructor runs, before this class's fields are
        // initialised.
        if (baseMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // Without an image or a laid-out size, baseMatrix stays identity and only applyMatrix
        // runs.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // Example: a 500x1000 image in a 1000x1000 view scales by max(2, 1) = 2, to 1000x2000.
            // It is moved by (0, -500) so the middle stays centered.
            if (fitType == ScaleType.CENTER_CROP) {
                float scale = Math.max(dst.width() / src.width(), dst.height() / src.height());
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((dst.width() - src.width() * scale) / 2, (dst.height() - src.height() * scale) / 2);
            } else if (fitType == ScaleType.FIT_XY) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
            } else if (fitType == ScaleType.FIT_START) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
            } else if (fitType == ScaleType.FIT_END) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
            } else {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
        }
        // Always rebuilds drawMatrix, so a change of fit shows at once.
        applyMatrix();
    }

    /**
     * 组合矩阵并把图片限制在视图内（放大后图片边缘不离开视图边缘）。
     */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF bounds = getDisplayRect();
        if (bounds != null) {
            float dx = 0;
            float dy = 0;
            // An axis that fits is pinned to the start, the end or the center, following fitType;
            // CENTER_CROP and the other types center.
            if (bounds.width() <= getWidth()) {
                if (fitType == ScaleType.FIT_START) {
                    dx = -bounds.left;
                } else if (fitType == ScaleType.FIT_END) {
                    dx = getWidth() - bounds.right;
                } else {
                    dx = (getWidth() - bounds.width()) / 2 - bounds.left;
                }
            } else if (bounds.left > 0) {
                // A larger axis may not show a gap. Example: view width 1000, image from 50 to
                // 2050 gives dx = -50, so the left edge meets the view.
                dx = -bounds.left;
            } else if (bounds.right < getWidth()) {
                dx = getWidth() - bounds.right;
            }
            // The vertical axis follows the same rules as the horizontal one.
            if (bounds.height() <= getHeight()) {
                if (fitType == ScaleType.FIT_START) {
                    dy = -bounds.top;
                } else if (fitType == ScaleType.FIT_END) {
                    dy = getHeight() - bounds.bottom;
                } else {
                    dy = (getHeight() - bounds.height()) / 2 - bounds.top;
                }
            } else if (bounds.top > 0) {
                dy = -bounds.top;
            } else if (bounds.bottom < getHeight()) {
                dy = getHeight() - bounds.bottom;
            }
            // The correction is stored in suppMatrix so later gestures start from the corrected
            // position. drawMatrix is then rebuilt from it.
            if (dx != 0 || dy != 0) {
                suppMatrix.postTranslate(dx, dy);
                drawMatrix.set(baseMatrix);
                drawMatrix.postConcat(suppMatrix);
            }
        }
        setImageMatrix(drawMatrix);
    }
}
