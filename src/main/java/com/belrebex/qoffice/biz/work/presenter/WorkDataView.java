/*
 * Receives the results of WorkDataPresenter's two independent loads: work data items and
 * shortcuts.
 */
package com.belrebex.qoffice.biz.work.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.WorkData;

import java.util.List;

public interface WorkDataView extends BaseView {

    void showWorkData(List<WorkData> workDataList);

    void showShortcuts(List<Shortcut> shortcuts);
}
