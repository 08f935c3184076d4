/*
 * AnimatorListener whose four callbacks all do nothing, so subclasses override only the events
 * they need.
 */
package com.belrebex.component.widget.animator;

import android.animation.Animator;

/**
 * Animator.AnimatorListener 的空实现，子类只覆盖需要的回调。
 */
public abstract class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
