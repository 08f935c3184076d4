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
    /**
     * Nobody is dialled in this stub. Members "answer" after these fixed delays whatever happens.
     * A real phone meeting connects a member only when they pick up, so here no member ever
     * declines, misses or drops a call on their own.
     */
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
        Thread thread = new Thread(r, "phone-meeting-stub");
        thread.setDaemon(true);
        return thread;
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
            Args args = call.args();
            long orgId = args.i64(0);
            if (store.minutesLeft(orgId) <= 0) {
                return Body.code(NO_MINUTES);
            }
            String me = call.session.userId();
            Meeting meeting = new Meeting();
            meeting.id = "pm" + ids.incrementAndGet();
            meeting.orgId = orgId;
            meeting.hostUid = me;
            meeting.start = System.currentTimeMillis();
            CallUser host = user(me);
            meeting.users.add(host);
            meeting.statuses.add(status(host, 1, 3));
            List<CallUser> called = new ArrayList<CallUser>();
            for (Object o : args.list(2)) {
                CallUser user = ((Args.Struct) o).as(new CallUser());
                if (user.getMobile() == null || user.getMobile().isEmpty() || user.getMobile().equals(host.getMobile())) {
                    continue;
                }
                called.add(user);
                meeting.users.add(user);
                meeting.statuses.add(status(user, 0, 3));
            }
            meetings.put(meeting.id, meeting);
            ring(me, meeting);
            return new Body().str(meeting.id).list(new ArrayList<Object>(called)).build(0);
        });
        // (orgId, meetingId, users) -> the users it calls
        server.register("PhoneMeeting", "addMembers", call -> {
            Args args = call.args();
            Meeting meeting = meetings.get(args.str(1));
            if (meeting == null || meeting.status == 0) {
                return Body.code(NO_MEETING);
            }
            List<CallUser> called = new ArrayList<CallUser>();
            synchronized (meeting) {
                for (Object o : args.list(2)) {
                    CallUser user = ((Args.Struct) o).as(new CallUser());
                    UserMeetingStatus status = find(meeting, user.getMobile());
                    if (status == null) {
                        meeting.users.add(user);
                        meeting.statuses.add(status(user, 0, 3));
                    } else {
                        status.setConnectStatus(3);
                    }
                    called.add(user);
                }
            }
            ring(call.session.userId(), meeting);
            return (called.isEmpty() ? new Body().emptyList(PackBuffer.TYPE_STRUCT)
                    : new Body().list(new ArrayList<Object>(called))).build(0);
        });
        server.register("PhoneMeeting", "muteMembers", call -> forbid(call, true));
        server.register("PhoneMeeting", "unmuteMembers", call -> forbid(call, false));
        // (orgId, meetingId, phone, role, uid)
        server.register("PhoneMeeting", "changeRole", call -> {
            Args args = call.args();
            Meeting meeting = meetings.get(args.str(1));
            UserMeetingStatus status = meeting == null ? null : find(meeting, args.str(2));
            if (status == null) {
                return Body.code(NO_MEETING);
            }
            synchronized (meeting) {
                if (args.i32(3) == 2) {
                    for (UserMeetingStatus other : meeting.statuses) {
                        if (other.getRole() == 2) {
                            other.setRole(0);
                        }
                    }
                }
                status.setRole(args.i32(3));
            }
            pushStatus(call.session.userId(), meeting);
            return Body.code(0);
        });
        // (orgId, meetingId, phone, uid): hangs up one member
        server.register("PhoneMeeting", "removeMember", call -> {
            Args args = call.args();
            Meeting meeting = meetings.get(args.str(1));
            UserMeetingStatus status = meeting == null ? null : find(meeting, args.str(2));
            if (status == null) {
                return Body.code(NO_MEETING);
            }
            status.setConnectStatus(1);
            pushStatus(call.session.userId(), meeting);
            return Body.code(0);
        });
        // (meetingId) -> 1 running, 0 over
        server.register("PhoneMeeting", "getMeeetingStatus", call -> {
            Meeting meeting = meetings.get(call.args().str(0));
            return new Body().i32(meeting == null ? 0 : meeting.status).build(0);
        });
        // (orgId, meetingId)
        server.register("PhoneMeeting", "endMeeting", call -> {
            Meeting meeting = meetings.get(call.args().str(1));
            if (meeting == null) {
                return Body.code(NO_MEETING);
            }
            String me = call.session.userId();
            if (meeting.status != 0) {
                meeting.status = 0;
                for (UserMeetingStatus s : meeting.statuses) {
                    s.setConnectStatus(1);
                }
                long duration = System.currentTimeMillis() - meeting.start;
                store.bill(meeting.orgId, duration, meeting.users.size() - 1);
                store.add(me, meeting.id, meeting.hostUid, 2, (int) (duration / 1000), meeting.start, meeting.users);
                pushStatus(me, meeting);
                pushRecordUpdate(me, meeting.id);
            }
            return Body.code(0);
        });
        // (orgId, callerPhone, uid, name, phone) -> call id
        server.register("PhoneMeeting", "businessCall", call -> {
            Args args = call.args();
            long orgId = args.i64(0);
            if (store.minutesLeft(orgId) <= 0) {
                return Body.code(NO_MINUTES);
            }
            BusinessCall businessCall = new BusinessCall();
            businessCall.orgId = orgId;
            businessCall.callerUid = call.session.userId();
            businessCall.start = System.currentTimeMillis();
            businessCall.users.add(user(businessCall.callerUid));
            // No phone call is placed. The call stays open until the app calls businessCallHangUp,
            // and businessCallHangUpCallback is pushed only then, never because the far end hung
            // up.
            CallUser callee = new CallUser();
            callee.setUid(args.str(2) == null ? "" : args.str(2));
            callee.setUsername(args.str(3) == null ? "" : args.str(3));
            callee.setMobile(args.str(4));
            businessCall.users.add(callee);
            String id = "bc" + ids.incrementAndGet();
            calls.put(id, businessCall);
            return new Body().str(id).build(0);
        });
        // (orgId, callId)
        server.register("PhoneMeeting", "businessCallHangUp", call -> {
            String id = call.args().str(1);
            BusinessCall businessCall = calls.remove(id);
            if (businessCall == null) {
                return Body.code(0);
            }
            long duration = System.currentTimeMillis() - businessCall.start;
            store.bill(businessCall.orgId, duration, 1);
            store.add(businessCall.callerUid, id, businessCall.callerUid, 3, (int) (duration / 1000), businessCall.start, businessCall.users);
            server.push(businessCall.callerUid, "PhoneMeeting", "businessCallHangUpCallback", new Body().str(id).buildArgs());
            pushRecordUpdate(businessCall.callerUid, id);
            return Body.code(0);
        });
    }

    /** The seed's user as a call member. */
    private CallUser user(String uid) {
        Properties seed = server.seed();
        CallUser user = new CallUser();
        user.setUid(uid == null ? "" : uid);
        String entry = uid == null ? null : seed.getProperty("user." + uid);
        if (entry != null) {
            String[] fields = entry.split(",");
            user.setUsername(fields[0]);
            user.setMobile(fields.length > 1 ? fields[1] : "");
        } else {
            user.setUsername("");
            user.setMobile(uid != null && uid.equals(seed.getProperty("account.userId")) ? seed.getProperty("account.phone") : "");
        }
        return user;
    }

    private static UserMeetingStatus status(CallUser user, int role, int connect) {
        UserMeetingStatus status = new UserMeetingStatus();
        status.setMobile(user.getMobile());
        status.setUid(user.getUid() == null ? "" : user.getUid());
        status.setRole(role);
        status.setConnectStatus(connect);
        status.setIsForbidden(false);
        return status;
    }

    private static UserMeetingStatus find(Meeting meeting, String phone) {
        synchronized (meeting) {
            for (UserMeetingStatus s : meeting.statuses) {
                if (s.getMobile() != null && s.getMobile().equals(phone)) {
                    return s;
                }
            }
        }
        return null;
    }

    /** (orgId, meetingId, phones, uids) -> the phones changed */
    private byte[] forbid(Call call, boolean forbidden) throws com.belrebex.component.aace.packer.PackException {
        Args args = call.args();
        Meeting meeting = meetings.get(args.str(1));
        if (meeting == null) {
            return Body.code(NO_MEETING);
        }
        List<Object> changed = new ArrayList<Object>();
        for (Object phone : args.list(2)) {
            UserMeetingStatus status = find(meeting, (String) phone);
            if (status != null) {
                status.setIsForbidden(forbidden);
                changed.add(phone);
            }
        }
        pushStatus(call.session.userId(), meeting);
        return (changed.isEmpty() ? new Body().emptyList(PackBuffer.TYPE_STRING) : new Body().list(changed)).build(0);
    }

    /** Pushes the ringing now, the host answering, then everyone ringing answering. */
    private void ring(final String userId, final Meeting meeting) {
        // The ringing is only scheduled status pushes on one daemon thread. After
        // memberAnswerDelay, every status still at 3 becomes 2, unless the meeting has ended by
        // then.
        timer.schedule(() -> pushStatus(userId, meeting), ringDelay, TimeUnit.MILLISECONDS);
        timer.schedule(() -> {
            UserMeetingStatus host = meeting.statuses.get(0);
            if (meeting.status != 0 && host.getConnectStatus() == 3) {
                host.setConnectStatus(2);
            }
            pushStatus(userId, meeting);
        }, hostAnswerDelay, TimeUnit.MILLISECONDS);
        timer.schedule(() -> {
            synchronized (meeting) {
                for (UserMeetingStatus s : meeting.statuses) {
                    if (meeting.status != 0 && s.getConnectStatus() == 3) {
                        s.setConnectStatus(2);
                    }
                }
            }
            pushStatus(userId, meeting);
        }, memberAnswerDelay, TimeUnit.MILLISECONDS);
    }

    private void pushStatus(String userId, Meeting meeting) {
        List<Object> statuses;
        synchronized (meeting) {
            statuses = new ArrayList<Object>(meeting.statuses);
        }
        server.push(userId, "PhoneMeeting", "notifyUserStatus",
                new Body().list(statuses).i32(meeting.status).str(meeting.id).buildArgs());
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
