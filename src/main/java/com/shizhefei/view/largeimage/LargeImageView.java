/*
 * Shows a picture too large to decode at full size. It decodes the picture once, in a TaskExecutor
 * task, at a power-of-two subsample, then draws that one bitmap through a matrix. The scale is the
 * fit-to-width scale times zoom; scrollX and scrollY are offsets in scaled pixels, clamped to the
 * content. A double tap starts ZoomAnimator, and onDraw steps it each frame, shifting scroll so
 * the tapped point stays still. Click and long-click come from the GestureDetector to the
 * listeners stored here.
 */
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

/**
 * Shows a picture too large to load whole (long screenshots, photos): it is fitted to the view's
 * width and can be scrolled; a double tap zooms to 2x and back, drag pans. The picture is decoded
 * off the main thread, subsampled so that neither side exceeds MAX_SIDE pixels.
 */
public class LargeImageView extends View {

    private static final int MAX_SIDE = 4096;
    /**
     * A double tap toggles between 1 and this value; no gesture reaches any other zoom level.
     */
    private static final float MAX_ZOOM = 2f;

    private final TaskExecutor taskExecutor = new TaskExecutor();
    private final ZoomAnimator zoomAnimator = new ZoomAnimator();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;

    private TaskExecutor.Task loadTask;
    private Bitmap bitmap;
    private int imageWidth;
    private int imageHeight;
    private float zoom = 1f;
    private float scrollX;
    private float scrollY;
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture from its first event, so the detector receives
                // the rest of it.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick(LargeImageView.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(LargeImageView.this);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 goes back to 1, otherwise it goes to MAX_ZOOM, anchored at the
                // tap point.
                float target = zoom > 1f ? 1f : MAX_ZOOM;
                zoomAnimator.start(zoom, target, (int) e.getX(), (int) e.getY(), new DecelerateInterpolator());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so
                // dragging the finger left increases scrollX and shows content further right.
                scrollX += distanceX;
                scrollY += distanceY;
                clampScroll();
                invalidate();
                return true;
            }
        });
    }

    /**
     * Starts showing the picture from factory; the previous one is dropped.
     */
    public void setImage(final BitmapDecoderFactory factory) {
        if (loadTask != null) {
            taskExecutor.cancel(loadTask);
        }
        zoom = 1f;
        scrollX = 0;
        scrollY = 0;
        // A null factory clears the picture, but imageWidth and imageHeight keep their old values.
        if (factory == null) {
            bitmap = null;
            invalidate();
            return;
        }
        loadTask = new TaskExecutor.Task() {
            private Bitmap decoded;
            private int[] size;

            @Override
            protected void work() {
                size = factory.getImageInfo();
                BitmapRegionDecoder decoder = null;
                try {
                    decoder = factory.made();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    // Doubles the sample size until both sides fit MAX_SIDE. A 1080 x 20000
                    // picture needs 20000 / 8 = 2500, so 8 is chosen, giving a 135 x 2500 bitmap.
                    while (size[0] / options.inSampleSize > MAX_SIDE || size[1] / options.inSampleSize > MAX_SIDE) {
                        options.inSampleSize *= 2;
                    }
                    // The whole picture is requested as one region, so the result is at most about
                    // MAX_SIDE x MAX_SIDE pixels.
                    decoded = decoder.decodeRegion(new Rect(0, 0, size[0], size[1]), options);
                } catch (Exception | OutOfMemoryError e) {
                    decoded = null;
                } finally {
                    if (decoder != null) {
                        // The decoder serves only this one decode and is released on success and
                        // on failure.
                        decoder.recycle();
                    }
                }
            }

            @Override
            protected void onFinished() {
                // imageWidth and imageHeight report the full picture size, not the size of the
                // subsampled bitmap.
                bitmap = decoded;
                imageWidth = size == null ? 0 : size[0];
                imageHeight = size == null ? 0 : size[1];
                invalidate();
            }
        };
        taskExecutor.execute(loadTask);
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the view is disabled the detector is skipped; when the detector returns false, the
        // event falls back to View's handling.
        return isEnabled() && gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Scale at zoom 1: the picture's width fills the view.
     */
    private float fitScale() {
        // Uses the decoded bitmap's width, so subsampling does not change the displayed size: a
        // 1080-wide view showing a 135-wide bitmap scales it by 8.
        return bitmap == null || bitmap.getWidth() == 0 ? 1f : (float) getWidth() / bitmap.getWidth();
    }

    private void clampScroll() {
        if (bitmap == null) {
            return;
        }
        float scale = fitScale() * zoom;
        // Content narrower or shorter than the view gives a maximum of 0, pinning the scroll at 0
        // on that axis.
        float maxX = Math.max(0, bitmap.getWidth() * scale - getWidth());
        float maxY = Math.max(0, bitmap.getHeight() * scale - getHeight());
        scrollX = Math.max(0, Math.min(scrollX, maxX));
        scrollY = Math.max(0, Math.min(scrollY, maxY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // While update returns true another frame is requested, so the zoom changes across several
        // draws.
        if (zoomAnimator.update()) {
            float old = zoom;
            zoom = zoomAnimator.getCurrentValue();
            // keep the point under the finger where it is
            float factor = zoom / old;
            // For example, at zoom 1 with scrollX 0 and a tap at x 300, moving to zoom 2 gives (0
            // + 300) * 2 - 300 = 300, so the content under x 300 stays there.
            scrollX = (scrollX + zoomAnimator.getAnchorX()) * factor - zoomAnimator.getAnchorX();
            scrollY = (scrollY + zoomAnimator.getAnchorY()) * factor - zoomAnimator.getAnchorY();
            clampScroll();
            postInvalidateOnAnimation();
        }
        float scale = fitScale() * zoom;
        float contentHeight = bitmap.getHeight() * scale;
        // Content shorter than the view is centred vertically and scrollY is ignored; horizontally
        // the picture always starts at -scrollX.
        float top = contentHeight < getHeight() ? (getHeight() - contentHeight) / 2 : -scrollY;
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(-scrollX, top);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loadTask != null) {
            taskExecutor.cancel(loadTask);
        }
        super.onDetachedFromWindow();
    }
}
