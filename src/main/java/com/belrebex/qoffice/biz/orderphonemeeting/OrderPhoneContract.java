package com.belrebex.qoffice.biz.orderphonemeeting;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderMemberVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;

import java.util.List;

/**
 * The booking screen of a scheduled phone meeting (CreateOrEditOrderPhoneActivity) and its
 * presenter (OrderPhonePresenter).
 */
public interface OrderPhoneContract {

    interface OrderPhoneView extends BaseView {

        void showOrderPhone(OrderPhoneVo orderPhoneVo);

        /** Members who cannot get the text-message reminder. */
        void onMembersDisabled(List<OrderMemberVo> disabledList);

        void onCreateSuccess();

        void onEditSuccess();

        /** The order was cancelled: the screen closes. */
        void onClosed();

        // The presenter's names for the same answers.

        default void showOrder(OrderPhoneVo orderPhoneVo) {
            showOrderPhone(orderPhoneVo);
        }

        default void showInvalidMembers(List<OrderMemberVo> invalidMembers) {
            onMembersDisabled(invalidMembers);
        }

        default void onModifySuccess() {
            onEditSuccess();
        }

        default void onCancelSuccess() {
            onClosed();
        }
    }

    abstract class Presenter extends BasePresenter<OrderPhoneView> {

        /** Loads the saved order for editing. */
        abstract void loadOrder(long orderId);

        abstract void cancelOrder(OrderPhoneVo orderPhoneVo);

        /** Creates the order; with the message reminder on, its members are checked first. */
        abstract void onRemindToggled(OrderPhoneVo orderPhoneVo, boolean remindChecked);

        /** Saves the edited order; with the message reminder on, its members are checked first. */
        abstract void onSubmitToggled(OrderPhoneVo orderPhoneVo, boolean submitChecked);
    }
}
