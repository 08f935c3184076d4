/*
 * Wraps blocking OrderPhoneMeetingClient calls in RxJava Completables and Observables that do
 * their work on subscribe. Each call proceeds only when the inherited connectivity check, which is
 * handed the emitter, returns true. A return code of 0 means success: the local order store is
 * updated, then the source completes, emitting first where it returns data. Any other code becomes
 * an AceException carrying that code. The service is a single lazily created instance.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.data;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.PageHolder;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.eventbus.EventWorkbenchRead;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.orderphonemeeting.OrderBasicInfo;
import com.belrebex.protocol.orderphonemeeting.OrderDetail;
import com.belrebex.protocol.orderphonemeeting.OrderInfo;
import com.belrebex.protocol.orderphonemeeting.OrderPhoneMeetingClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListKindVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderMemberVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneMapper;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.uban.UbanUrls;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class OrderPhoneRemoteService extends NetworkChecker {

    private static OrderPhoneRemoteService instance;

    private OrderPhoneRemoteService(){

    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static OrderPhoneRemoteService getInstance(){
        if (instance == null){
            instance = new OrderPhoneRemoteService();
        }
        return instance;
    }

    public Completable createOrder(OrderPhoneVo vo) {
        return Completable.create((CompletableOnSubscribe) emitter -> {
            if(isThereInternetConnection(emitter)){
                // A missing creator is filled from the current account. The create time is set
                // only in that case, so an order that already has a creator keeps its own create
                // time. The passed vo is modified in place.
                if (vo.getCreator() == null){
                    vo.setCreator(new OrderMemberVo());
                    vo.getCreator().setUid(AccountManager.getInstance().getUserId());
                    vo.getCreator().setName(AccountManager.getInstance().getUserName());
                    vo.getCreator().setMobile(AccountManager.getInstance().getPhone());
                    vo.setCreateTime(AccountManager.getInstance().getNativeTime());
                }
                IdHolder idHolder = new IdHolder();
                OrderDetail orderDetail = OrderPhoneMapper.INSTANCE.vo2Ace(vo);
                // The type sent is always 2, overriding whatever the mapper produced from the vo.
                orderDetail.setType(2);
                // The server writes the new order id into idHolder. On success that id is copied
                // onto the vo before it is cached, so the local row carries the server id.
                int code = OrderPhoneMeetingClient.get().createOrderPhoneMeeting(AccountManager.getInstance().getCurrentOrgId(), UbanUrls.REGION_CODE, orderDetail, idHolder);
                if (code == 0){
                    vo.setOrderId(idHolder.getValue());
                    DbManager.getInstance().getOrderPhoneStore().saveOrder(vo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }

        });
    }

    public Completable cancelOrder(OrderPhoneVo vo) {
        return Completable.create((CompletableOnSubscribe) emitter -> {
            if(isThereInternetConnection(emitter)) {
                // After a successful cancel the caller's vo is marked STATUS_CANCEL and re-saved,
                // so cached lists see it as cancelled.
                int code = OrderPhoneMeetingClient.get().cancelOrderPhoneMeeting(vo.getOrderId());
                if (code == 0){
                    vo.setStatus(OrderPhoneVo.STATUS_CANCEL);
                    DbManager.getInstance().getOrderPhoneStore().saveOrder(vo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    public Completable deleteOrder(long orderId) {
        return Completable.create((CompletableOnSubscribe) emitter -> {
            if(isThereInternetConnection(emitter)) {
                // The local row is deleted only after the server accepts the delete. A failure
                // leaves it cached.
                int code = OrderPhoneMeetingClient.get().delOrderPhoneMeeting(orderId);
                if (code == 0){
                    DbManager.getInstance().getOrderPhoneStore().deleteOrder(orderId);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    public Observable<OrderPhoneVo> fetchOrder(final long orderId) {
        return Observable.create((ObservableOnSubscribe<OrderPhoneVo>) emitter -> {
            if(isThereInternetConnection(emitter)) {
                OrderInfo orderInfo = new OrderInfo();
                // The client fills orderInfo. The mapped vo gets its id set from the argument
                // rather than from the mapped data, and is cached before it is emitted.
                int code = OrderPhoneMeetingClient.get().getOrderPhoneMeetingDetail(orderId, orderInfo);
                if (code == 0) {
                    OrderPhoneVo orderPhoneVo = OrderPhoneMapper.INSTANCE.ace2Vo(orderInfo);
                    orderPhoneVo.setOrderId(orderId);
                    DbManager.getInstance().getOrderPhoneStore().saveOrder(orderPhoneVo);
                    emitter.onNext(orderPhoneVo);
                    emitter.onComplete();
                    //fetchOrder后通知工作台已读
                    EventBus.getDefault().post(new EventWorkbenchRead(orderId));
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    public Completable modifyOrder(OrderPhoneVo vo) {
        return Completable.create((CompletableOnSubscribe) emitter -> {
            if(isThereInternetConnection(emitter)) {
                // Sends the mapped vo under its existing order id. On success the local copy is
                // replaced with the caller's vo.
                int code = OrderPhoneMeetingClient.get().modOrderPhoneMeetingDetail(vo.getOrderId(),
                        OrderPhoneMapper.INSTANCE.vo2Ace(vo));
                if (code == 0) {
                    DbManager.getInstance().getOrderPhoneStore().saveOrder(vo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    public Completable refuseOrder(OrderPhoneVo vo) {
        return Completable.create((CompletableOnSubscribe) emitter -> {
            if(isThereInternetConnection(emitter)) {
                // Sends the vo's reason with the refusal. On success isRefuse is set on the vo and
                // the vo is cached.
                int code = OrderPhoneMeetingClient.get().refuseOrderPhoneMeeting(vo.getOrderId(), vo.getReason());
                if (code == 0) {
                    vo.setIsRefuse(true);
                    DbManager.getInstance().getOrderPhoneStore().saveOrder(vo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    public Completable joinMeeting(OrderPhoneVo vo) {
        return Completable.create((CompletableOnSubscribe) emitter -> {
            if(isThereInternetConnection(emitter)) {
                // Joining writes nothing locally. It only completes or fails with the code.
                int code = OrderPhoneMeetingClient.get().joinMeeting(vo.getOrderId());
                if (code == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    public Observable<OrderListKindVo> fetchUserOrderLists() {
        return Observable.create((ObservableOnSubscribe<OrderListKindVo>) emitter -> {
            if(isThereInternetConnection(emitter)) {
                ArrayList<OrderBasicInfo> unbeginList = new ArrayList<>();
                ArrayList<OrderBasicInfo> overList = new ArrayList<>();
                ArrayList<OrderBasicInfo> cancels = new ArrayList<>();
                // The client fills three lists. After mapping, the non-empty ones are merged and
                // saved with refresh, which clears the whole table first. Example: 2 unbegun, 0
                // over and 1 cancelled leave exactly 3 cached rows. The emitted object keeps the
                // three lists separate.
                int code = OrderPhoneMeetingClient.get().getUserOrderList(unbeginList, overList, cancels);
                if (code == 0) {
                    List<OrderPhoneVo> unbegin = OrderPhoneMapper.INSTANCE.ListbasicInfo2Vo(unbeginList);
                    List<OrderPhoneVo> over = OrderPhoneMapper.INSTANCE.ListbasicInfo2Vo(overList);
                    List<OrderPhoneVo> cancel = OrderPhoneMapper.INSTANCE.ListbasicInfo2Vo(cancels);
                    List<OrderPhoneVo> list = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(unbegin)){
                        list.addAll(unbegin);
                    }
                    if (!CollectionUtils.isEmpty(over)){
                        list.addAll(over);
                    }
                    if (!CollectionUtils.isEmpty(cancel)){
                        list.addAll(cancel);
                    }
                    DbManager.getInstance().getOrderPhoneStore().saveOrders(list, true);
                    emitter.onNext(new OrderListKindVo(unbegin, over, cancel));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    public Observable<List<OrderPhoneVo>> fetchOrderListMore(int kind) {
        return Observable.create((ObservableOnSubscribe<List<OrderPhoneVo>>) emitter -> {
            if(isThereInternetConnection(emitter)) {
                ArrayList<OrderBasicInfo> list = new ArrayList<>();
                PageHolder pageInfo = new PageHolder();
                // Passes fixed arguments 0 and 1000 along with kind. The results are saved without
                // refresh, so they add to or replace cached rows without clearing others.
                int code = OrderPhoneMeetingClient.get().getUserOrderListMore(0, 1000, kind, list, pageInfo);
                if (code == 0) {
                    List<OrderPhoneVo> result = OrderPhoneMapper.INSTANCE.ListbasicInfo2Vo(list);
                    DbManager.getInstance().getOrderPhoneStore().saveOrders(result, false);
                    emitter.onNext(result);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }
}
