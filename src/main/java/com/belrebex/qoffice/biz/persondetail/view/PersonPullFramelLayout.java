/*
 * A FrameLayout the user drags vertically between a collapsed line (minY) and the Y it had at
 * first touch (expandedY), moving it through translationY. When the finger lifts it settles to the
 * nearer end, and it reports progress to a callback. onInterceptTouchEvent and onTouchEvent both
 * feed dispatchTouch, tagged 1 or 2. On the first ACTION_DOWN it captures the anchors, ACTION_MOVE
 * translates the layout, and ACTION_UP or ACTION_CANCEL starts a Scroller that computeScroll
 * advances frame by frame. One of the setMinY overloads must be called before the first touch.
 */
package com.belrebex.qoffice.biz.persondetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.belrebex.qoffice.biz.persondetail.callback.PullProgressCallback;

public class PersonPullFramelLayout extends FrameLayout{
    /**
     * A value of 0 or less means the height is taken from the tallest child in onMeasure.
     */
    private int maxHeight = 0;
    /**
     * -1000 marks a value not yet captured. expandedY, minY and fullHeight are filled on the first
     * ACTION_DOWN and then kept.
     */
    private float expandedY = -1000;
    private float minY = -1000;
    private  float fullHeight = -1000;
    /**
     * The layout's Y at the latest ACTION_DOWN. Moves are computed as this value plus deltaY.
     */
    private float touchStartY = -1000;
    private int downRawX;
    private int downRawY;
    /**
     * Screen-space offsets of the pointer from the ACTION_DOWN point, using raw coordinates. These
     * stay stable while the layout itself moves under the finger.
     */
    private int deltaX, deltaY;
    /**
     * Set when a move actually translated the layout. It is reported as the result on release, so
     * a drag is not handled as a tap.
     */
    private boolean dragging = false;
    private PullProgressCallback callback;
    private Scroller scroller;
    private View minYView;

