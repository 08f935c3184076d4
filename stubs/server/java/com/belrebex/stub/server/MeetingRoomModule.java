// Part of the backend stand-in (stubs/server): it stands in for the backend's "MeetingRoom"
// service, the org's meeting rooms and their bookings (MEETING part).
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.meetingroom.BookingInfo;
import com.belrebex.protocol.meetingroom.BookingTime;
import com.belrebex.protocol.meetingroom.DisableInfo;
import com.belrebex.protocol.meetingroom.MeetingRoom;
import com.belrebex.protocol.meetingroom.MeetingRoomEle;
import com.belrebex.protocol.meetingroom.MyBookedRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Rooms per org (add, change, disable or enable with a reason, delete) and their bookings. A room
 * is booked through book(), which the meeting-invite stand-in calls when an invite names a room:
 * a room that is gone answers 1302, a disabled one 1309, a taken time 1305. Unknown bookings
 * answer 1303. Also the users whose bookings need no approval, and the reminder to room admins.
 */
public class MeetingRoomModule implements StubModule {

    static final int NO_ROOM = 1302;
    static final int NO_BOOKING = 1303;
    static final int TIME_CLASH = 1305;
    static final int ROOM_DISABLED = 1309;

    static class Room {
        long orgId;
        MeetingRoom room;
    }

    static class Booking {
        long orgId;
        BookingInfo info;
    }

    private static final Map<StubServer, MeetingRoomModule> MODULES = new WeakHashMap<StubServer, MeetingRoomModule>();

    private final Map<Long, Room> rooms = new ConcurrentHashMap<Long, Room>();
    private final List<Booking> bookings = new CopyOnWriteArrayList<Booking>();
    private final Map<Long, List<String>> exempt = new ConcurrentHashMap<Long, List<String>>();
    private final AtomicLong ids = new AtomicLong(3000);

    /**
     * Books roomId for [begin, end) for the user: 0 with the booking id in idOut[0], or 1302 / 1309
     * / 1305. For the meeting-invite stand-in; inviteId links the booking to its meeting.
     */
    public static int book(StubServer server, long orgId, long roomId, String uid, String userName, long begin, long end,
                           long inviteId, String purpose, long[] idOut) {
        MeetingRoomModule module;
        synchronized (MODULES) {
            module = MODULES.get(server);
        }
        return module == null ? NO_ROOM : module.book(orgId, roomId, uid, userName, begin, end, inviteId, purpose, idOut);
    }

