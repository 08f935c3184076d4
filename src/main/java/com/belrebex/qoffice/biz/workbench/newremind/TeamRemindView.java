/*
 * Callbacks that TeamRemindDetailPresenter uses to show a loaded reminder and to report that it
 * was deleted, finished, stopped or restarted.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;

public interface TeamRemindView extends BaseView {

    void showRemind(TeamRemindVo remind);

    void onRemindDeleted();

    void onRemindDone();

    void onRemindUpdated();

    void onRemindRestored();
}