    public PersonPullFramelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller(context);
    }

    public PersonPullFramelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(PullProgressCallback callback) {
        this.callback = callback;
    }

    /**
     * 指定最大高度
     * @param totalHeight
     */
    public void setMaxHeight(int totalHeight) {
        this.maxHeight = totalHeight;
    }
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Progress is reported on every frame, so the callback also follows the settle animation
        // and not only finger moves.
        notifyProgress();
        if (scroller.computeScrollOffset()) {
            translateToY(scroller.getCurrY());
            // Once within 5 px of the target, the layout jumps straight to the final Y, so it
            // rests exactly on minY or expandedY.
            if (Math.abs(scroller.getCurrY() - scroller.getFinalY()) < 5) {
                translateToY(scroller.getFinalY());
            }
            // Each postInvalidate leads to another computeScroll, which keeps the animation
            // running until the Scroller finishes.
            postInvalidate();
        }

    }

    /**
     * minY is taken from this view at the first touch as its Y plus its height, that is, its
     * bottom edge. For example, Y 100 and height 56 give minY 156. This happens only if
     * setMinY(int) has not already set a value.
     */
    public void setMinY(View minYView){
        this.minYView = minYView;
    }

    public void setMinY(int minY) {
        this.minY = minY;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // An exception inside dispatchTouch is printed and the event is reported as not
        // intercepted.
        boolean result = false;
        try {
            result =  dispatchTouch(1, event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean result = false;
        try {
            result = dispatchTouch(2, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean dispatchTouch(int deispatchType, MotionEvent event) throws Exception {
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // expandedY is read from the layout's Y at the first touch, so the layout must be
                // in its expanded position at that moment.
                if (expandedY == -1000) {
                    expandedY = getY();
                }
                if (minY == -1000) {
                    minY = minYView.getY()+minYView.getHeight();
                }
                if(fullHeight == -1000){
                    fullHeight = getHeight();
                }
                touchStartY = getY();
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                dragging = false;
                if (deispatchType == 1) {
                    result = super.onInterceptTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release between the two ends snaps to the nearer one. With minY 156 and
                // expandedY 600 the midpoint is 378: release at Y 300 scrolls to 156, and release
                // at 400 scrolls to 600. A release already at an end passes the event to
                // FrameLayout instead.
                if (getY() != minY && getY() != expandedY) {
                    if (getY() < (minY + (expandedY - minY) / 2.0F)) {
                        smoothScrollTo((int) minY);
                    } else {
                        smoothScrollTo((int) expandedY);
                    }
                }else
                if (deispatchType == 1) {
                    super.onInterceptTouchEvent(event);
                } else {
                    super.onTouchEvent(event);
                }
                result = dragging;
                break;
            case MotionEvent.ACTION_MOVE:

                deltaX = (int) (event.getRawX() - downRawX);

                deltaY = (int) (event.getRawY() - downRawY);

                // A move counts as vertical only if it travels at least 24 px and is not more
                // horizontal than vertical.
                if (Math.abs(deltaX) <= Math.abs(deltaY)&&Math.abs(deltaY)>=24) {

                    // The new Y must lie strictly between minY and expandedY. With touchStartY 600
                    // and expandedY 600, a deltaY of +30 gives 630, which is rejected, while -100
                    // gives 500, which is applied.
                    if(Math.abs(deltaY)>24&& Math.abs(deltaY)>Math.abs(deltaX)&& touchStartY + deltaY - minY > 0 && touchStartY + deltaY - expandedY < 0){
                        translateToY(touchStartY + deltaY);
                        dragging = true;
                        notifyProgress();
                        // In intercept mode the result stays true, which takes the gesture from
                        // the children. In touch mode it returns false.
                        if (deispatchType == 1) {

                        } else {
                            result = false;
                        }
                    }else if(getY() == minY&&deltaY< - 24||getY() == expandedY&&deltaY>24){
                        result = false;
                    } else {
                        if(Math.abs(deltaY)<24){
                            super.onTouchEvent(event);
                        }
                        dragging = false;
                        result = false;
                    }
                } else {
                    // Horizontal or short moves go to FrameLayout's normal handling.
                    if (deispatchType == 1) {
                        result = super.onInterceptTouchEvent(event);
                    } else {
                        result = super.onTouchEvent(event);
                    }
                }

                break;
            default:
                if (deispatchType == 1) {
                    result = super.onInterceptTouchEvent(event);
                } else {
                    result = super.onTouchEvent(event);
                }
                break;
        }

        return result;
    }
    /**
     * Each child is measured with an unspecified height, and the layout takes the tallest child's
     * height exactly, unless maxHeight is positive. For example, children of 400 and 700 give 700,
     * while a maxHeight of 900 gives 900.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            totalHeight = view.getMeasuredHeight() > totalHeight ? view.getMeasuredHeight() : totalHeight;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight > 0 && maxHeight != totalHeight ? maxHeight : totalHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * y is a position in the parent's coordinates. Subtracting the layout top turns it into a
     * translation: with top 600, y 500 gives -100.
     */
    private void translateToY(float y) {
         setTranslationY(y - getTop());
    }

    private void smoothScrollTo(int finalY) {
        scroller.setFinalX((int) getX());
        scroller.setFinalY(finalY);
        scroller.setFriction(200);
        // The scroll starts at the current Y and covers the remaining distance to finalY.
        // computeScroll applies its positions through translateToY.
        scroller.startScroll((int) getX(), (int) getY(), 0, (int) (finalY - getY()));
        postInvalidate();
    }


    private void notifyProgress() {
        if (callback != null) {
            // Progress is a percentage: 0 at expandedY and 100 at minY. With expandedY 600, minY
            // 156 and Y 378, the result is 222*100/444 = 50.
            float p = (expandedY - getY()) * 100 / (expandedY - minY);
            callback.onProgress(p);
        }
    }

}
