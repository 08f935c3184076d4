/*
 * Presenter for the current user's bookings in one org, fixed at construction. It loads the
 * booking for a given date and cancels a booking by order id and room id. getView() and the
 * mSubscription container that holds both requests come from BasePresenter. Results arrive on the
 * main thread, and loading is hidden on every success or error.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.meetingroom.model.MyBookRoomVo;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

public class MyBookingPresenter extends BasePresenter<MyBookingView> {

    private long orgId;

    public MyBookingPresenter(long orgId) {
        this.orgId = orgId;
    }

    /**
     * An empty Optional reaches the view as showBooking(null), so the view must treat null as no
     * booking.
     */
    public void loadBookings(long date) {
        getView().showLoading();
        mSubscription.add(AppContext.getInstance().getMeetingRoomApi().fetchMyBookings(orgId, date)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribeWith(new DisposableObserver<com.google.common.base.Optional<MyBookRoomVo>>() {
                    @Override
                    public void onNext(com.google.common.base.Optional<MyBookRoomVo> myBookingVoResultWrapper) {
                        handleResult(myBookingVoResultWrapper);
                    }

                    @Override
                    public void onError(Throwable t) {
                        getView().hideLoading();
                        ErrorHandler.handleMeetingRoomError(t, new ErrorHandler.OnError() {
                            @Override
                            public void onError(Integer code, String msg) {
                                getView().showError(msg);
                                // Codes 1303 and 1302 also call onBookingUnavailable after the
                                // error is shown; other codes only show the error.
                                if (code == 1303 || code == 1302) {
                                    getView().onBookingUnavailable();
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResult(com.google.common.base.Optional<MyBookRoomVo> myBookingVoResultWrapper) {
                        getView().hideLoading();
                        if (myBookingVoResultWrapper.isPresent()) {
                            getView().showBooking(myBookingVoResultWrapper.get());
                        } else {
                            getView().showBooking(null);
                        }
                    }
                }));
    }

    /**
     * onBookingCancelled carries no data, so any refresh of the shown booking is left to the view.
     */
    public void cancelBooking(long orderId, long roomId) {
        getView().showLoading();
        mSubscription.add(AppContext.getInstance().getMeetingRoomApi().cancelBooking(orderId, roomId)
                .observeOn(RxSchedulers.main())
                .subscribeWith(new DisposableCompletableObserver() {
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
