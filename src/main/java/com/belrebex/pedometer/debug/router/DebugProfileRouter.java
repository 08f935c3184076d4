/*
 * Stub CountStatApi for debug builds whose two observables each emit 0 and then complete.
 * fetchPendingCount also writes fixed sex, height and weight values into PreferenceManager as a
 * side effect.
 */
package com.belrebex.pedometer.debug.router;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.router.BaseRouterModule;
import com.belrebex.router.ModuleApi;
import com.belrebex.router.RouterApis;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public class DebugProfileRouter extends BaseRouterModule implements RouterApis.CountStatApi {

    @Override
    public Observable<Integer> fetchPendingCount() {
        // Observable.create defers this body, so the preference writes happen on every
        // subscription and not when fetchPendingCount is called; a result nobody subscribes to
        // writes nothing.
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            PreferenceManager.getInstance().putInt("SEX2", 1);
            PreferenceManager.getInstance().putInt("HEIGHT", 165);
            PreferenceManager.getInstance().putInt("WEIGHT", 65);
            emitter.onNext(0);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<Integer> fetchCountInRange(int accountId, int departmentId) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            emitter.onNext(0);
            emitter.onComplete();
        });
    }

    @Override
    public Class<? extends ModuleApi> getClazz() {
        return RouterApis.CountStatApi.class;
    }

}
