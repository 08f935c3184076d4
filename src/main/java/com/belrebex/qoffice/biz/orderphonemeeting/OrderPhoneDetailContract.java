/*
 * Declares the view callbacks and presenter operations for one booked phone meeting's detail
 * screen; OrderPhoneDetailPresenterImpl answers each asynchronous load, cancel or join through
 * these callbacks.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;

public interface OrderPhoneDetailContract {

    interface OrderPhoneDetailView extends BaseView {

        void onOrderPhoneError(int errorCode, String errorMsg);

        void showOrderPhone(OrderPhoneVo orderPhoneVo);

        void onCancelSuccess();

        void onDeleteSuccess(OrderPhoneVo orderPhoneVo);

        void onJoinSuccess();
    }


    abstract class OrderPhoneDetailPresenter extends BasePresenter<OrderPhoneDetailView> {

        /**
         * Loads the detail by order id and reports it through showOrderPhone or onOrderPhoneError.
         */
        abstract void loadOrderPhone(long orderId);

        abstract void cancelOrderPhone(OrderPhoneVo orderPhoneVo);

        abstract void joinOrderPhone(OrderPhoneVo orderPhoneVo);
    }
}