    synchronized int book(long orgId, long roomId, String uid, String userName, long begin, long end, long inviteId,
                          String purpose, long[] idOut) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return NO_ROOM;
        }
        if (room.room.getIsDisabled()) {
            return ROOM_DISABLED;
        }
        for (Booking b : bookings) {
            if (b.info.getRoomId() == roomId && !b.info.getIsCanceled()
                    && b.info.getBeginTime() < end && begin < b.info.getEndTime()) {
                return TIME_CLASH;
            }
        }
        Booking booking = new Booking();
        booking.orgId = orgId;
        BookingInfo info = new BookingInfo();
        info.setBid(ids.incrementAndGet());
        info.setRoomId(roomId);
        info.setRoomName(room.room.getName());
        info.setUid(uid);
        info.setUserName(userName == null ? "" : userName);
        info.setBeginTime(begin);
        info.setEndTime(end);
        info.setMeetingInviteId(inviteId);
        info.setPurpose(purpose == null ? "" : purpose);
        info.setApproveId("");
        info.setDisableInfo(new DisableInfo());
        booking.info = info;
        bookings.add(booking);
        if (idOut != null && idOut.length > 0) {
            idOut[0] = info.getBid();
        }
        return 0;
    }

    @Override
    public void register(final StubServer server) {
        synchronized (MODULES) {
            MODULES.put(server, this);
        }
        // (orgId, from, count, dayBegin) -> rooms with the day's booked times, enabled first
        server.register("MeetingRoom", "getMeetingRooms", call -> {
            Args args = call.args();
            long orgId = args.i64(0);
            int from = args.i32(1);
            int count = args.i32(2) > 0 ? args.i32(2) : 20;
            long dayBegin = args.i64(3);
            List<Room> list = orgRooms(orgId);
            List<Object> out = new ArrayList<Object>();
            for (Room r : list.subList(Math.min(from, list.size()), Math.min(list.size(), from + count))) {
                out.add(ele(r, dayBegin, dayBegin + 24 * 3600 * 1000L));
            }
            return (out.isEmpty() ? new Body().emptyList(PackBuffer.TYPE_STRUCT) : new Body().list(out)).build(0);
        });
        // (orgId, room) -> room id
        server.register("MeetingRoom", "addMeetingRoom", call -> {
            Args args = call.args();
            Room room = new Room();
            room.orgId = args.i64(0);
            room.room = args.struct(1, new MeetingRoom());
            room.room.setRoomId(ids.incrementAndGet());
            room.room.setIsDisabled(false);
            rooms.put(room.room.getRoomId(), room);
            return new Body().i64(room.room.getRoomId()).build(0);
        });
        // (orgId, room)
        server.register("MeetingRoom", "modifyMeetingRoom", call -> {
            MeetingRoom changed = call.args().struct(1, new MeetingRoom());
            Room room = rooms.get(changed.getRoomId());
            if (room == null) {
                return Body.code(NO_ROOM);
            }
            changed.setIsDisabled(room.room.getIsDisabled());
            changed.setDisableInfo(room.room.getDisableInfo());
            room.room = changed;
            return Body.code(0);
        });
        // (orgId, roomId)
        server.register("MeetingRoom", "deleteMeetingRoom", call -> removeRoom(call.args().i64(1)));
        // (roomId, price)
        server.register("MeetingRoom", "removeMeetingRoom", call -> removeRoom(call.args().i64(0)));
        // (orgId, roomId, reason): disables an enabled room, enables a disabled one
        server.register("MeetingRoom", "disableMeetingRoom", call -> {
            Args args = call.args();
            Room room = rooms.get(args.i64(1));
            if (room == null) {
                return Body.code(NO_ROOM);
            }
            boolean disable = !room.room.getIsDisabled();
            DisableInfo info = new DisableInfo();
            info.setUid(disable ? call.session.userId() : "");
            info.setName(disable ? name(server, call.session.userId()) : "");
            info.setReason(disable && args.str(2) != null ? args.str(2) : "");
            room.room.setIsDisabled(disable);
            room.room.setDisableInfo(info);
            return Body.code(0);
        });
        // (orgId, roomId, start, end) -> the room's bookings in the window
        server.register("MeetingRoom", "getBookings", call -> {
            Args args = call.args();
            if (!rooms.containsKey(args.i64(1))) {
                return Body.code(NO_ROOM);
            }
            List<Object> out = new ArrayList<Object>();
            for (BookingInfo b : bookingsOf(args.i64(1), args.i64(2), args.i64(3))) {
                out.add(b);
            }
            return (out.isEmpty() ? new Body().emptyList(PackBuffer.TYPE_STRUCT) : new Body().list(out)).build(0);
        });
        // (orgId, start, end) -> free rooms, rooms with a booking in the window
        server.register("MeetingRoom", "getAvailableRooms", call -> {
            Args args = call.args();
            List<Object> free = new ArrayList<Object>();
            List<Object> clash = new ArrayList<Object>();
            for (Room r : orgRooms(args.i64(0))) {
                if (r.room.getIsDisabled()) {
                    continue;
                }
                (bookingsOf(r.room.getRoomId(), args.i64(1), args.i64(2)).isEmpty() ? free : clash).add(r.room);
            }
            Body body = free.isEmpty() ? new Body().emptyList(PackBuffer.TYPE_STRUCT) : new Body().list(free);
            body = clash.isEmpty() ? body.emptyList(PackBuffer.TYPE_STRUCT) : body.list(clash);
            return body.build(0);
        });
        // (orgId, day) -> the user's first booking that day, or no field
        server.register("MeetingRoom", "getMyBooking", call -> {
            Args args = call.args();
            String me = call.session.userId();
            long day = args.i64(1);
            for (BookingInfo b : bookingsOf(-1, day, day + 24 * 3600 * 1000L)) {
                Room room = rooms.get(b.getRoomId());
                if (me != null && me.equals(b.getUid()) && room != null && room.orgId == args.i64(0)) {
                    MyBookedRoom my = new MyBookedRoom();
                    my.setBid(b.getBid());
                    my.setRoom(room.room);
                    my.setBeginTime(b.getBeginTime());
                    my.setEndTime(b.getEndTime());
                    return new Body().struct(my).build(0);
                }
            }
            return Body.code(0);
        });
        // (bid, roomId)
        server.register("MeetingRoom", "cancelBooking", call -> {
            long bid = call.args().i64(0);
            for (Booking b : bookings) {
                if (b.info.getBid() == bid && !b.info.getIsCanceled()) {
                    b.info.setIsCanceled(true);
                    return Body.code(0);
                }
            }
            return Body.code(NO_BOOKING);
        });
        server.register("MeetingRoom", "remindRoomAdmin", call -> Body.code(0));
        // (orgId, uid): a colleague is asked to become the room admin
        server.register("MeetingRoom", "remindToBeRoomAdmin", call -> Body.code(0));
        server.register("MeetingRoom", "getUsersExemptedFromApprove", call -> {
            List<String> uids = exempt.get(call.args().i64(0));
            return (uids == null || uids.isEmpty() ? new Body().emptyList(PackBuffer.TYPE_STRING)
                    : new Body().list(new ArrayList<Object>(uids))).build(0);
        });
        server.register("MeetingRoom", "modifyUsersExemptedFromApprove", call -> {
            Args args = call.args();
            List<String> uids = new ArrayList<String>();
            for (Object o : args.list(1)) {
                uids.add(String.valueOf(o));
            }
            exempt.put(args.i64(0), uids);
            return Body.code(0);
        });
    }

    private byte[] removeRoom(long roomId) {
        if (rooms.remove(roomId) == null) {
            return Body.code(NO_ROOM);
        }
        for (Booking b : bookings) {
            if (b.info.getRoomId() == roomId) {
                bookings.remove(b);
            }
        }
        return Body.code(0);
    }

    private static String name(StubServer server, String uid) {
        String entry = uid == null ? null : server.seed().getProperty("user." + uid);
        return entry == null ? "" : entry.split(",")[0];
    }

    /** The org's rooms: enabled ones first, newest first within each group. */
    private List<Room> orgRooms(long orgId) {
        List<Room> list = new ArrayList<Room>();
        for (Room r : rooms.values()) {
            if (r.orgId == orgId) {
                list.add(r);
            }
        }
        Collections.sort(list, (x, y) -> x.room.getIsDisabled() != y.room.getIsDisabled()
                ? (x.room.getIsDisabled() ? 1 : -1) : Long.compare(y.room.getRoomId(), x.room.getRoomId()));
        return list;
    }

    /** Bookings not cancelled that overlap [start, end), of one room (roomId -1: of any). */
    private List<BookingInfo> bookingsOf(long roomId, long start, long end) {
        List<BookingInfo> out = new ArrayList<BookingInfo>();
        for (Booking b : bookings) {
            BookingInfo info = b.info;
            if ((roomId < 0 || info.getRoomId() == roomId) && !info.getIsCanceled()
                    && info.getBeginTime() < end && start < info.getEndTime()) {
                out.add(info);
            }
        }
        Collections.sort(out, (x, y) -> Long.compare(x.getBeginTime(), y.getBeginTime()));
        return out;
    }

    private MeetingRoomEle ele(Room room, long start, long end) {
        MeetingRoomEle element = new MeetingRoomEle();
        element.setRoomId(room.room.getRoomId());
        element.setName(room.room.getName());
        element.setLocation(room.room.getLocation());
        element.setHoldCounts(room.room.getHoldCounts());
        element.setEquipments(room.room.getEquipments());
        element.setRemark(room.room.getRemark());
        element.setIsDisabled(room.room.getIsDisabled());
        element.setDisableInfo(room.room.getDisableInfo());
        element.setIfNeedApprove(room.room.getIfNeedApprove());
        ArrayList<BookingTime> times = new ArrayList<BookingTime>();
        for (BookingInfo b : bookingsOf(room.room.getRoomId(), start, end)) {
            BookingTime time = new BookingTime();
            time.setBeginTime(b.getBeginTime());
            time.setEndTime(b.getEndTime());
            times.add(time);
        }
        element.setBookingTimes(times);
        return element;
    }
}
