package com.belrebex.qoffice.biz.workbench.data;

import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.qoffice.biz.workbench.model.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The personal workbench (agenda): items grouped by day start, the duty roster and the notice,
 * meeting and task lists. Implemented by WorkbenchDataSource.
 */
public interface ScheduleRepository {

    /** The cached items first, then the server's. */
    Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getWorkbenchsWithLocal(long startTime, long endTime);

    /** The server's items only. */
    Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getWorkbenchs(long startTime, long endTime);

    Observable<ArrayList<WorkbenchDetailVo>> getRemindSchedules(long startTime, long endTime);

    Completable saveWorkbench(WorkbenchDetailVo scheduleDetailVo);

    Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getSchedulesByDay(long startTime, long endTime);

    Observable<List<ScheduleListVo>> getNoticeList(long startTime, long endTime);

    Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getMeetingWorkbenchs(long startTime, long endTime);

    Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getTaskWorkbenchs(long startTime, long endTime);

    Observable<TreeMap<Long, UserRosterInfo>> getRosterWorkbenchs(long startTime, long endTime);

    // The workbench screen asks under these names.

    default Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getSchedules(long startTime, long endTime) {
        return getWorkbenchsWithLocal(startTime, endTime);
    }

    default Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getSchedulesInRange(long startTime, long endTime) {
        return getWorkbenchs(startTime, endTime);
    }

    default Observable<TreeMap<Long, UserRosterInfo>> getRoster(long startTime, long endTime) {
        return getRosterWorkbenchs(startTime, endTime);
    }

    /** Keeps the item as read in the local cache. */
    default Completable dismissRemind(WorkbenchDetailVo detailVo) {
        return saveWorkbench(detailVo);
    }
}
