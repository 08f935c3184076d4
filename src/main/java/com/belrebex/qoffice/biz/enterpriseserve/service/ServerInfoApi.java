/*
 * Wraps three blocking protocol-client calls in RxJava Observables behind a lazily created
 * singleton. Each call runs only on subscription, on the subscribing thread, and fills a fresh
 * result object or string holder. A return code of 0 emits the result and completes; any other
 * code fails the stream with an AceException carrying that code. Only the customer-service URL
 * lookup checks connectivity first, through the NetworkChecker base.
 */
package com.belrebex.qoffice.biz.enterpriseserve.service;

import com.belrebex.component.aace.wrapper.MutableString;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.cmsskfsrv.CmssKfSrvClient;
import com.belrebex.protocol.enterpriseserve.EnterpriseServeClient;
import com.belrebex.protocol.homepage.ChinaMobileInfo;
import com.belrebex.protocol.homepage.EntServerInfo;
import com.belrebex.protocol.homepage.EntServerParam;
import com.belrebex.protocol.newenterpriseserve.NewEnterpriseServeClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ServerInfoApi extends NetworkChecker {

    private static ServerInfoApi instance = null;

    private ServerInfoApi() {
    }

    /**
     * The unlocked null test skips locking once the instance exists. The second test inside the
     * lock stops two threads that both passed the first test from each building an instance.
     */
    public static ServerInfoApi getInstance() {
        if (instance == null) {
            synchronized (ServerInfoApi.class) {
                if (instance == null) {
                    instance = new ServerInfoApi();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing is sent until subscription, and each subscriber triggers its own request.
     */
    public Observable<EntServerInfo> fetchNewServerList(final EntServerParam param) {
        return Observable.create(new ObservableOnSubscribe<EntServerInfo>() {
            @Override
            public void subscribe(ObservableEmitter<EntServerInfo> emitter) throws Exception {
                EntServerInfo info = new EntServerInfo();

                // The client receives info as an out parameter, and that same object is emitted on
                // success.
                int code = NewEnterpriseServeClient.get().newServerList(param, info);
                if (code == 0) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    public Observable<ChinaMobileInfo> fetchChinaMobile(final EntServerParam param) {
        return Observable.create(new ObservableOnSubscribe<ChinaMobileInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ChinaMobileInfo> emitter) throws Exception {
                ChinaMobileInfo info = new ChinaMobileInfo();
                // The China Mobile query uses the same parameter type as the server list but a
                // different client, and it does not check connectivity.
                int code = EnterpriseServeClient.get().chinaMobile(param, info);
                if (code == 0) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Same as getKfUrl2.
     */
    public Observable<String> getKfUrl(String key) {
        return getKfUrl2(key);
    }

    public Observable<String> getKfUrl2(final String key) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // When the check fails, the method returns before calling the client, and what the
                // emitter receives in that case is left to the check.
                if (!isThereInternetConnection(emitter)) {
                    return;
                }

                MutableString result = new MutableString();
                int code = CmssKfSrvClient.get().getKfUrl(key, result);
                if (code == 0) {
                    // Emits whatever string the holder contains after the client call.
                    emitter.onNext(result.get());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }
}
