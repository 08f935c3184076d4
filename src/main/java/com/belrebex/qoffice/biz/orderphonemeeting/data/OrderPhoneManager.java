package com.belrebex.qoffice.biz.orderphonemeeting.data;

import com.belrebex.core.eventbus.OrderPhoneListUpdateEvent;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListKindVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Scheduled phone meetings as the screens ask for them, from the "OrderPhoneMeeting" service
 * (OrderPhoneRemoteService keeps the local table in step). Each change of an order posts
 * OrderPhoneListUpdateEvent so open lists reload.
 */
public class OrderPhoneManager {

    private final OrderPhoneRemoteService remote = OrderPhoneRemoteService.getInstance();

    private Completable notifyChanged(Completable change) {
        return change.doOnComplete(() -> EventBus.getDefault().post(new OrderPhoneListUpdateEvent()));
    }

    /** The three sections of the overview. */
    public Observable<OrderListKindVo> getOrderPhoneList() {
        return remote.fetchUserOrderLists();
    }

    /** One whole section: 0/1 upcoming, 2 over, 3 cancelled. */
    public Observable<List<OrderPhoneVo>> getOrderPhonesByStatus(int orderStatus) {
        return remote.fetchOrderListMore(orderStatus);
    }

    public Observable<OrderPhoneVo> getOrderPhoneDetail(long orderId) {
        return remote.fetchOrder(orderId);
    }

    public Completable createOrder(OrderPhoneVo orderPhoneVo) {
        return notifyChanged(remote.createOrder(orderPhoneVo));
    }

    public Completable modifyOrder(OrderPhoneVo orderPhoneVo) {
        return notifyChanged(remote.modifyOrder(orderPhoneVo));
    }

    public Completable cancelOrder(OrderPhoneVo orderPhoneVo) {
        return notifyChanged(remote.cancelOrder(orderPhoneVo));
    }

    public Completable cancelOrderPhone(OrderPhoneVo orderPhoneVo) {
        return cancelOrder(orderPhoneVo);
    }

    public Completable deleteOrderPhone(long orderId) {
        return notifyChanged(remote.deleteOrder(orderId));
    }

    /** Accepts the invitation: the server calls the user into the meeting when it begins. */
    public Completable joinOrderPhoneCall(OrderPhoneVo orderPhoneVo) {
        return notifyChanged(remote.joinMeeting(orderPhoneVo));
    }

    /**
     * Answers the invitation from the detail screen, which asks for it only after the user chose
     * why they cannot attend (setReason): the invitation is refused with that reason.
     */
    public Completable refuseOrderPhone(OrderPhoneVo orderPhoneVo) {
        return notifyChanged(remote.refuseOrder(orderPhoneVo));
    }
}
