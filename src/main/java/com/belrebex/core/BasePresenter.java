package com.belrebex.core;

import com.belrebex.component.util.RxUtils;

import io.reactivex.b.a_2;
import io.reactivex.b.b_2;

public abstract class BasePresenter<T extends MvpView> {

    private T mView;

    /**
     * One container for the presenter's lifetime. detachView disposes everything added to it.
     */
    protected a_2 mSubscription = new a_2();


    public void attachView(T mvpView) {
        this.mView = mvpView;
    }

    /**
     * Disposes before dropping the view, so no callback can reach getView() after this point.
     */
    public void detachView() {
        RxUtils.dispose((b_2) mSubscription);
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
