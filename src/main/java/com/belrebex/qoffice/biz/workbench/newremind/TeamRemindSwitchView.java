/*
 * Callbacks that TeamRemindSwitchPresenter invokes after a successful create or edit.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import com.belrebex.core.BaseView;

public interface TeamRemindSwitchView extends BaseView {

    void onRemindRemoved();

    void onRemindCompleted();
}
