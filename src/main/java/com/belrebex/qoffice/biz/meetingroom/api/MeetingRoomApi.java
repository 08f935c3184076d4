package com.belrebex.qoffice.biz.meetingroom.api;

import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.ChooseRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.MyBookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The org's meeting rooms and their bookings ("MeetingRoom" service). Each stream runs the call
 * when subscribed, on the subscribing thread; errors are AceExceptions with the server's code
 * (ErrorHandler.handleMeetingRoomError has their texts).
 */
public interface MeetingRoomApi {

    /** count rooms from the from-th on, enabled ones first; dayBegin picks the day whose bookings come with them. */
    Observable<List<RoomVo>> fetchRooms(long orgId, long from, int count, long dayBegin);

    /** The new room's id. */
    Observable<Long> addRoom(long orgId, RoomVo room);

    Completable editRoom(long orgId, RoomVo room);

    Completable deleteRoom(long orgId, long roomId);

    Completable disableRoom(long orgId, long roomId, String reason);

    Completable removeRoom(long roomId, long price);

    /** The bookings of one room between the two times. */
    Observable<List<BookRoomVo>> getBookings(long orgId, long roomId, long startTime, long endTime);

    /** Rooms free for the whole window and rooms with a booking in it. */
    Observable<ChooseRoomVo> getAvailableRooms(long orgId, long startTime, long endTime);

    /** The user's booking on the given day, if there is one. */
    Observable<Optional<MyBookRoomVo>> fetchMyBookings(long orgId, long date);

    Completable cancelBooking(long bid, long roomId);

    /** Asks the org's room admins to add rooms. */
    Completable remindRoom(long orgId);

    /** Asks a colleague (uid) to become the org's room admin, when it has none. */
    Completable remindAdmin(long orgId, String uid);

    /** Users whose bookings need no approval. */
    Observable<List<String>> getExemptApproverUids(long orgId);

    Completable setExemptApprovers(long orgId, ArrayList<String> uids);
}
