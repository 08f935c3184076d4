/*
 * Supplies enterprise-service data to callers as Observables that combine a local copy with a
 * network fetch. Server lists are cached as database rows through EnterpriseServiceCache, plus one
 * URL kept in preferences. China Mobile info is stored in preferences, and its apps are also
 * written to the database as group type 4. Fetches write their results to these stores before
 * emitting, so later local reads see them.
 */
package com.belrebex.qoffice.biz.enterpriseserve.service;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.qoffice.biz.enterpriseserve.model.ChinaMobileInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.mapper.EnterpriseServiceMapper;
import com.belrebex.qoffice.biz.enterpriseserve.util.EntServerParamBuilder;
import com.belrebex.qoffice.biz.enterpriseserve.service.cache.EnterpriseServiceCache;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class ServerInfoRepository {

    /**
     * 获取服务列表，先读缓存 再读网络
     */
    public Observable<EntServerInfoVO> getServerInfo() {
        // concat subscribes to the network source only after the local one completes. Callers get
        // the cached value first and the fetched one second, and a network error arrives after the
        // cached value has already been delivered.
        return Observable.concat(getLocalServerInfo(), fetchServerInfo());
    }

    public Observable<EntServerInfoVO> getLocalServerInfo() {
        return Observable.create((ObservableOnSubscribe<EntServerInfoVO>) emitter -> {
            EntServerInfoVO cachedInfo = EnterpriseServiceCache.getInstance().getCachedServerInfo();
            // The VO built from the database carries only the app lists, so the URL stored by
            // fetchServerInfo is restored from preferences here.
            cachedInfo.url = PreferenceManager.getInstance().getString("NOT_OPEN_APP_ALL_URL");
            emitter.onNext(cachedInfo);
            emitter.onComplete();
        });
    }

    public Observable<ChinaMobileInfoVO> getLocalChinaMobileInfo() {
        return Observable.create((ObservableOnSubscribe<ChinaMobileInfoVO>) emitter -> {
            // The cache returns an empty VO when nothing is stored, so this always emits exactly
            // one value.
            emitter.onNext(EnterpriseServiceCache.getInstance().getCachedChinaMobileInfo());
            emitter.onComplete();
        });
    }

    public Observable<EntServerInfoVO> fetchServerInfo() {
        return ServerInfoApi.getInstance().fetchNewServerList(EntServerParamBuilder.buildEntServerParam())
                .map(entServerInfo -> EnterpriseServiceMapper.INSTANCE.entServerInfoToVO(entServerInfo))
                .doOnNext(new Consumer<EntServerInfoVO>() {
                    @Override
                    public void accept(EntServerInfoVO entServerInfoVO) throws Exception {
                        // The database save is only queued on the repository handler, so it may
                        // not have finished when the subscriber receives this value. The URL is
                        // written to preferences directly.
                        EnterpriseServiceCache.getInstance().saveServerInfo(entServerInfoVO);
                        PreferenceManager.getInstance().putString("NOT_OPEN_APP_ALL_URL", entServerInfoVO.url);
                    }
                });
    }

    public Observable<ChinaMobileInfoVO> fetchChinaMobileInfo() {
        return ServerInfoApi.getInstance().fetchChinaMobile(EntServerParamBuilder.buildEntServerParam())
                .map(info -> {
                    ChinaMobileInfoVO vo = EnterpriseServiceMapper.INSTANCE.chinaMobileToVO(info);
                    // Group type 4 is replaced for the current org inside map, so the write is
                    // queued before the preference save and before subscribers see the value. Type
                    // 4 lies outside the 2, 3 and 5 set that saveServerInfo clears.
                    DbManager.getInstance().getAppCenterRepository().replaceAppsByType(EnterpriseServiceMapper.INSTANCE.voToEntitys(vo.getAppInfo(),
                            AccountManager.getInstance().getCurrentOrgId(), 4), 4);
                    return vo;
                }).doOnNext(new Consumer<ChinaMobileInfoVO>() {
                    @Override
                    public void accept(ChinaMobileInfoVO info) throws Exception {
                        EnterpriseServiceCache.getInstance().saveChinaMobileInfo(info);
                    }
                });
    }

}
