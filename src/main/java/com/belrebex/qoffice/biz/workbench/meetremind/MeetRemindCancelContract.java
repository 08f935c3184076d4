/*
 * Callback a view implements to learn that cancelling a meeting succeeded.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import com.belrebex.core.BaseView;

public interface MeetRemindCancelContract {
    interface CancelView extends BaseView {
        void onCancelSuccess();
    }
}
