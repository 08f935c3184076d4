package com.belrebex.qoffice.biz.orderphonemeeting;

import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;

import io.reactivex.e.b_2;
import io.reactivex.e.d_2;

/**
 * Each call shows the loader, then hides it on success or inside the error callback before
 * reporting to the view.
 */
public class OrderPhoneDetailPresenterImpl extends OrderPhoneDetailContract.OrderPhoneDetailPresenter {

    @Override
    void loadOrderPhone(long orderId) {
        getView().showLoading();
        mSubscription.a(AppContext.getInstance().getOrderPhoneManager()
                .getOrderPhoneDetail(orderId)
                .a(RxSchedulers.observableSchedulers())
                .c(new d_2<OrderPhoneVo>() {
                    @Override
                    public void onNext(OrderPhoneVo orderPhoneVo) {
                        getView().hideLoading();
                        getView().showOrderPhone(orderPhoneVo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors go through handleMeetSignError, and the view gets the code and
                        // message only through that callback.
                        ErrorHandler.handleMeetSignError(t, (errorCode, errorMsg) -> {
                            getView().hideLoading();
                            getView().onOrderPhoneError(errorCode, errorMsg);
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    void joinOrderPhone(OrderPhoneVo orderPhoneVo) {
        getView().showLoading();
        // Uses joinOrderPhone, while the list presenter uses joinOrderPhoneCall for its join
        // action.
        mSubscription.a(AppContext.getInstance().getOrderPhoneManager()
                .joinOrderPhone(orderPhoneVo)
                .a(RxSchedulers.completableSchedulers())
                .c(new b_2() {
                    @Override
                    public void onError(Throwable t) {
                        ErrorHandler.handleMeetSignError(t, (errorCode, errorMsg) -> {
                            getView().hideLoading();
                            getView().showError(errorMsg);
                        });
                    }

                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onJoinSuccess();
                    }
                }));
    }

    /**
     * Not declared in OrderPhoneDetailPresenter, so callers need this concrete type.
     */
    public void deleteOrderPhone(OrderPhoneVo orderPhoneVo) {
        getView().showLoading();
        // Only the order id goes to the manager. The full object is handed back to
        // onDeleteSuccess.
        mSubscription.a(AppContext.getInstance().getOrderPhoneManager()
                .deleteOrderPhone(orderPhoneVo.getOrderId())
                .a(RxSchedulers.completableSchedulers())
                .c(new b_2() {
                    @Override
                    public void onError(Throwable t) {
                        ErrorHandler.handleMeetSignError(t, (errorCode, errorMsg) -> {
                            getView().hideLoading();
                            getView().showError(errorMsg);
                        });
                    }

                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onDeleteSuccess(orderPhoneVo);
                    }
                }));
    }

    @Override
    void cancelOrderPhone(OrderPhoneVo orderPhoneVo) {
        getView().showLoading();
        // Cancel sends the whole order object, while delete sends only its id.
        mSubscription.a(AppContext.getInstance().getOrderPhoneManager()
                .cancelOrderPhone(orderPhoneVo)
                .a(RxSchedulers.completableSchedulers())
                .c(new b_2() {
                    @Override
                    public void onError(Throwable t) {
                        ErrorHandler.handleMeetSignError(t, (errorCode, errorMsg) -> {
                            getView().hideLoading();
                            getView().showError(errorMsg);
                        });
                    }

                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onCancelSuccess();
                    }
                }));
    }
}
