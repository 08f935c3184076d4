/*
 * Pairs a day-keyed map of schedule items with the remarks for the same period.
 */
package com.belrebex.qoffice.biz.workbench.model.teamschedule;

import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 一个团队一段时间的日程（按天 0 点分组）及批注。
 */
public class TeamScheduleList {

    /**
     * TreeMap keeps the day keys in ascending order, so iteration visits the days in time order.
     */
    private final TreeMap<Long, ArrayList<WorkbenchDetailVo>> schedules;
    private final List<TeamRemarkVo> remarks;

    public TeamScheduleList(TreeMap<Long, ArrayList<WorkbenchDetailVo>> schedules, List<TeamRemarkVo> remarks) {
        // Null arguments become empty collections, so the getters never return null.
        this.schedules = schedules != null ? schedules : new TreeMap<>();
        this.remarks = remarks != null ? remarks : new ArrayList<>();
    }

    public TreeMap<Long, ArrayList<WorkbenchDetailVo>> getSchedules() {
        return schedules;
    }

    public List<TeamRemarkVo> getRemarks() {
        return remarks;
    }
}
