/*
 * Implements MeetingRoomApi by turning each method into one blocking AceServiceCall on the
 * "MeetingRoom" service, wrapped in a lazy RxJava stream. Nothing is sent until subscription.
 * Replies that carry data are mapped from protocol structs to view objects by RoomMapper, and most
 * list mappings are given the orgId. Completable methods send the call and ignore the reply. An
 * AceException from call becomes the stream's onError.
 */
package com.belrebex.qoffice.biz.meetingroom.api;

import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.meetingroom.BookingInfo;
import com.belrebex.protocol.meetingroom.MeetingRoom;
import com.belrebex.protocol.meetingroom.MeetingRoomClient;
import com.belrebex.protocol.meetingroom.MeetingRoomEle;
import com.belrebex.protocol.meetingroom.MyBookedRoom;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.ChooseRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.MyBookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.mapper.RoomMapper;
import com.belrebex.qoffice.biz.umeet.data.AceServiceCall;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * MeetingRoomApi on the "MeetingRoom" service.
 */
public class MeetingRoomApiImpl implements MeetingRoomApi {

    /**
     * The service name sent with every call.
     */
    private static final String SERVICE = "MeetingRoom";

    /**
     * Passes the method name and arguments in order. The AceException it can throw is turned into
     * onError by fromCallable or fromAction.
     */
    private static AceServiceCall.Reply call(String method, Object... args) throws AceException {
        return AceServiceCall.call(MeetingRoomClient.get(), SERVICE, method, args);
    }

    private static Completable completable(String method, Object... args) {
        // The reply is dropped, so only success or failure reaches the subscriber.
        return onIo(Completable.fromAction(() -> call(method, args)));
    }

    /** Calls run on io and answer on the main thread, whatever the caller adds. */
    private static <T> Observable<T> onIo(Observable<T> call) {
        // The blocking call runs off the main thread, and results come back where views can be
        // touched.
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static Completable onIo(Completable call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<RoomVo>> fetchRooms(long orgId, long from, int count, long dayBegin) {
        return onIo(Observable.fromCallable(() -> {
            // Example: fetchRooms(orgId, 0, 20, dayStart) sends those four values in that order
            // and reads the reply as a list of MeetingRoomEle.
            ArrayList<MeetingRoomEle> rooms = call("getMeetingRooms", orgId, from, count, dayBegin)
                    .structs(MeetingRoomEle::new);
            return RoomMapper.INSTANCE.roomEleAce2Vo(orgId, rooms);
        }));
    }

    @Override
    public Observable<Long> addRoom(long orgId, RoomVo room) {
        // The reply's long value is the id of the new room. The room is converted at subscription,
        // on the io thread, not when addRoom is called.
        return onIo(Observable.fromCallable(() -> call("addMeetingRoom", orgId, RoomMapper.INSTANCE.roomVo2Ace(room)).longValue()));
    }

    @Override
    public Completable editRoom(long orgId, RoomVo room) {
        // Same as completable() except that the room is first converted to its protocol form,
        // which also happens at subscription.
        return onIo(Completable.fromAction(() -> call("modifyMeetingRoom", orgId, RoomMapper.INSTANCE.roomVo2Ace(room))));
    }

    @Override
    public Completable deleteRoom(long orgId, long roomId) {
        return completable("deleteMeetingRoom", orgId, roomId);
    }

    @Override
    public Completable disableRoom(long orgId, long roomId, String reason) {
        return completable("disableMeetingRoom", orgId, roomId, reason);
    }

    @Override
    public Completable removeRoom(long roomId, long price) {
        return completable("removeMeetingRoom", roomId, price);
    }

    @Override
    public Observable<List<BookRoomVo>> getBookings(long orgId, long roomId, long startTime, long endTime) {
        return onIo(Observable.fromCallable(() -> {
            ArrayList<BookingInfo> bookings = call("getBookings", orgId, roomId, startTime, endTime)
                    .structs(BookingInfo::new);
            return RoomMapper.INSTANCE.bookAce2Vo(orgId, bookings);
        }));
    }

    @Override
    public Observable<ChooseRoomVo> getAvailableRooms(long orgId, long startTime, long endTime) {
        return onIo(Observable.fromCallable(() -> {
            AceServiceCall.Reply reply = call("getAvailableRooms", orgId, startTime, endTime);
            // The same reply is read twice in a row. The first list is the free rooms and the
            // second the clashing ones, which is the order ChooseRoomVo's constructor takes.
            List<MeetingRoom> free = reply.structs(MeetingRoom::new);
            List<MeetingRoom> clash = reply.structs(MeetingRoom::new);
            return new ChooseRoomVo(RoomMapper.INSTANCE.roomAce2Vo(orgId, free), RoomMapper.INSTANCE.roomAce2Vo(orgId, clash));
        }));
    }

    @Override
    public Observable<Optional<MyBookRoomVo>> fetchMyBookings(long orgId, long date) {
        return onIo(Observable.fromCallable(() -> {
            AceServiceCall.Reply reply = call("getMyBooking", orgId, date);
            // An empty reply means no booking. absent() is returned rather than null because
            // fromCallable turns a null into an error.
            if (reply.isEmpty()) {
                return Optional.<MyBookRoomVo>absent();
            }
            // This mapper is not given orgId, so the booking and its room get it set by hand
            // below.
            MyBookRoomVo vo = RoomMapper.INSTANCE.mybookAce2Vo(reply.struct(new MyBookedRoom()));
            vo.setOrgId(orgId);
            if (vo.getRoom() != null) {
                vo.getRoom().setOrgId(orgId);
            }
            return Optional.of(vo);
        }));
    }

    @Override
    public Completable cancelBooking(long bid, long roomId) {
        return completable("cancelBooking", bid, roomId);
    }

    @Override
    public Completable remindRoom(long orgId) {
        return completable("remindRoomAdmin", orgId);
    }

    @Override
    public Completable remindAdmin(long orgId, String uid) {
        return completable("remindToBeRoomAdmin", orgId, uid);
    }

    @Override
    public Observable<List<String>> getExemptApproverUids(long orgId) {
        // The reply is read as strings, one uid each.
        return onIo(Observable.fromCallable(() -> (List<String>) call("getUsersExemptedFromApprove", orgId).strings()));
    }

    @Override
    public Completable setExemptApprovers(long orgId, ArrayList<String> uids) {
        // The whole uid list goes as a single argument.
        return completable("modifyUsersExemptedFromApprove", orgId, uids);
    }
}
