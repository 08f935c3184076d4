// Part of the backend stand-in (stubs/server): it stands in for the backend's "PhoneMeeting"
// service: phone meetings, two-party business calls and the org's call minutes (MEETING part).
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.protocol.phonemeeting.UserMeetingStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Calls are billed to the org: an org with no minutes left ("phone.minutes.ORGID" in the seed,
 * see CallRecordStore) is refused with 910, as the app expects. A meeting rings its members
 * (connect status 3), then connects them (2), pushing every change (notifyUserStatus, meeting
 * status 1 running, 0 over); members can be muted, made host (role 2), hung up (status 1) and
 * added. Ending a meeting or hanging up a business call bills its minutes, leaves a call record
 * (type 2 meeting, 3 business call) and pushes notifyUserUpdateRecord so the app syncs its records.
 */
public class PhoneMeetingModule implements StubModule {

    static final int NO_MINUTES = 910;
    static final int NO_MEETING = 903;

    /** Delays of the simulated ringing and answering, in ms. */
    static long ringDelay = 500;
    static long hostAnswerDelay = 1500;
    static long memberAnswerDelay = 3000;

    static class Meeting {
        String id;
        long orgId;
        String hostUid;
        long start;
        int status = 1;
        final List<UserMeetingStatus> statuses = new ArrayList<UserMeetingStatus>();
        final List<CallUser> users = new ArrayList<CallUser>();
    }

    static class BusinessCall {
        long orgId;
        String callerUid;
        long start;
        final List<CallUser> users = new ArrayList<CallUser>();
    }

