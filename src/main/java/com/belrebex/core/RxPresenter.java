package com.belrebex.core;

import com.belrebex.core.util.RxSchedulers;

import io.reactivex.e.b_2;
import io.reactivex.e.d_2;
import io.reactivex.o;

/**
 * Runs streams through the shared schedulers and keeps each subscription in mSubscription, so
 * detachView cancels pending work.
 */
public class RxPresenter<V extends BaseView> extends BasePresenter<V> {

    public void subscribe(o<?> observable, DataCallback callback) {
        subscribe(observable, callback, true);
    }
    /**
     * With showLoading, hideLoading is always called before the callback on the first item or an
     * error. This keeps the show and hide calls paired.
     */
    public void subscribe(o<?> observable, final DataCallback callback, final boolean showLoading) {
        if (showLoading) {
            getView().showLoading();
        }
        mSubscription.a(observable.a(RxSchedulers.applyScheduler()).c(new d_2<Object >() {
            @Override
            public void onNext(Object aVoid) {
                if (showLoading) {
                    getView().hideLoading();
                }
                // Called once for each emitted item, while onComplete does nothing. A stream that
                // completes without items never reaches the callback.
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

    public void subscribeIo(o<?> observable, DataCallback callback) {
        subscribeIo(observable, callback, true);
    }

    public void subscribeIoOnly(o<?> observable, DataCallback callback) {
        subscribeIo(observable, callback, false);
    }

    public void subscribeIoOnly(io.reactivex.a_2 completable, DataCallback callback) {
        subscribeIo(completable, callback, false);
    }

    public void subscribeIo(io.reactivex.a_2 completable, DataCallback callback) {
        subscribeIo(completable, callback, true);
    }

    public void subscribeIo(o<?> observable, final DataCallback callback, final boolean showLoading) {
        // Returns without subscribing when no view is attached, so the observable is never run.
        if (getView() == null) {
            return;
        }
        if (showLoading) {
            getView().showLoading();
        }
        mSubscription.a(observable.a(RxSchedulers.applyIoScheduler()).c(new d_2<Object >() {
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
     * A completable has no value, so success is reported as processData(null).
     */
    public void subscribeIo(io.reactivex.a_2 completable, DataCallback callback, boolean showLoading) {
        if (showLoading) {
            getView().showLoading();
        }
        mSubscription.a(completable.a(RxSchedulers.applyCompletableIoScheduler()).c(new b_2() {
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
     * Always shows loading, unlike the subscribeIo variants, and uses the IO completable
     * scheduler.
     */
    public void subscribe(io.reactivex.a_2 completable, DataCallback callback) {
        getView().showLoading();
        mSubscription.a(completable.a(RxSchedulers.applyCompletableIoScheduler()).c(new b_2() {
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

    protected void addInSubscription(io.reactivex.b.b_2 disposable) {
        mSubscription.a(disposable);
    }

    public interface DataCallback<T> {
        void processData(T data);

        void processError(Throwable throwable);
    }
}
