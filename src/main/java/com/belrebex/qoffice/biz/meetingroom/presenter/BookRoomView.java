/*
 * Callbacks the invite presenter drives: a day's bookings, the save result with its offline flag,
 * and two specific error codes.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;

import java.util.List;

public interface BookRoomView extends BaseView {

    void showBookedRooms(long dateTime, List<BookRoomVo> bookRoomVos);

    void showSaveResult(boolean isOffline);

    void onTimeConflict();
    void onAlreadyBooked();
}
