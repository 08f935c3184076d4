/*
 * Presenter for a single order. It loads the order from the local store and sends cancel, create
 * and modify requests through the order phone manager. Each call adds its subscription to
 * mSubscription, hides loading on completion, and routes errors through
 * ErrorHandler.handleMeetSignError into the view. Create and modify can first pass through
 * checkMembersAndSubmit, which asks the member check service about the order's members. The order
 * is submitted only when none of its members appears in either returned list; otherwise the view
 * is shown those members.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.PairUtils;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderMemberVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.qoffice.common.ServiceManager;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class OrderPhonePresenter extends OrderPhoneContract.Presenter {
    @Override
    void loadOrder(long orderId) {
        getView().showLoading();
        // The local store completes without emitting when no row exists. In that case only
        // onComplete runs, which clears the spinner without showOrder.
        mSubscription.add(DbManager.getInstance().getOrderPhoneStore().loadOrder(orderId)
                .compose(RxSchedulers.forObservable())
                .subscribeWith(new DisposableObserver<OrderPhoneVo>() {
                    @Override
                    public void onNext(OrderPhoneVo orderPhoneVo) {
                        handleOrder(orderPhoneVo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ErrorHandler.handleMeetSignError(t, (code, error) -> {
                            getView().hideLoading();
                            getView().showError(error);
                        });
                    }

                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                    }

                    // Hides loading before showing the order. onComplete then hides it again, so
                    // the found and not-found paths both end with loading cleared.
                    private void handleOrder(OrderPhoneVo orderPhoneVo){
                        getView().hideLoading();
                        getView().showOrder(orderPhoneVo);
                    }
                }));
    }

    @Override
    void cancelOrder(OrderPhoneVo orderPhoneVo) {
        getView().showLoading();
        // On completion the view is told the cancel succeeded. Errors reach the view only through
        // the handleMeetSignError callback.
        mSubscription.add(ServiceManager.getInstance().getOrderPhoneManager().cancelOrder(orderPhoneVo)
                .compose(RxSchedulers.forCompletable())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onError(Throwable t) {
                        ErrorHandler.handleMeetSignError(t, (code, error) -> {
                            getView().hideLoading();
                            getView().showError(error);
                        });
                    }

                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onCancelSuccess();
                    }
                }));
    }

    // flag 1 creates the order, flag 2 modifies it, once no listed member is reported back
    void checkMembersAndSubmit(OrderPhoneVo orderPhoneVo, int flag){
        // createOrder and modifyOrder never call showLoading themselves. The spinner shown here is
        // the one they clear when they finish.
        getView().showLoading();
        mSubscription.add(ServiceManager.getInstance().getMemberCheckManager().checkMembers(
                AccountManager.getInstance().getCurrentOrgId(), orderPhoneVo.getMembers())
                .compose(RxSchedulers.forObservable())
                .subscribeWith(new DisposableObserver<PairUtils.Pair2<List<OrderMemberVo>, List<OrderMemberVo>>>() {
                    @Override
                    public void onNext(PairUtils.Pair2<List<OrderMemberVo>, List<OrderMemberVo>> listListPair2) {
                        handleMembers(listListPair2);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ErrorHandler.handleMeetSignError(t, (code, error) -> {
                            getView().hideLoading();
                            getView().showError(error);
                        });
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleMembers(PairUtils.Pair2<List<OrderMemberVo>, List<OrderMemberVo>> param){
                        List<OrderMemberVo> friends = param.getFirst();
                        List<OrderMemberVo> followed = param.getSecond();
                        List<OrderMemberVo> result = new ArrayList<>();
                        // Keeps, in the order's own member order, each member that
                        // CollectionUtils.contains finds in either returned list. Example: members
                        // A, B, C with friends [B] and followed [] give result [B], so B is
                        // reported and nothing is submitted.
                        for (OrderMemberVo memberVo : orderPhoneVo.getMembers()) {
                            if (CollectionUtils.contains(friends, memberVo) || CollectionUtils.contains(followed, memberVo)) {
                                result.add(memberVo);
                            }
                        }

                        // Submits only when no member was flagged. Flag 1 creates and flag 2
                        // modifies; the callers in this class pass only 1 or 2.
                        if (CollectionUtils.isEmpty(result)) {
                            if (flag == 1) {
                                createOrder(orderPhoneVo);
                            } else if (flag == 2) {
                                modifyOrder(orderPhoneVo);
                            }
                        } else {
                            // The flagged members are shown and the spinner is cleared, and the
                            // order is not sent.
                            getView().showInvalidMembers(result);
                            getView().hideLoading();
                        }
                    }
                }));
    }

    @Override
    void onRemindToggled(OrderPhoneVo orderPhoneVo, boolean remindChecked) {
        // Checked sends the order through the member check with flag 1 before creating it.
        // Unchecked creates it straight away, without the loading indicator being shown first.
        if (remindChecked){
            checkMembersAndSubmit(orderPhoneVo, 1);
        } else {
            createOrder(orderPhoneVo);
        }
    }

    /**
     * Relies on the caller to have shown loading. It hides loading on both success and error, then
     * reports success through onCreateSuccess.
     */
    void createOrder(OrderPhoneVo orderPhoneVo) {
        mSubscription.add(ServiceManager.getInstance().getOrderPhoneManager().createOrder(orderPhoneVo)
                .compose(RxSchedulers.forCompletable())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onError(Throwable t) {
                        ErrorHandler.handleMeetSignError(t, (code, error) -> {
                            getView().hideLoading();
                            getView().showError(error);
                        });
                    }

                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onCreateSuccess();
                    }
                }));
    }

    @Override
    void onSubmitToggled(OrderPhoneVo orderPhoneVo, boolean submitChecked) {
        // Checked runs the member check with flag 2 before modifying. Unchecked modifies directly.
        if (submitChecked){
            checkMembersAndSubmit(orderPhoneVo, 2);
        } else {
            modifyOrder(orderPhoneVo);
        }
    }

    /**
     * Mirrors createOrder but calls modifyOrder on the manager and onModifySuccess on the view. It
     * does not show loading itself.
     */
    void modifyOrder(OrderPhoneVo orderPhoneVo) {
        mSubscription.add(ServiceManager.getInstance().getOrderPhoneManager().modifyOrder(orderPhoneVo)
                .compose(RxSchedulers.forCompletable())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onError(Throwable t) {
                        ErrorHandler.handleMeetSignError(t, (code, error) -> {
                            getView().hideLoading();
                            getView().showError(error);
                        });
                    }

                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onModifySuccess();
                    }
                }));
    }
}
