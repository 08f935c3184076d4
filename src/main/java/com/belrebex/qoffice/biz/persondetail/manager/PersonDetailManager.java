/*
 * Router module serving the pedometer profile API. getClazz names the interface it is registered
 * for, and updateProfileValue maps a type code to one server setter.
 */
package com.belrebex.qoffice.biz.persondetail.manager;

import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.persondetail.UserProficeCenterClient;
import com.belrebex.router.BaseRouterModule;
import com.belrebex.router.ModuleApi;
import com.belrebex.router.RouterApis;

import io.reactivex.Observable;

/**
 * 个人资料里的性别、身高、体重（计步模块改资料时经路由调用）：1 性别，2 身高，3 体重。
 */
public class PersonDetailManager extends BaseRouterModule implements RouterApis.PedometerProfileApi {

    @Override
    public Class<? extends ModuleApi> getClazz() {
        return RouterApis.PedometerProfileApi.class;
    }

    @Override
    public Observable<Integer> updateProfileValue(final int value, final int type) {
        // Nothing is sent until someone subscribes. No scheduler is applied here, so the call runs
        // on the subscribing thread.
        return Observable.fromCallable(() -> {
            int ret;
            switch (type) {
                case 1:
                    ret = UserProficeCenterClient.get().setSex(value);
                    break;
                case 2:
                    ret = UserProficeCenterClient.get().setHeight(value);
                    break;
                case 3:
                    ret = UserProficeCenterClient.get().setWeight(value);
                    break;
                default:
                    throw new IllegalArgumentException("unknown profile type " + type);
            }
            // A nonzero return becomes an AceException error. On success the value passed in is
            // emitted back.
            if (ret != 0) {
                throw new AceException(ret);
            }
            return value;
        });
    }
}
