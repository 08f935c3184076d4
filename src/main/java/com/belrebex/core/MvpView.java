package com.belrebex.core;

/**
 * The least a presenter needs from its view: a place to show an error text.
 */
public interface MvpView {

    void showError(String errorMsg);
}
