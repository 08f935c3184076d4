package com.belrebex.core;

/**
 * View side of RxPresenter: shows and hides the loading state around a request.
 */
public interface BaseView extends MvpView {

    void showLoading();

    void hideLoading();
}
