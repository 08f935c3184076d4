/*
 * Declares the display callbacks of a work screen view, covering full refreshes, tab and empty
 * states, the WorkVo or its data list, and updates tied to positions.
 */
package com.belrebex.qoffice.biz.work.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.model.WorkVo;

import java.util.List;

public interface WorkView extends BaseView {

    void refreshView();

    void showTabIndex(int index);

    void showEmpty();

    void showWorkVo(WorkVo work);

    void showWorkDataList(List<WorkData> workDataList);

    void showItemMoved(int fromPosition, int toPosition);

    void showTips(int position);
}
