/*
 * Declares the callbacks shared by the grouped list screen and the per-status screen, plus an
 * empty presenter base that OrderPhoneListPresenterImpl extends.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListItemVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;

import java.util.List;

public interface OrderPhoneListContract {

    interface OrderPhoneListView extends BaseView {

        void showOrderList(List<OrderListItemVo> itemVos);

        void showMoreOrderList(List<OrderListItemVo> itemVos);

        /**
         * Sent after a successful delete; each screen picks reload or local removal.
         */
        void onOrderPhoneChanged(OrderPhoneVo orderPhoneVo);

        void showJoinSuccess();

        void onLeftTimeChanged(int leftTime);
    }


    abstract class OrderPhoneListPresenter extends BasePresenter<OrderPhoneListView> {

    }
}
