/*
 * Implements the traffic gift calls by sending each one as a blocking SrvCall on the TrafficSrv
 * service. Each call is wrapped in Observable.fromCallable, so the request runs only on
 * subscription and on the subscriber's scheduler. Every request starts with the current user's id,
 * followed by that call's own arguments in a fixed order. The reply is read as a struct, a boolean
 * or a long, depending on the call. The connectivity result from NetworkChecker is passed along
 * with each call.
 */
package com.belrebex.qoffice.biz.bonus.data;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.core.NetworkChecker;
import com.belrebex.protocol.traffic.GiveDetail;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.data.SrvCall;

import java.util.List;

import io.reactivex.Observable;

/**
 * The traffic service ("TrafficSrv", called through SrvCall). Requests carry the user's id; a
 * non-zero code arrives as an AceException.
 */
public class BonusServiceImpl extends NetworkChecker implements BonusService {

    private static final String SERVICE = "TrafficSrv";
    private final Invoker invoker = new Invoker();

    @Override
    public Observable<GiveDetail> getGiveDetail(long trafficGiveId) {
        return Observable.fromCallable(() -> call("getGiveDetail", new SrvCall.Args().str(uid()).i64(trafficGiveId))
                .struct(new GiveDetail()));
    }

    @Override
    public Observable<Boolean> openRedPacket(long trafficGiveId, int isHk) {
        // isHk is sent as a 64-bit integer, the same way as the gift id.
        return Observable.fromCallable(() -> call("receiveTraffic",
                new SrvCall.Args().str(uid()).i64(trafficGiveId).i64(isHk)).bool());
    }

    @Override
    public Observable<Long> giveTraffic(long trafficId, int single, String title, List<Long> deptIds) {
        return Observable.fromCallable(() -> call("giveTraffic",
                new SrvCall.Args().str(uid()).i64(trafficId).i64(single).str(title).i64List(deptIds)).i64());
    }

    private static String uid() {
        // This runs inside each callable, so a request carries the id of whoever is logged in at
        // the moment it runs.
        return AccountManager.getInstance().getUserId();
    }

    private SrvCall.Reply call(String method, SrvCall.Args args) throws Exception {
        return SrvCall.call(invoker, SERVICE, method, args, isThereInternetConnection());
    }
}
