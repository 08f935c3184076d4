package com.belrebex.pedometer.dao;

import com.belrebex.router.BaseRouterModule;
import com.belrebex.router.ModuleApi;
import com.belrebex.router.RouterApis;

import io.reactivex.Observable;

/**
 * Serves the router's PedometerProfileApi from the pedometer module: a profile value is saved on
 * the Step service and the saved value comes back.
 */
public class PedometerProfileRouter extends BaseRouterModule implements RouterApis.PedometerProfileApi {

    @Override
    public Class<? extends ModuleApi> getClazz() {
        return RouterApis.PedometerProfileApi.class;
    }

    @Override
    public Observable<Integer> updateProfileValue(int value, int type) {
        return PedometerApi.getService().saveProfileValue(value, type);
    }
}
