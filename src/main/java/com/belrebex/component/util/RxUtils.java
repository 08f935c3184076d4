/*
 * Lets an owner keep a reusable CompositeDisposable: every renew, ensure and get variant delegates
 * to ensureComposite, and dispose releases one subscription.
 */
package com.belrebex.component.util;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 订阅容器的创建与释放。各 renew/ensure 方法在容器为 null 或已释放时返回新容器，否则原样返回。
 */
public class RxUtils {

    public static CompositeDisposable ensureComposite(CompositeDisposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it right away, so it is
        // replaced. Callers must store the returned container, because their own field is not
        // updated.
        if (disposable == null || disposable.isDisposed()) {
            return new CompositeDisposable();
        }
        return disposable;
    }

    public static CompositeDisposable renew(CompositeDisposable disposable) {
        return ensureComposite(disposable);
    }

    public static CompositeDisposable renewCompositeDisposable(CompositeDisposable disposable) {
        return ensureComposite(disposable);
    }

    public static CompositeDisposable renewSubscription(CompositeDisposable disposable) {
        return ensureComposite(disposable);
    }

    public static CompositeDisposable renewDisposable(CompositeDisposable disposable) {
        return ensureComposite(disposable);
    }

    public static CompositeDisposable ensureDisposable(CompositeDisposable disposable) {
        return ensureComposite(disposable);
    }

    public static CompositeDisposable getCompositeDisposable(CompositeDisposable disposable) {
        return ensureComposite(disposable);
    }

    public static void dispose(Disposable disposable) {
        // Null-safe, and a second call on an already disposed subscription does nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
