/*
 * Serves both order-phone list screens: it fetches the grouped list or one status's list from the
 * order-phone manager, turns the records into typed adapter items, and runs delete, join and
 * remaining-time requests. Each request is an Rx stream scheduled by RxSchedulers and added to
 * mSubscription, and each result is delivered to whichever OrderPhoneListView is attached. Loading
 * requests show the progress dialog before subscribing and hide it in onNext or in the error
 * handler, while loadLeftTime shows none. Errors become a message through
 * ErrorHandler.handleMeetSignError and are shown through showError.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListItemVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListKindVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class OrderPhoneListPresenterImpl extends OrderPhoneListContract.OrderPhoneListPresenter {

    public void loadOrderList() {
        getView().showLoading();
        mSubscription.add(AppContext.getInstance().getOrderPhoneManager()
                .getOrderPhoneList()
                .compose(RxSchedulers.observableSchedulers())
                .subscribeWith(new DisposableObserver<OrderListKindVo>() {
                    @Override
                    public void onNext(OrderListKindVo orderListKindVo) {
                        getView().hideLoading();
                        // The grouped response is flattened here, so the view only ever receives
                        // adapter items, never the raw groups.
                        getView().showOrderList(buildOrderListItems(orderListKindVo));
                    }

                    @Override
                    public void onError(Throwable t) {
                        ErrorHandler.handleMeetSignError(t, (errorCode, errorMsg) -> {
                            getView().hideLoading();
                            getView().showError(errorMsg);
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    // Each section gets a title item, at most five entries and a "more" item when it holds more than five.
    private List<OrderListItemVo> buildOrderListItems(OrderListKindVo orderListKindVo) {
        // Sections are appended in a fixed order, unbegin, over, cancel, and a null or empty
        // section adds nothing, so a null response yields an empty list. Example: 7 unbegin, 0
        // over and 2 cancel records give title 1, five items of type 7, more item 4, title 3 and
        // two items of type 9, nine items in all; the sixth and seventh unbegin records are not
        // included.
        List<OrderListItemVo> orderList = new ArrayList<>();
        if (orderListKindVo != null) {
            List<OrderPhoneVo> orderIngList = orderListKindVo.unbegin;
            if (!CollectionUtils.isEmpty(orderIngList)) {
                orderList.add(new OrderListItemVo(1));
                // Both bounds are checked, so lists shorter than five are copied whole and longer
                // ones stop after index 4.
                for (int i = 0; i < orderIngList.size() && i < 5; i++) {
                    OrderPhoneVo orderPhoneVo = orderIngList.get(i);
                    orderList.add(new OrderListItemVo(orderPhoneVo, 7));
                }
                // Exactly five records produce no more item; it appears only from six records on.
                if (orderIngList.size() > 5) {
                    orderList.add(new OrderListItemVo(4));
                }
            }

            List<OrderPhoneVo> orderFinishList = orderListKindVo.over;
            if (!CollectionUtils.isEmpty(orderFinishList)) {
                orderList.add(new OrderListItemVo(2));
                for (int i = 0; i < orderFinishList.size() && i < 5; i++) {
                    OrderPhoneVo orderPhoneVo = orderFinishList.get(i);
                    orderList.add(new OrderListItemVo(orderPhoneVo, 8));
                }
                if (orderFinishList.size() > 5) {
                    orderList.add(new OrderListItemVo(5));
                }
            }

            List<OrderPhoneVo> orderCancelList = orderListKindVo.cancel;
            if (!CollectionUtils.isEmpty(orderCancelList)) {
                orderList.add(new OrderListItemVo(3));
                for (int i = 0; i < orderCancelList.size() && i < 5; i++) {
                    OrderPhoneVo orderPhoneVo = orderCancelList.get(i);
                    orderList.add(new OrderListItemVo(orderPhoneVo, 9));
                }
                if (orderCancelList.size() > 5) {
                    orderList.add(new OrderListItemVo(6));
                }
            }
        }
        return orderList;
    }

    /**
     * Builds a flat list for one status with no title or more items; every record gets the item
     * type chosen by the requested status, not by any field of the record.
     */
    public void loadOrderPhones(int orderStatus) {
        getView().showLoading();
        mSubscription.add(AppContext.getInstance().getOrderPhoneManager()
                .getOrderPhonesByStatus(orderStatus)
                .compose(RxSchedulers.observableSchedulers())
                .subscribeWith(new DisposableObserver<List<OrderPhoneVo>>() {
                    @Override
                    public void onNext(List<OrderPhoneVo> orderPhoneVos) {
                        getView().hideLoading();
                        List<OrderListItemVo> itemVos = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(orderPhoneVos)) {
                            for (OrderPhoneVo orderPhoneVo: orderPhoneVos) {
                                // Not-started and in-progress requests share type 7, as in the
                                // grouped list's unbegin section; an unrecognised status adds
                                // nothing, so the view receives an empty list.
                                switch (orderStatus) {
                                    case OrderPhoneVo.STATUS_NOT_START:
                                    case OrderPhoneVo.STATUS_PHONE_ING:
                                        itemVos.add(new OrderListItemVo(orderPhoneVo, 7));
                                        break;
                                    case OrderPhoneVo.STATUS_OVER:
                                        itemVos.add(new OrderListItemVo(orderPhoneVo, 8));
                                        break;
                                    case OrderPhoneVo.STATUS_CANCEL:
                                        itemVos.add(new OrderListItemVo(orderPhoneVo, 9));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // Called even when the response is null or empty, so the screen is cleared
                        // rather than left showing old rows.
                        getView().showMoreOrderList(itemVos);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ErrorHandler.handleMeetSignError(t, (errorCode, errorMsg) -> {
                            getView().hideLoading();
                            getView().showError(errorMsg);
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Only the order id is sent; the original object goes back through onOrderPhoneChanged so the
     * grouped screen can reload and the per-status screen can remove that exact row.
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
                        getView().onOrderPhoneChanged(orderPhoneVo);
                    }
                }));
    }

    /**
     * Sends the whole object through joinOrderPhoneCall and reports success with showJoinSuccess,
     * without reloading the list.
     */
    public void joinOrderPhone(OrderPhoneVo orderPhoneVo) {
        getView().showLoading();
        mSubscription.add(AppContext.getInstance().getOrderPhoneManager()
                .joinOrderPhoneCall(orderPhoneVo)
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
                        getView().showJoinSuccess();
                    }
                }));
    }

    /**
     * Runs without a loading dialog, so an error only shows a message; the org id is read when the
     * call is made, not when the result arrives.
     */
    public void loadLeftTime() {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        mSubscription.add(AppContext.getInstance().getPhoneCallManager()
                .getOrgLeftTime(orgId)
                .compose(RxSchedulers.observableSchedulers())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer leftTime) {
                        // The Integer is unboxed into the view's int parameter.
                        getView().onLeftTimeChanged(leftTime);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ErrorHandler.handleMeetSignError(t, (errorCode, errorMsg) -> {
                            getView().showError(errorMsg);
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
