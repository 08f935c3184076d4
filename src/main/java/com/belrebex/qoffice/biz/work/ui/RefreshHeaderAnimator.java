/*
 * Drives a pull-to-refresh header. While the list is pulled, it sizes a container to half the pull
 * distance. On release it either collapses the container or, past a fixed threshold, holds it at
 * that height, spins a logo image and calls the refresh listener. The host ends a refresh by
 * calling playScaleOut, which shrinks the spinning image, swaps in a logo drawable, grows it back
 * and, after a short delay, collapses the container. Every finished collapse to zero stops the
 * spin, restores the dot drawable and clears the loading flag, and that is what lets the next pull
 * resize the header again.
 */
package com.belrebex.qoffice.biz.work.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrebex.base.R;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.widget.animator.SimpleAnimatorListener;
import com.belrebex.core.widget.pullrv.PullHeader;
import com.belrebex.core.widget.pullrv.PullListener;

public class RefreshHeaderAnimator implements PullHeader {

    /**
     * Both the release threshold and the height held while refreshing: 35 dp converted to pixels
     * by CommonUtils.dpToPx. A release below it collapses the header instead.
     */
    private static final int LOADING_HEIGHT = CommonUtils.dpToPx(35);

    private PullListener refreshCallback;

    private ObjectAnimator rotateAnimator;
    private ImageView logoView;
    private RelativeLayout container;

    private Context context;
    /**
     * Set from a release past the threshold until the collapse to zero finishes. While it is set,
     * pulls no longer resize the header and further releases are ignored.
     */
    private boolean loading = false;

    public RefreshHeaderAnimator(Context context, ImageView logoView, RelativeLayout container) {
        this.context = context;
        this.logoView = logoView;
        this.container = container;

        initAnimator();
    }


    public void setRefreshCallback(PullListener refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    private void initAnimator() {
        // One turn of the logo every 700 ms at constant speed, repeated without end (a repeat
        // count of -1) until end() is called.
        rotateAnimator = ObjectAnimator.ofFloat(logoView, "rotation", 0, 359);
        rotateAnimator.setDuration(700);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }


    /**
     * Writes the container's layout height in pixels. Used both for tracking the pull and for
     * every frame of the height animation.
     */
    public void setContainerHeight(int height) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = height;
        container.setLayoutParams(layoutParams);
        container.requestLayout();
    }


    @Override
    public void onStart() {
    }

    @Override
    public void onPull(int scrollY) {
        // The header follows the finger at half speed, e.g. a scrollY of 200 gives a height of 100
        // px.
        if (!loading) {
            setContainerHeight(scrollY / 2);
        }
    }

    @Override
    public void onRelease() {
        if (loading) {
            return;
        }
        // The decision uses the container's laid-out height from the last pull frame. For example,
        // if the threshold works out to 105 px, a pull of scrollY 210 is just enough to start
        // loading.
        if (container.getHeight() >= LOADING_HEIGHT) {
            loading = true;
            rotateAnimator.start();
            animateHeight(LOADING_HEIGHT);
        } else {
            animateHeight(0);
        }
    }


    private void animateHeight(int height) {
        // Animates linearly from the current height to the target over 300 ms. What happens at the
        // end depends on whether the target was zero.
        ValueAnimator animator = ValueAnimator.ofInt(container.getHeight(), height);
        animator.addUpdateListener(animation -> setContainerHeight((int) animation.getAnimatedValue()));
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (height == 0) {
                    rotateAnimator.end();
                    logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.work_loading_dot));
                    loading = false;
                } else {
                    // Reaching the loading height hands off to the refresh listener. With no
                    // listener set there is nothing to wait for, so the header collapses straight
                    // away.
                    if (refreshCallback != null) {
                        refreshCallback.onRefresh();
                    } else {
                        animateHeight(0);
                    }
                }
            }
        });
    }

    /**
     * Has effect only while loading, so a call before a qualifying release or after the collapse
     * does nothing.
     */
    public void playScaleOut() {
        if (loading) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(logoView, "scaleX", 1, 0.2f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(logoView, "scaleY", 1, 0.2f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(scaleXAnimator).with(scaleYAnimator);
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    swapToLogo();
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Ends the spin, shows the logo drawable and grows it from 0.2 back to full size in 200 ms.
     * Then, 300 ms later, it collapses the header, and the end of that collapse puts the dot
     * drawable back.
     */
    private void swapToLogo() {
        rotateAnimator.end();
        logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.work_loading_logo));

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(logoView, "scaleX", 0.2f, 1);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(logoView, "scaleY", 0.2f, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ThreadUtils.postDelayed(() -> animateHeight(0), 300);
            }
        });
        animatorSet.start();
    }
}
