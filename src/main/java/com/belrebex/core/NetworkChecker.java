/*
 * Wraps NetworkUtils.isNetworkAvailable on the application context. The emitter overloads also
 * push a NetworkConnectionException into an Rx stream when offline, and showNetError posts the
 * no-network toast on the main thread.
 */
package com.belrebex.core;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.exception.NetworkConnectionException;

import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class NetworkChecker {

    public boolean isThereInternetConnection() {
        return NetworkUtils.isNetworkAvailable(AppContext.getContext());
    }

    public boolean isThereInternetConnection(ObservableEmitter e) {
        boolean hasNet = NetworkUtils.isNetworkAvailable(AppContext.getContext());
        if (!hasNet) {
            // The result is still returned so the caller can stop emitting; nothing more may be
            // emitted after this onError.
            e.onError(new NetworkConnectionException());
        }
        return hasNet;
    }

    public boolean isThereInternetConnection(CompletableEmitter e) {
        boolean hasNet = NetworkUtils.isNetworkAvailable(AppContext.getContext());
        if (!hasNet) {
            e.onError(new NetworkConnectionException());
        }
        return hasNet;
    }

    public void showNetError() {
        ThreadUtils.runOnMainThread(() -> ToastUtils.showToast(AppContext.getContext(), AppContext.getContext().getString(R.string.no_network)));
    }

    public Observable<AceException> checkNetwork() {
        // When offline, returns an Observable that errors with AceException(-80001); when online
        // it returns null rather than an empty Observable, so callers must check.
        return !isThereInternetConnection()? Observable.create((ObservableOnSubscribe<AceException>) emitter
                -> emitter.onError(new AceException(-80001))):null;
    }
}
