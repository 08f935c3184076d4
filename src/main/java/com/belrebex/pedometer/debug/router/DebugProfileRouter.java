package com.belrebex.pedometer.debug.router;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.router.BaseRouterModule;
import com.belrebex.router.ModuleApi;
import com.belrebex.router.RouterApis;

import io.reactivex.o;
import io.reactivex.q;

public class DebugProfileRouter extends BaseRouterModule implements RouterApis.CountStatApi {

    @Override
    public o<Integer> fetchPendingCount() {
        // Stores fixed profile values (sex 1, height 165, weight 65) in preferences, then yields
        // 0.
        return o.a((q<Integer>) emitter -> {
            PreferenceManager.getInstance().putInt("SEX2", 1);
            PreferenceManager.getInstance().putInt("HEIGHT", 165);
            PreferenceManager.getInstance().putInt("WEIGHT", 65);
            emitter.a(0);
            emitter.a();
        });
    }

    @Override
    public o<Integer> fetchCountInRange(int accountId, int departmentId) {
        return o.a((q<Integer>) emitter -> {
            emitter.a(0);
            emitter.a();
        });
    }

    @Override
    public Class<? extends ModuleApi> getClazz() {
        return RouterApis.CountStatApi.class;
    }

}
