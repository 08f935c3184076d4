/*
 * Supplies personal workbench entries, mostly straight from the workbench service, with some
 * methods adding cached rows from the workbench table or extra schedule entries.
 * getWorkbenchsWithLocal emits cached then remote maps. getRemindSchedules flattens both sources
 * into lists filtered by time, and getSchedulesByDay merges a separate schedule list into the
 * remote map by day key. saveWorkbench is the only method here that writes to the table.
 */
package com.belrebex.qoffice.biz.workbench.data.source;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.WorkbenchEntity;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.data.ScheduleListRepository;
import com.belrebex.qoffice.biz.workbench.data.ScheduleRepository;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchDao;
import com.belrebex.qoffice.biz.workbench.meetinvite.remote.WorkbenchService;
import com.belrebex.qoffice.biz.workbench.model.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WorkbenchDataSource implements ScheduleRepository {


    @Override
    public Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getWorkbenchsWithLocal(long startTime, long endTime) {
        WorkbenchDao workbenchDao = DbManager.getInstance().getWorkbenchDao();
        WorkbenchService service = WorkbenchService.getInstance();

        // The local query's end is truncated to the start of its day; the remote fetch starts only
        // after the local query completes and receives the untruncated end.
        return Observable.concat(workbenchDao.queryWorkbenchs(startTime, DateUtils.getStartOfDay(endTime), 0).subscribeOn(RxSchedulers.io()),
                service.fetchWorkbenchDetails(startTime, endTime, false).subscribeOn(RxSchedulers.io()));

    }

    @Override
    public Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getWorkbenchs(long startTime, long endTime) {
        return WorkbenchService.getInstance().fetchWorkbenchDetails(startTime, endTime, false).subscribeOn(RxSchedulers.io());

    }

    @Override
    public Observable<ArrayList<WorkbenchDetailVo>> getRemindSchedules(long startTime, long endTime) {
        WorkbenchDao workbenchDao = DbManager.getInstance().getWorkbenchDao();
        // merge subscribes to both sources at once and passes each map on as it arrives.
        // Subscribers therefore get one filtered list per emitted map, in arrival order, not a
        // single combined list. Unlike getWorkbenchsWithLocal, the local query here receives the
        // raw endTime.
        return Observable.merge(WorkbenchService.getInstance()
                .fetchWorkbenchDetails(startTime, endTime, true)
                .subscribeOn(RxSchedulers.io()),
                workbenchDao.queryWorkbenchs(startTime, endTime, 0).subscribeOn(RxSchedulers.io()))
                .map(detailVoMap -> {
                    ArrayList<WorkbenchDetailVo> workbenchs = new ArrayList<>();
                    for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> detailEntry : detailVoMap.entrySet()) {
                        if (detailEntry.getValue() != null) {
                            for (WorkbenchDetailVo detailVo : detailEntry.getValue()) {
                                long time;
                                // Type 3 entries with cancel status 1 or 2 are skipped, and the
                                // remaining type 3 entries are tested by start time; every other
                                // type is tested by remind time. Both ends of the range are
                                // inclusive: with startTime 1000 and endTime 2000, a time of 2000
                                // is kept and 2001 is dropped.
                                if (detailVo.getWorkbenchType() == 3) {
                                    if (detailVo.getCancelStatus() == 1 || detailVo.getCancelStatus() == 2) {
                                        continue;
                                    } else {
                                        time = detailVo.getStartTime();
                                    }
                                } else {
                                    time = detailVo.getRemindTime();
                                }
                                if (time >= startTime && time <= endTime) {
                                    workbenchs.add(detailVo);
                                }
                            }
                        }
                    }
                    return workbenchs;
                });
    }

    @Override
    public Completable saveWorkbench(WorkbenchDetailVo scheduleDetailVo) {
        // Nothing is written until the Completable is subscribed, and Completable.create routes an
        // exception from the mapping or the insert to onError. No scheduler is set, so the insert
        // runs on the subscribing thread.
        return Completable.create((CompletableOnSubscribe) emitter -> {
            WorkbenchEntity entity = WorkbenchMapper.INSTANCE.voToDb(scheduleDetailVo);
            DbManager.getInstance().getWorkbenchDao()
                    .insertWorkbench(entity);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getSchedulesByDay(long startTime, long endTime) {
        WorkbenchService service = WorkbenchService.getInstance();

        // zip combines one workbench map with one schedule list. The schedule list's end is
        // extended to the end of endTime's day, while the workbench fetch keeps endTime.
        return Observable.zip(
                service.fetchWorkbenchDetails(startTime, endTime, false),
                ScheduleListRepository.getInstance().fetchScheduleList(startTime, DateUtils.getEndOfDay(endTime)),
                (detailVoMap, scheduleEntryList) -> {
                    if (!scheduleEntryList.isEmpty()) {
                        long key;
                        // Each schedule entry is appended to the list under the day key of its
                        // start time, creating that list when the key is absent, so the remote map
                        // itself is changed and then returned.
                        for (WorkbenchDetailVo vo : scheduleEntryList) {
                            key = DateUtils.getDayKey(vo.getStartTime());
                            if (detailVoMap.get(key) != null) {
                                detailVoMap.get(key).add(vo);
                            } else {
                                ArrayList<WorkbenchDetailVo> detailVoList = new ArrayList<>();
                                detailVoList.add(vo);
                                detailVoMap.put(key, detailVoList);
                            }
                        }
                    }
                    return detailVoMap;
                });
    }

    @Override
    public Observable<List<ScheduleListVo>> getNoticeList(long startTime, long endTime) {
        return WorkbenchService.getInstance()
                .fetchWorkbenchByType(startTime, endTime, 2)
                .map(workbenchListMap -> {
                    return WorkbenchMapper.INSTANCE.toNoticeList(workbenchListMap);
                });
    }

    @Override
    public Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getMeetingWorkbenchs(long startTime, long endTime) {
        return WorkbenchService.getInstance()
                .fetchWorkbenchByType(startTime, endTime, 3);
    }

    @Override
    public Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getTaskWorkbenchs(long startTime, long endTime) {
        return WorkbenchService.getInstance()
                .fetchWorkbenchByType(startTime, endTime, 5);
    }

    @Override
    public Observable<TreeMap<Long, UserRosterInfo>> getRosterWorkbenchs(long startTime, long endTime) {
        // The organization id is read when this method is called, not when the Observable is
        // subscribed.
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        return WorkbenchService.getInstance()
                .fetchUserRoster(orgId, startTime, endTime);
    }

}
