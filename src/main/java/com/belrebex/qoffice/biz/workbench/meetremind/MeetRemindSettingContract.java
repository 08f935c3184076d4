/*
 * Callbacks a view implements to show the push-mail setting, both when loaded and after an update.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import com.belrebex.core.BaseView;

public interface MeetRemindSettingContract {

    interface SettingView extends BaseView {
        void onPushMailUpdated(boolean push);

        void onPushMailLoaded(boolean push);

        @Override
        void showError(String error);
    }
}