    private final Map<String, Meeting> meetings = new ConcurrentHashMap<String, Meeting>();
    private final Map<String, BusinessCall> calls = new ConcurrentHashMap<String, BusinessCall>();
    private final AtomicLong ids = new AtomicLong(7000);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "phone-meeting-stub");
        t.setDaemon(true);
        return t;
    });
    private StubServer server;
    private CallRecordStore store;

    @Override
    public void register(final StubServer server) {
        this.server = server;
        this.store = CallRecordStore.of(server);
        // (orgId) -> minutes left
        server.register("PhoneMeeting", "getOrgLeftTime", call ->
                new Body().i32(store.minutesLeft(call.args().i64(0))).build(0));
        // (orgId, syncOrder, users) -> meeting id, the users it calls
        server.register("PhoneMeeting", "createMeeting", call -> {
            Args a = call.args();
            long orgId = a.i64(0);
            if (store.minutesLeft(orgId) <= 0) {
                return Body.code(NO_MINUTES);
            }
            String me = call.session.userId();
            Meeting m = new Meeting();
            m.id = "pm" + ids.incrementAndGet();
            m.orgId = orgId;
            m.hostUid = me;
            m.start = System.currentTimeMillis();
            CallUser host = user(me);
            m.users.add(host);
            m.statuses.add(status(host, 1, 3));
            List<CallUser> called = new ArrayList<CallUser>();
            for (Object o : a.list(2)) {
                CallUser u = ((Args.Struct) o).as(new CallUser());
                if (u.getMobile() == null || u.getMobile().isEmpty() || u.getMobile().equals(host.getMobile())) {
                    continue;
                }
                called.add(u);
                m.users.add(u);
                m.statuses.add(status(u, 0, 3));
            }
            meetings.put(m.id, m);
            ring(me, m);
            return new Body().str(m.id).list(new ArrayList<Object>(called)).build(0);
        });
        // (orgId, meetingId, users) -> the users it calls
        server.register("PhoneMeeting", "addMembers", call -> {
            Args a = call.args();
            Meeting m = meetings.get(a.str(1));
            if (m == null || m.status == 0) {
                return Body.code(NO_MEETING);
            }
            List<CallUser> called = new ArrayList<CallUser>();
            synchronized (m) {
                for (Object o : a.list(2)) {
                    CallUser u = ((Args.Struct) o).as(new CallUser());
                    UserMeetingStatus s = find(m, u.getMobile());
                    if (s == null) {
                        m.users.add(u);
                        m.statuses.add(status(u, 0, 3));
                    } else {
                        s.setConnectStatus(3);
                    }
                    called.add(u);
                }
            }
            ring(call.session.userId(), m);
            return (called.isEmpty() ? new Body().emptyList(PackBuffer.TYPE_STRUCT)
                    : new Body().list(new ArrayList<Object>(called))).build(0);
        });
        server.register("PhoneMeeting", "muteMembers", call -> forbid(call, true));
        server.register("PhoneMeeting", "unmuteMembers", call -> forbid(call, false));
        // (orgId, meetingId, phone, role, uid)
        server.register("PhoneMeeting", "changeRole", call -> {
            Args a = call.args();
            Meeting m = meetings.get(a.str(1));
            UserMeetingStatus s = m == null ? null : find(m, a.str(2));
            if (s == null) {
                return Body.code(NO_MEETING);
            }
            synchronized (m) {
                if (a.i32(3) == 2) {
                    for (UserMeetingStatus other : m.statuses) {
                        if (other.getRole() == 2) {
                            other.setRole(0);
                        }
                    }
                }
                s.setRole(a.i32(3));
            }
            pushStatus(call.session.userId(), m);
            return Body.code(0);
        });
        // (orgId, meetingId, phone, uid): hangs up one member
        server.register("PhoneMeeting", "removeMember", call -> {
            Args a = call.args();
            Meeting m = meetings.get(a.str(1));
            UserMeetingStatus s = m == null ? null : find(m, a.str(2));
            if (s == null) {
                return Body.code(NO_MEETING);
            }
            s.setConnectStatus(1);
            pushStatus(call.session.userId(), m);
            return Body.code(0);
        });
        // (meetingId) -> 1 running, 0 over
        server.register("PhoneMeeting", "getMeeetingStatus", call -> {
            Meeting m = meetings.get(call.args().str(0));
            return new Body().i32(m == null ? 0 : m.status).build(0);
        });
        // (orgId, meetingId)
        server.register("PhoneMeeting", "endMeeting", call -> {
            Meeting m = meetings.get(call.args().str(1));
            if (m == null) {
                return Body.code(NO_MEETING);
            }
            String me = call.session.userId();
            if (m.status != 0) {
                m.status = 0;
                for (UserMeetingStatus s : m.statuses) {
                    s.setConnectStatus(1);
                }
                long duration = System.currentTimeMillis() - m.start;
                store.bill(m.orgId, duration, m.users.size() - 1);
                store.add(me, m.id, m.hostUid, 2, (int) (duration / 1000), m.start, m.users);
                pushStatus(me, m);
                pushRecordUpdate(me, m.id);
            }
            return Body.code(0);
        });
        // (orgId, callerPhone, uid, name, phone) -> call id
        server.register("PhoneMeeting", "businessCall", call -> {
            Args a = call.args();
            long orgId = a.i64(0);
            if (store.minutesLeft(orgId) <= 0) {
                return Body.code(NO_MINUTES);
            }
            BusinessCall c = new BusinessCall();
            c.orgId = orgId;
            c.callerUid = call.session.userId();
            c.start = System.currentTimeMillis();
            c.users.add(user(c.callerUid));
            CallUser callee = new CallUser();
            callee.setUid(a.str(2) == null ? "" : a.str(2));
            callee.setUsername(a.str(3) == null ? "" : a.str(3));
            callee.setMobile(a.str(4));
            c.users.add(callee);
            String id = "bc" + ids.incrementAndGet();
            calls.put(id, c);
            return new Body().str(id).build(0);
        });
        // (orgId, callId)
        server.register("PhoneMeeting", "businessCallHangUp", call -> {
            String id = call.args().str(1);
            BusinessCall c = calls.remove(id);
            if (c == null) {
                return Body.code(0);
            }
            long duration = System.currentTimeMillis() - c.start;
            store.bill(c.orgId, duration, 1);
            store.add(c.callerUid, id, c.callerUid, 3, (int) (duration / 1000), c.start, c.users);
            server.push(c.callerUid, "PhoneMeeting", "businessCallHangUpCallback", new Body().str(id).buildArgs());
            pushRecordUpdate(c.callerUid, id);
            return Body.code(0);
        });
    }

    /** The seed's user as a call member. */
    private CallUser user(String uid) {
        Properties seed = server.seed();
        CallUser u = new CallUser();
        u.setUid(uid == null ? "" : uid);
        String entry = uid == null ? null : seed.getProperty("user." + uid);
        if (entry != null) {
            String[] f = entry.split(",");
            u.setUsername(f[0]);
            u.setMobile(f.length > 1 ? f[1] : "");
        } else {
            u.setUsername("");
            u.setMobile(uid != null && uid.equals(seed.getProperty("account.userId")) ? seed.getProperty("account.phone") : "");
        }
        return u;
    }

    private static UserMeetingStatus status(CallUser u, int role, int connect) {
        UserMeetingStatus s = new UserMeetingStatus();
        s.setMobile(u.getMobile());
        s.setUid(u.getUid() == null ? "" : u.getUid());
        s.setRole(role);
        s.setConnectStatus(connect);
        s.setIsForbidden(false);
        return s;
    }

    private static UserMeetingStatus find(Meeting m, String phone) {
        synchronized (m) {
            for (UserMeetingStatus s : m.statuses) {
                if (s.getMobile() != null && s.getMobile().equals(phone)) {
                    return s;
                }
            }
        }
        return null;
    }

    /** (orgId, meetingId, phones, uids) -> the phones changed */
    private byte[] forbid(Call call, boolean forbidden) throws com.belrebex.component.aace.packer.PackException {
        Args a = call.args();
        Meeting m = meetings.get(a.str(1));
        if (m == null) {
            return Body.code(NO_MEETING);
        }
        List<Object> changed = new ArrayList<Object>();
        for (Object phone : a.list(2)) {
            UserMeetingStatus s = find(m, (String) phone);
            if (s != null) {
                s.setIsForbidden(forbidden);
                changed.add(phone);
            }
        }
        pushStatus(call.session.userId(), m);
        return (changed.isEmpty() ? new Body().emptyList(PackBuffer.TYPE_STRING) : new Body().list(changed)).build(0);
    }

    /** Pushes the ringing now, the host answering, then everyone ringing answering. */
    private void ring(final String userId, final Meeting m) {
        timer.schedule(() -> pushStatus(userId, m), ringDelay, TimeUnit.MILLISECONDS);
        timer.schedule(() -> {
            UserMeetingStatus host = m.statuses.get(0);
            if (m.status != 0 && host.getConnectStatus() == 3) {
                host.setConnectStatus(2);
            }
            pushStatus(userId, m);
        }, hostAnswerDelay, TimeUnit.MILLISECONDS);
        timer.schedule(() -> {
            synchronized (m) {
                for (UserMeetingStatus s : m.statuses) {
                    if (m.status != 0 && s.getConnectStatus() == 3) {
                        s.setConnectStatus(2);
                    }
                }
            }
            pushStatus(userId, m);
        }, memberAnswerDelay, TimeUnit.MILLISECONDS);
    }

    private void pushStatus(String userId, Meeting m) {
        List<Object> statuses;
        synchronized (m) {
            statuses = new ArrayList<Object>(m.statuses);
        }
        server.push(userId, "PhoneMeeting", "notifyUserStatus",
                new Body().list(statuses).i32(m.status).str(m.id).buildArgs());
    }

    private void pushRecordUpdate(String userId, String meetingId) {
        long uid;
        try {
            uid = Long.parseLong(userId);
        } catch (NumberFormatException e) {
            uid = 0;
        }
        server.push(userId, "PhoneMeeting", "notifyUserUpdateRecord", new Body().str(meetingId).i64(uid).buildArgs());
    }
}
