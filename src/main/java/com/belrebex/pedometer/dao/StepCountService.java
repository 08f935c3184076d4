/*
 * Serves the unread count through the router's UnreadCountApi by forwarding fetchUnreadCount to
 * the PedometerApi singleton; getClazz returns that interface class.
 */
package com.belrebex.pedometer.dao;

import com.belrebex.router.BaseRouterModule;
import com.belrebex.router.ModuleApi;
import com.belrebex.router.RouterApis;

import io.reactivex.Observable;

public class StepCountService extends BaseRouterModule implements RouterApis.UnreadCountApi {

    @Override
    public Class<? extends ModuleApi> getClazz() {
        return RouterApis.UnreadCountApi.class;
    }

    @Override
    public Observable<Integer> fetchUnreadCount() {
        return PedometerApi.getInstance().getUnreadCount();
    }
}
