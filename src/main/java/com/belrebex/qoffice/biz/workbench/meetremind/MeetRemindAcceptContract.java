/*
 * Callbacks a view implements to learn whether accepting or rejecting a meeting invite succeeded
 * or failed.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import com.belrebex.core.BaseView;

public interface MeetRemindAcceptContract {
    interface AcceptView extends BaseView{
        void onAccepted();
        void onRejected();
        @Override
        void showError(String error);
    }
}
