// Part of the backend stand-in (stubs/server): it stands in for the backend's "UserCallRecord"
// service (MEETING part).
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.protocol.usercallrecord.UserCallRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The caller's call records (kept in CallRecordStore): records after a sequence number with the
 * deletions after a delete version (getLastestRecord), delete some or all, add an ordinary phone
 * call, and the most frequent contacts.
 */
public class UserCallRecordModule implements StubModule {

    private static final int MOST_CONTACTS = 8;

    @Override
    public void register(final StubServer server) {
        final CallRecordStore store = CallRecordStore.of(server);
        // (lastSeqId, size, region, isBackward, delVersion) -> records, more?, deleted seqIds, delete version
        server.register("UserCallRecord", "getLastestRecord", call -> {
            Args args = call.args();
            String me = call.session.userId();
            long last = args.i64(0);
            int size = args.i32(1) > 0 ? args.i32(1) : 200;
            int delVersion = args.i32(4);
            List<UserCallRecord> newer = new ArrayList<UserCallRecord>();
            synchronized (store) {
                for (UserCallRecord r : store.list(me)) {
                    if (r.getSeqId() > last) {
                        newer.add(r);
                    }
                }
                Collections.sort(newer, (x, y) -> Long.compare(y.getSeqId(), x.getSeqId()));
                boolean more = newer.size() > size;
                List<UserCallRecord> page = more ? newer.subList(0, size) : newer;
                List<Long> deleted = store.deletedSince(me, delVersion);
                Body body = new Body().list(new ArrayList<Object>(page)).bool(more);
                body = deleted.isEmpty() ? body.emptyList(PackBuffer.TYPE_INT) : body.list(deleted);
                return body.i32(store.delVersion(me)).build(0);
            }
        });
        // (region, seqIds) -> delete version
        server.register("UserCallRecord", "delUserCallRecord", call -> {
            List<Long> ids = new ArrayList<Long>();
            for (Object o : call.args().list(1)) {
                ids.add((Long) o);
            }
            return new Body().i32(store.delete(call.session.userId(), ids)).build(0);
        });
        // (-1, region) -> delete version
        server.register("UserCallRecord", "clearUserCallRecord", call -> {
            String me = call.session.userId();
            List<Long> ids = new ArrayList<Long>();
            synchronized (store) {
                for (UserCallRecord r : store.list(me)) {
                    ids.add(r.getSeqId());
                }
            }
            return new Body().i32(store.delete(me, ids)).build(0);
        });
        // (region, record): an ordinary phone call the app placed itself
        server.register("UserCallRecord", "addNormalCallRecord", call -> {
            UserCallRecord userCallRecord = call.args().struct(1, new UserCallRecord());
            String me = call.session.userId();
            store.add(me, userCallRecord.getMeetingId(), me, 4, userCallRecord.getDuration(),
                    userCallRecord.getStartTime() > 0 ? userCallRecord.getStartTime() * 1000 : System.currentTimeMillis(),
                    userCallRecord.getMeetingUser() == null ? new ArrayList<CallUser>() : userCallRecord.getMeetingUser());
            return Body.code(0);
        });
        // (region) -> the people called most often, most often first
        server.register("UserCallRecord", "getLastestMostContacts", call -> {
            String me = call.session.userId();
            Map<String, CallUser> users = new LinkedHashMap<String, CallUser>();
            final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
            synchronized (store) {
                for (UserCallRecord r : store.list(me)) {
                    if (r.getMeetingUser() == null) {
                        continue;
                    }
                    for (CallUser u : r.getMeetingUser()) {
                        if (me != null && me.equals(u.getUid()) || u.getMobile() == null) {
                            continue;
                        }
                        users.put(u.getMobile(), u);
                        Integer count = counts.get(u.getMobile());
                        counts.put(u.getMobile(), count == null ? 1 : count + 1);
                    }
                }
            }
            List<String> phones = new ArrayList<String>(counts.keySet());
            Collections.sort(phones, Comparator.comparing((String p) -> counts.get(p)).reversed());
            List<Object> top = new ArrayList<Object>();
            for (String p : phones.subList(0, Math.min(MOST_CONTACTS, phones.size()))) {
                top.add(users.get(p));
            }
            return (top.isEmpty() ? new Body().emptyList(PackBuffer.TYPE_STRUCT) : new Body().list(top)).build(0);
        });
    }
}
