package com.belrebex.qoffice.biz.workbench.main;

import com.belrebex.core.BaseView;
import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The workbench page as seen by WorkbenchPresenter.
 */
public interface WorkbenchView extends BaseView {

    void showToast(String msg);

    /**
     * Asks before deleting or finishing an item: type is the workbench type, value1 the item id and
     * value2 its remind time.
     */
    void showDeleteConfirm(int type, long value1, long value2);

    /** Loads the shown range again. */
    void refreshData();

    void onDataLoaded(TreeMap<Long, ArrayList<WorkbenchDetailVo>> data, List<TeamRemarkVo> remarkVos);

    void onRosterLoaded(TreeMap<Long, UserRosterInfo> rosterMap);

    // The presenter reports under these names.

    default void showSchedules(TreeMap<Long, ArrayList<WorkbenchDetailVo>> schedules, List<TeamRemarkVo> remarks) {
        onDataLoaded(schedules, remarks);
    }

    default void showTeamSchedules(TreeMap<Long, ArrayList<WorkbenchDetailVo>> schedules, List<TeamRemarkVo> remarks) {
        onDataLoaded(schedules, remarks);
    }

    default void showRoster(TreeMap<Long, UserRosterInfo> rosterMap) {
        onRosterLoaded(rosterMap);
    }

    default void openItem(int type, long bid, long remindTime) {
        showDeleteConfirm(type, bid, remindTime);
    }

    default void refreshList() {
        refreshData();
    }
}
