package com.belrebex.qoffice.biz.visitor.data;

import android.util.Pair;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.visitsrvstruct.VisitConf;
import com.belrebex.protocol.visitsrvstruct.VisitDetail;
import com.belrebex.protocol.visitsrvstruct.VisitFullInfo;
import com.belrebex.protocol.visitsrvstruct.VisitShortDetail;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.data.SrvCall;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The visitor service ("VisitSrv", called through SrvCall) as the visitor screens use it. Requests
 * carry the current org and user; each call blocks on the subscribing thread, and a non-zero code
 * arrives as an AceException (ErrorHandler.handleVisitError knows the visitor codes).
 */
public class VisitorApi extends NetworkChecker {

    private static final String SERVICE = "VisitSrv";
    private final Invoker invoker = new Invoker();

    /**
     * The org's visit settings (addresses, purposes, whether an ID card and approval are
     * needed); kept under "SP_VISIT_CONF" for the next registration form.
     */
    public Observable<VisitConf> getVisitConf() {
        return Observable.fromCallable(() -> {
            SrvCall.Reply reply = call("getVisitConf", new SrvCall.Args().i64(orgId()).str(uid()));
            VisitConf conf = reply.struct(new VisitConf());
            PreferenceManager.getInstance().putObject("SP_VISIT_CONF", conf);
            return conf;
        });
    }

    /**
     * Registers a visit: first is the visit's id, second whether it still waits for approval.
     */
    public Observable<Pair<Long, Boolean>> addVisit(VisitDetail detail) {
        return Observable.fromCallable(() -> {
            SrvCall.Reply reply = call("addVisit", new SrvCall.Args().i64(orgId()).struct(detail));
            long did = reply.i64();
            boolean needApprove = reply.bool();
            return new Pair<>(did, needApprove);
        });
    }

    /** One visit with its visitors, code and check-in. */
    public Observable<VisitFullInfo> getVisitDetail(long orgId, long did) {
        return Observable.fromCallable(() -> call("getVisitDetail", new SrvCall.Args().i64(orgId).i64(did))
                .struct(new VisitFullInfo()));
    }

    /** Checks a visitor in by the code of the visit; emits the visit. */
    public Observable<VisitFullInfo> checkInByCode(String code) {
        return Observable.fromCallable(() -> call("checkInByCode", new SrvCall.Args().i64(orgId()).str(uid()).str(code))
                .struct(new VisitFullInfo()));
    }

    /** The visits this user registered or receives, newest first. */
    public Observable<List<VisitShortDetail>> getMyVisits() {
        return Observable.fromCallable(() -> {
            SrvCall.Reply reply = call("getMyVisits", new SrvCall.Args().i64(orgId()).str(uid()));
            List<VisitShortDetail> list = new ArrayList<>();
            int n = reply.listSize();
            for (int i = 0; i < n; i++) {
                list.add(reply.element(new VisitShortDetail()));
            }
            return list;
        });
    }

    private static long orgId() {
        return AccountManager.getInstance().getCurrentOrgId();
    }

    private static String uid() {
        return AccountManager.getInstance().getUserId();
    }

    private SrvCall.Reply call(String method, SrvCall.Args args) throws Exception {
        return SrvCall.call(invoker, SERVICE, method, args, isThereInternetConnection());
    }
}
