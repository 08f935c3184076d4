package com.belrebex.qoffice.biz.visitor.data;

import android.util.Pair;

import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.component.aace.service.Invoker;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.visitsrvstruct.VisitConf;
import com.belrebex.protocol.visitsrvstruct.VisitDetail;
import com.belrebex.protocol.visitsrvstruct.VisitFullInfo;
import com.belrebex.protocol.visitsrvstruct.VisitShortDetail;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The visitor service ("VisitSrv") as the visitor screens use it. Requests carry the current org
 * and user; each call blocks on the subscribing thread, and a non-zero code arrives as an
 * AceException (ErrorHandler.handleVisitError knows the visitor codes).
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
            Reply reply = call("getVisitConf", new Args().i64(orgId()).str(uid()));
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
            Reply reply = call("addVisit", new Args().i64(orgId()).struct(detail));
            long did = reply.i64();
            boolean needApprove = reply.bool();
            return new Pair<>(did, needApprove);
        });
    }

    /** One visit with its visitors, code and check-in. */
    public Observable<VisitFullInfo> getVisitDetail(long orgId, long did) {
        return Observable.fromCallable(() -> call("getVisitDetail", new Args().i64(orgId).i64(did))
                .struct(new VisitFullInfo()));
    }

    /** Checks a visitor in by the code of the visit; emits the visit. */
    public Observable<VisitFullInfo> checkInByCode(String code) {
        return Observable.fromCallable(() -> call("checkInByCode", new Args().i64(orgId()).str(uid()).str(code))
                .struct(new VisitFullInfo()));
    }

    /** The visits this user registered or receives, newest first. */
    public Observable<List<VisitShortDetail>> getMyVisits() {
        return Observable.fromCallable(() -> {
            Reply reply = call("getMyVisits", new Args().i64(orgId()).str(uid()));
            List<VisitShortDetail> list = new ArrayList<>();
            int n = reply.listSize();
            for (int i = 0; i < n; i++) {
                VisitShortDetail item = new VisitShortDetail();
                item.unpackData(reply.in);
                list.add(item);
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

    private Reply call(String method, Args args) throws Exception {
        if (!isThereInternetConnection()) {
            throw new AceException(-1);
        }
        ResponseNode rsp = invoker.invoke(SERVICE, method, args.build(), Invoker.DEFAULT_TIMEOUT, true);
        int code = rsp.getRetcode();
        if (code != 0) {
            throw new AceException(code);
        }
        PackBuffer in = new PackBuffer();
        in.setData(rsp.getRspdata());
        try {
            code = in.readInt();
            if (code != 0) {
                throw new AceException(code);
            }
            in.getByte();
        } catch (PackException e) {
            throw new AceException(-90006);
        }
        return new Reply(in);
    }

    /** Request fields: a count, then each field behind its type tag. */
    private static class Args {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int count;

        private Args field(byte tag, byte[] value) {
            out.write(tag);
            out.write(value, 0, value.length);
            count++;
            return this;
        }

        Args i64(long v) {
            byte[] b = new byte[PackBuffer.longSize(v)];
            PackBuffer p = new PackBuffer();
            p.setOutput(b);
            p.putLong(v);
            return field(PackBuffer.TYPE_INT, b);
        }

        Args str(String v) {
            byte[] b = new byte[PackBuffer.stringSize(v)];
            PackBuffer p = new PackBuffer();
            p.setOutput(b);
            p.putString(v);
            return field(PackBuffer.TYPE_STRING, b);
        }

        Args struct(Packable v) {
            return field(PackBuffer.TYPE_STRUCT, PackBuffer.pack(v));
        }

        byte[] build() {
            byte[] fields = out.toByteArray();
            byte[] all = new byte[fields.length + 1];
            all[0] = (byte) count;
            System.arraycopy(fields, 0, all, 1, fields.length);
            return all;
        }
    }

    /** Reply fields read in order. */
    private static class Reply {
        final PackBuffer in;

        Reply(PackBuffer in) {
            this.in = in;
        }

        long i64() throws PackException {
            in.getFieldType();
            return in.getLong();
        }

        boolean bool() throws PackException {
            in.getFieldType();
            return in.getBoolean();
        }

        <T extends Packable> T struct(T into) throws PackException {
            in.getFieldType();
            into.unpackData(in);
            return into;
        }

        int listSize() throws PackException {
            in.getFieldType();
            return in.getInt();
        }
    }
}
