package com.belrebex.core.util;

import com.belrebex.core.exception.AceException;

import io.reactivex.CompletableTransformer;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * Reusable RxJava 2 transformers and schedulers. Subscribers on the "main" variants receive
 * results on the Android main thread.
 */
public class RxSchedulers {

    /**
     * A successful ApiResult is reduced to its data. A failed one becomes an AceException built
     * from result.getError(). Work runs on io and is delivered on the main thread.
     */
    public static <T> ObservableTransformer<ApiResult<T>, T> unwrapResponse() {
        return upstream -> upstream.flatMap(new Function<ApiResult<T>, Observable<T>>() {
            @Override
            public Observable<T> apply(ApiResult<T> result) throws Exception {
                return result.isSuccess() ? emitOrError((T) result.getData()) : Observable.error(new AceException(result.getError()));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * delayError true lets items already queued reach the subscriber before an upstream error
     * does.
     */
    public static <T> ObservableTransformer<T, T> applyIoMainSchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true);
    }

    /**
     * The subscription runs on the executor behind mainThreadScheduler(), not on the Android main
     * looper. Only delivery happens on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applyMainThreadDelayed() {
        return upstream -> upstream
                .subscribeOn(mainThreadScheduler())
                .observeOn(AndroidSchedulers.mainThread(), true);
    }

    public static <T> ObservableTransformer<T, T> applyIoMainSchedulersDelayed() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true);
    }

    public static CompletableTransformer applyCompletableSchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static CompletableTransformer applyCompletableMainThread() {
        return upstream -> upstream
                .subscribeOn(mainThreadScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> MaybeTransformer<T, T> applyMaybeSchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> subscribeOnIo() {
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }

    /**
     * RxJava 2 refuses null items, so null data reaches the subscriber as an error instead of an
     * item. Exceptions thrown by downstream onNext are also turned into onError.
     */
    private static <T> Observable<T> emitOrError(final T value) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                try {
                    emitter.onNext((T) value);
                    emitter.onComplete();
                } catch (Exception throwable) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    /**
     * Returns the shared immutable empty list for null. Callers must not add to the result.
     */
    public static List nullToEmptyList(List list) {
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * This scheduler is built from the component thread-pool executor.
     */
    public static Scheduler mainThreadScheduler() {
        return Schedulers.from(com.belrebex.component.thread.pool.Schedulers.INSTANCE.getExecutor());
    }
}
