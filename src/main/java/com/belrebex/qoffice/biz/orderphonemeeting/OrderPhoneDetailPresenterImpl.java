/*
 * Runs each detail-screen action as an Rx stream from the order-phone manager held by AppContext,
 * scheduled through RxSchedulers and added to the inherited mSubscription. Every action shows the
 * loading dialog first and hides it in both the success and the error path before calling the
 * matching view callback. Errors go through ErrorHandler.handleMeetSignError, which supplies a
 * code and a message; only the load path passes the code on, through onOrderPhoneError, while the
 * other actions show just the message. A view must be attached before any call, since getView() is
 * used at once.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

public class OrderPhoneDetailPresenterImpl extends OrderPhoneDetailContract.OrderPhoneDetailPresenter {

    @Override
    void loadOrderPhone(long orderId) {
        // Loading is shown synchronously here, so a matching hideLoading has to reach the view
        // from onNext or onError.
        getView().showLoading();
        mSubscription.add(AppContext.getInstance().getOrderPhoneManager()
                .getOrderPhoneDetail(orderId)
                .compose(RxSchedulers.observableSchedulers())
                .subscribeWith(new DisposableObserver<OrderPhoneVo>() {
                    // Each emission hides the dialog and then pushes the detail to the view.
                    @Override
                    public void onNext(OrderPhoneVo orderPhoneVo) {
                        getView().hideLoading();
                        getView().showOrderPhone(orderPhoneVo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ErrorHandler.handleMeetSignError(t, (errorCode, errorMsg) -> {
                            getView().hideLoading();
                            getView().onOrderPhoneError(errorCode, errorMsg);
                        });
                    }

                    // Nothing to do on completion because onNext already hid the loading dialog.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    void joinOrderPhone(OrderPhoneVo orderPhoneVo) {
        getView().showLoading();
        // Uses refuseOrderPhone, while the list presenter uses joinOrderPhoneCall for its join
        // action.
        mSubscription.add(AppContext.getInstance().getOrderPhoneManager()
                .refuseOrderPhone(orderPhoneVo)
                .compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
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
                        // Success is signalled only after the completable finishes, never on
                        // subscribe.
                        getView().onJoinSuccess();
                    }
                }));
    }

    /**
     * Not part of the contract, so callers need the concrete class; only the order id is sent to
     * the manager, and the original object goes back through onDeleteSuccess so the view can tell
     * which order was removed.
     */
    public void deleteOrderPhone(OrderPhoneVo orderPhoneVo) {
        getView().showLoading();
        mSubscription.add(AppContext.getInstance().getOrderPhoneManager()
                .deleteOrderPhone(orderPhoneVo.getOrderId())
                .compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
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

    /**
     * Passes the whole object to the manager; onCancelSuccess carries no argument, so the view has
     * to know on its own which order it is showing.
     */
    @Override
    void cancelOrderPhone(OrderPhoneVo orderPhoneVo) {
        getView().showLoading();
        mSubscription.add(AppContext.getInstance().getOrderPhoneManager()
                .cancelOrderPhone(orderPhoneVo)
                .compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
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
