package com.belrebex.core;

/**
 * A screen that can show an error text.
 */
public interface ErrorView {

    void showError(String error);
}
