/*
 * Runs Observables and Completables for a BaseView-backed presenter. Each call optionally shows
 * loading, applies a scheduler transformer from RxSchedulers, and adds the resulting disposable to
 * mSubscription so detachView cancels it. Results and failures go to a DataCallback after loading
 * is hidden, and Completables report success as processData(null). Observable onComplete is
 * ignored, so only onNext and onError reach the callback.
 */
package com.belrebex.core;

import com.belrebex.core.util.RxSchedulers;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

public class RxPresenter<V extends BaseView> extends BasePresenter<V> {

    public void subscribe(Observable<?> observable, DataCallback callback) {
        subscribe(observable, callback, true);
    }
    /**
     * Loading is hidden on the first onNext, so in a multi-item stream later items arrive with it
     * already hidden; each item calls processData.
     */
    public void subscribe(Observable<?> observable, final DataCallback callback, final boolean showLoading) {
        if (showLoading) {
            getView().showLoading();
        }
        mSubscription.add(observable.compose(RxSchedulers.applyScheduler()).subscribeWith(new DisposableObserver<Object >() {
            @Override
            public void onNext(Object aVoid) {
                if (showLoading) {
                    getView().hideLoading();
                }
                callback.processData(aVoid);
            }

            @Override
            public void onError(Throwable e) {
                if (showLoading) {
                    getView().hideLoading();
                }
                callback.processError(e);
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    public void subscribeIo(Observable<?> observable, DataCallback callback) {
        subscribeIo(observable, callback, true);
    }

    /**
     * The IoOnly variants run without the loading dialog.
     */
    public void subscribeIoOnly(Observable<?> observable, DataCallback callback) {
        subscribeIo(observable, callback, false);
    }

    public void subscribeIoOnly(Completable completable, DataCallback callback) {
        subscribeIo(completable, callback, false);
    }

    public void subscribeIo(Completable completable, DataCallback callback) {
        subscribeIo(completable, callback, true);
    }

    public void subscribeIo(Observable<?> observable, final DataCallback callback, final boolean showLoading) {
        // Returns silently when no view is attached, so in that case the callback is never
        // invoked.
        if (getView() == null) {
            return;
        }
        if (showLoading) {
            getView().showLoading();
        }
        mSubscription.add(observable.compose(RxSchedulers.applyIoScheduler()).subscribeWith(new DisposableObserver<Object >() {
            @Override
            public void onNext(Object aVoid) {
                if (showLoading) {
                    getView().hideLoading();
                }
                callback.processData(aVoid);
            }

            @Override
            public void onError(Throwable e) {
                if (showLoading) {
                    getView().hideLoading();
                }
                callback.processError(e);
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * The observer captures showLoading, so the same flag decides both showing and hiding.
     */
    public void subscribeIo(Completable completable, DataCallback callback, boolean showLoading) {
        if (showLoading) {
            getView().showLoading();
        }
        mSubscription.add(completable.compose(RxSchedulers.applyCompletableIoScheduler()).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (showLoading) {
                    getView().hideLoading();
                }
                callback.processData(null);
            }

            @Override
            public void onError(Throwable e) {
                if (showLoading) {
                    getView().hideLoading();
                }
                callback.processError(e);
            }
        }));
    }

    /**
     * Always shows loading, and uses the same Completable IO transformer as subscribeIo.
     */
    public void subscribe(Completable completable, DataCallback callback) {
        getView().showLoading();
        mSubscription.add(completable.compose(RxSchedulers.applyCompletableIoScheduler()).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                getView().hideLoading();
                callback.processData(null);
            }

            @Override
            public void onError(Throwable e) {
                getView().hideLoading();
                callback.processError(e);
            }
        }));
    }

    /**
     * For subscriptions made outside these helpers, so detachView still disposes them.
     */
    protected void addInSubscription(Disposable disposable) {
        mSubscription.add(disposable);
    }

    /**
     * DataCallback is used raw above, so processData receives Object (or null for Completables)
     * and implementations cast it.
     */
    public interface DataCallback<T> {
        void processData(T data);

        void processError(Throwable throwable);
    }
}
