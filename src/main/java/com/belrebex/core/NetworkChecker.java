package com.belrebex.core;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.util.NetworkUtils2;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.exception.NetworkConnectionException;

import io.reactivex.b_2;
import io.reactivex.o;
import io.reactivex.p;
import io.reactivex.q;

/**
 * Availability is read once per call from the application context.
 */
public class NetworkChecker {

    public boolean isThereInternetConnection() {
        return NetworkUtils2.isNetworkAvailable(AppContext.getContext());
    }

    public boolean isThereInternetConnection(p e) {
        boolean hasNet = NetworkUtils2.isNetworkAvailable(AppContext.getContext());
        if (!hasNet) {
            // On no network the error goes to the emitter and false is returned. Callers should
            // emit nothing further.
            e.a(new NetworkConnectionException());
        }
        return hasNet;
    }

    public boolean isThereInternetConnection(b_2 e) {
        boolean hasNet = NetworkUtils2.isNetworkAvailable(AppContext.getContext());
        if (!hasNet) {
            e.a(new NetworkConnectionException());
        }
        return hasNet;
    }

    public void showNetError() {
        // Posted to the main thread because a Toast must be shown from there.
        ThreadUtils.runOnMainThread(() -> ToastUtils.showToast(AppContext.getContext(), AppContext.getContext().getString(R.string.no_network)));
    }

    /**
     * Returns null when the network is available, so callers must check before subscribing.
     */
    public o<AceException> checkNetwork() {
        return !isThereInternetConnection()? o.a((q<AceException>) emitter
                -> emitter.a(new AceException(-80001))):null;
    }
}
