package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.meetingroom.model.MyBookRoomVo;

import io.reactivex.e.b_2;
import io.reactivex.e.d_2;

/**
 * Loads and cancels the current user's bookings for one org; subscriptions are held in
 * mSubscription.
 */
public class MyBookingPresenter extends BasePresenter<MyBookingView> {

    private long orgId;

    public MyBookingPresenter(long orgId) {
        this.orgId = orgId;
    }

    public void loadBookings(long date) {
        getView().showLoading();
        mSubscription.a(AppContext.getInstance().getMeetingRoomApi().fetchMyBookings(orgId, date)
                .a(RxSchedulers.io())
                .c(new d_2<com.a.a.b_2<MyBookRoomVo>>() {
                    @Override
                    public void onNext(com.a.a.b_2<MyBookRoomVo> myBookingVoResultWrapper) {
                        handleResult(myBookingVoResultWrapper);
                    }

                    @Override
                    public void onError(Throwable t) {
                        getView().hideLoading();
                        ErrorHandler.handleMeetingRoomError(t, new ErrorHandler.OnError() {
                            @Override
                            public void onError(Integer code, String msg) {
                                getView().showError(msg);
                                // Codes 1302 and 1303 also call onBookingUnavailable, after the
                                // error text is shown.
                                if (code == 1303 || code == 1302) {
                                    getView().onBookingUnavailable();
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }

                    // When the wrapper's check fails, showBooking receives null, so the view must
                    // accept null.
                    private void handleResult(com.a.a.b_2<MyBookRoomVo> myBookingVoResultWrapper) {
                        getView().hideLoading();
                        if (myBookingVoResultWrapper.c()) {
                            getView().showBooking(myBookingVoResultWrapper.b());
                        } else {
                            getView().showBooking(null);
                        }
                    }
                }));
    }

    /**
     * On success only onBookingCancelled is called; reloading is left to the view.
     */
    public void cancelBooking(long orderId, long roomId) {
        getView().showLoading();
        mSubscription.a(AppContext.getInstance().getMeetingRoomApi().cancelBooking(orderId, roomId)
                .a(RxSchedulers.main())
                .c(new b_2() {
                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        ErrorHandler.handleMeetingRoomError(e, new ErrorHandler.OnError() {
                            @Override
                            public void onError(Integer code, String msg) {
                                getView().showError(msg);
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onBookingCancelled();
                    }
                }));
    }
}
