/*
 * Callbacks MyBookingPresenter drives: the loaded booking, which may be null, a finished cancel,
 * and a booking reported unavailable by error code.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.meetingroom.model.MyBookRoomVo;

public interface MyBookingView extends BaseView {

    void showBooking(MyBookRoomVo myBookRoomVo);

    void onBookingCancelled();

    void onBookingUnavailable();
}
