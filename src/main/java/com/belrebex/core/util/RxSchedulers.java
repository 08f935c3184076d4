/*
 * Supplies RxJava 2 transformers and schedulers for compose() that run subscription work off the
 * calling thread and mostly deliver results on the Android main thread. unwrapResponse also turns
 * each ApiResult into its data or into an AceException error. SchedulerTransformer implements the
 * transformer interfaces of all five stream types, so one object from ioMain() fits any compose()
 * call, and the many factory names after it each return a new io-to-main instance. The plain
 * getters at the end return io, computation or main-thread schedulers directly.
 */
package com.belrebex.core.util;

import com.belrebex.core.exception.AceException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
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

import org.reactivestreams.Publisher;

public class RxSchedulers {

    public static <T> ObservableTransformer<ApiResult<T>, T> unwrapResponse() {
        // Each ApiResult becomes its own inner stream: on success the data as one item followed by
        // completion, otherwise an AceException built from getError(). The subscribeOn and
        // observeOn after flatMap apply to the whole upstream, so the request itself runs on io.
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
     * The true flag is delayError: an error reaches the main thread only after the items already
     * queued ahead of it, instead of cutting them off.
     */
    public static <T> ObservableTransformer<T, T> applyIoMainSchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true);
    }

    /**
     * Subscription happens on mainThreadScheduler(), which wraps a pool executor rather than the
     * Android main looper; only delivery is on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applyMainThreadDelayed() {
        return upstream -> upstream
                .subscribeOn(mainThreadScheduler())
                .observeOn(AndroidSchedulers.mainThread(), true);
    }

    /**
     * Builds the same chain as applyIoMainSchedulers, delayError included.
     */
    public static <T> ObservableTransformer<T, T> applyIoMainSchedulersDelayed() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true);
    }

    /**
     * No delayError flag here, so an error can overtake a pending completion.
     */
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

    /**
     * Maybe version of the io-to-main pairing, without delayError.
     */
    public static <T> MaybeTransformer<T, T> applyMaybeSchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> subscribeOnIo() {
        // No observeOn is added, so results arrive on the io thread.
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }

    /**
     * Emits value once, then completes. RxJava 2 create emitters turn a null onNext value into a
     * NullPointerException error, so a successful ApiResult with null data reaches subscribers as
     * an error.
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

    public static List nullToEmptyList(List list) {
        // A null list becomes Collections.emptyList(), which is immutable, so callers must not add
        // to the returned list.
        return list == null ? Collections.emptyList() : list;
    }

    public static Scheduler mainThreadScheduler() {
        // Schedulers.from wraps the executor of the component Schedulers singleton in a new
        // Scheduler on every call.
        return Schedulers.from(com.belrebex.component.thread.pool.Schedulers.INSTANCE.getExecutor());
    }

    // ---- work on a background thread, results on the main thread ----

    /**
     * One transformer for Observable, Flowable, Single, Maybe and Completable alike: subscribes on
     * subscribeOn and delivers on observeOn.
     */
    public static final class SchedulerTransformer<T> implements ObservableTransformer<T, T>,
            FlowableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

        /**
         * Thread where subscription and upstream work start.
         */
        private final Scheduler subscribeOn;
        /**
         * Thread where items, errors and completion are delivered.
         */
        private final Scheduler observeOn;

        /**
         * The constructor is package-private, so code outside this package gets instances only
         * from the factory methods.
         */
        SchedulerTransformer(Scheduler subscribeOn, Scheduler observeOn) {
            this.subscribeOn = subscribeOn;
            this.observeOn = observeOn;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            // The apply overload is chosen by the static type of the stream that calls compose();
            // all five apply subscribeOn first, then observeOn.
            return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
        }

        @Override
        public CompletableSource apply(Completable upstream) {
            return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
        }
    }

    /**
     * Returns a new instance on each call; for Completable use, T is only inferred and plays no
     * part.
     */
    private static <T> SchedulerTransformer<T> ioMain() {
        return new SchedulerTransformer<>(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> SchedulerTransformer<T> applySchedulers() {
        return ioMain();
    }

    public static <T> SchedulerTransformer<T> applyScheduler() {
        return ioMain();
    }

    public static <T> SchedulerTransformer<T> applyIoScheduler() {
        return ioMain();
    }

    public static <T> SchedulerTransformer<T> applyIoSchedulers() {
        return ioMain();
    }

    public static <T> SchedulerTransformer<T> applyObservableSchedulers() {
        return ioMain();
    }

    public static <T> SchedulerTransformer<T> applyCompletableIoScheduler() {
        return ioMain();
    }

    public static <T> SchedulerTransformer<T> ioToMain() {
        return ioMain();
    }

    public static <T> SchedulerTransformer<T> ioToMainCompletable() {
        return ioMain();
    }

    public static <T> SchedulerTransformer<T> completableIoToMain() {
        return ioMain();
    }

    public static <T> SchedulerTransformer<T> completableSchedulers() {
        return ioMain();
    }

    public static <T> SchedulerTransformer<T> completableTransformer() {
        return ioMain();
    }

    public static <T> SchedulerTransformer<T> observableSchedulers() {
        return ioMain();
    }

    public static <T> SchedulerTransformer<T> observableTransformer() {
        return ioMain();
    }

    public static <T> SchedulerTransformer<T> forCompletable() {
        return ioMain();
    }

    public static <T> SchedulerTransformer<T> forObservable() {
        return ioMain();
    }

    // ---- plain schedulers ----

    public static Scheduler io() {
        return Schedulers.io();
    }

    /**
     * Work on io, results on the main thread.
     */
    public static <T> SchedulerTransformer<T> ioThread() {
        return ioMain();
    }

    public static Scheduler background() {
        // background and defaultScheduler both return Schedulers.io(), not separate pools.
        return Schedulers.io();
    }

    public static Scheduler defaultScheduler() {
        return Schedulers.io();
    }

    public static Scheduler computation() {
        return Schedulers.computation();
    }

    public static Scheduler mainThread() {
        // mainThread, main and getMainScheduler all return the same AndroidSchedulers.mainThread()
        // scheduler.
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler getMainScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
