/*
 * Holds the view between attachView and detachView; detaching also disposes mSubscription, so work
 * added by subclasses stops with the view, and showError forwards only while a view is attached.
 */
package com.belrebex.core;

import com.belrebex.component.util.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<T extends MvpView> {

    private T mView;

    protected CompositeDisposable mSubscription = new CompositeDisposable();


    public void attachView(T mvpView) {
        this.mView = mvpView;
    }

    public void detachView() {
        RxUtils.dispose(mSubscription);
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public T getView() {
        return mView;
    }

    public void showError(String errorMsg) {
        if (mView != null) {
            mView.showError(errorMsg);
        }
    }

    public void start() {

    }
}
