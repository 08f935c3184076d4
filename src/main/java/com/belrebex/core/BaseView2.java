package com.belrebex.core;

/**
 * A view that only reports errors and has no loading state of its own.
 */
public interface BaseView2 extends MvpView {
}
