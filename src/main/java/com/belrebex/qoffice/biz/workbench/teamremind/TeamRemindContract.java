package com.belrebex.qoffice.biz.workbench.teamremind;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;

/**
 * The team reminder screens as seen by TeamRemindPresenter: the detail screen (View) loads, cancels
 * and quits a reminder, the create-or-edit screen (TeamRemindView) saves one. Each screen gets only
 * the callbacks of what it does.
 */
public interface TeamRemindContract {

    interface View extends BaseView {

        default void showRemindDetail(TeamRemindVo remind) {
        }

        default void onRemindCanceled() {
        }

        default void onQuitRemind() {
        }

        default void onCreateSuccess(long remindId) {
        }

        default void onEditSuccess() {
        }
    }

    interface TeamRemindView extends View {
    }
}
