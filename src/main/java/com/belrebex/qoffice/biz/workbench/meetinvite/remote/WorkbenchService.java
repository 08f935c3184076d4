/*
 * Builds the personal workbench view: per-day entry lists for a date range, entries of one type,
 * and a user's roster. Each is fetched from the workbench protocol client when a subscriber
 * subscribes, after a connection check. buildDayMap turns the range into day-start keys for the
 * request, the raw per-day results are filtered and mapped to view objects, and fillRemindTimes
 * expands recurring items into one copy per remind time. fetchWorkbenchDetails can also replace
 * the locally stored type 0 rows for the range, while fetchWorkbenchByType sorts each day with
 * detailOrder.
 */
package com.belrebex.qoffice.biz.workbench.meetinvite.remote;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;
import com.belrebex.protocol.workbench.WorkBenchClient;
import com.belrebex.qoffice.biz.schedule.ScheduleRemindUtils;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchDao;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WorkbenchService extends NetworkChecker {
    private static WorkbenchService instance;

    private WorkbenchService() {
        super();
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static WorkbenchService getInstance() {
        if (instance == null) {
            instance = new WorkbenchService();
        }
        return instance;
    }

    /**
     * With fromCache true, the result holds only the server's per-day entries and contents, and
     * neither remind-time expansion nor the database replacement runs. With false, both run.
     */
    public Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> fetchWorkbenchDetails(
            long beginTime, long endTime, boolean fromCache
    ) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                TreeMap<Long, Integer> dayMap = buildDayMap(beginTime, endTime);

                TreeMap<Long, ArrayList<WorkBenchDetail>> schedules = new
                        TreeMap<>();
                ArrayList<WorkBenchDetail> details = new ArrayList<>();
                ArrayList<ContentDetail> contents = new ArrayList<>();
                ArrayList<WorkbenchDetailVo> all = new ArrayList<>();

                // The client fills three outputs: schedules keyed by day, details that
                // fillRemindTimes expands, and contents that are placed by their remind time.
                int result = WorkBenchClient.get().newGetWorkBenchList(dayMap, schedules, details, contents);

                if (result == 0) {
                    WorkbenchDisplayUtils.removeUnsupportedTypes(schedules);
                    TreeMap<Long, ArrayList<WorkbenchDetailVo>> list = new
                            TreeMap<>();
                    for (Map.Entry<Long, ArrayList<WorkBenchDetail>> entry : schedules.entrySet()) {
                        ArrayList<WorkbenchDetailVo> vos = WorkbenchMapper.INSTANCE.aceToVos(entry
                                .getValue());
                        list.put(entry.getKey(), vos);
                        all.addAll(vos);
                    }

                    // Each content is inserted at index 0 of the list keyed by its exact remind
                    // time, so it comes before that key's schedule entries; a remind time with no
                    // list yet gets a new one. The key is the raw remind time, not its day start.
                    for (ContentDetail detail : contents) {
                        WorkbenchDetailVo vo = WorkbenchMapper.INSTANCE.scheduleToVo(detail);
                        if (list.containsKey(detail.getRemindTime())) {
                            ArrayList<WorkbenchDetailVo> li = list.get(detail.getRemindTime());
                            li.add(0, vo);
                        } else {
                            ArrayList<WorkbenchDetailVo> li = new ArrayList<>();
                            li.add(vo);
                            list.put(detail.getRemindTime(), li);
                        }
                        all.add(vo);
                    }

                    if (!fromCache) {
                        fillRemindTimes(details, beginTime, endTime, list, all);
                    }
                    emitter.onNext(list);
                    emitter.onComplete();
                    if (!fromCache) {
                        // replace the locally stored entries (type 0) of this range
                        WorkbenchDao dao = DbManager.getInstance().getWorkbenchDao();
                        // The delete runs to the end of endTime's day, the same window
                        // fillRemindTimes used. It happens after onComplete, so subscribers get
                        // the data first and a write failure no longer reaches them.
                        dao.delete(beginTime, DateUtils.getDayEnd(endTime), 0);
                        dao.insert(WorkbenchMapper.INSTANCE.voToDbs(all), 0);
                    }

                } else {
                    emitter.onError(new AceException(result));
                }
            }

        });
    }

    /**
     * Requests a single type, wrapped in a one-element list for the client. Unlike
     * fetchWorkbenchDetails, it always expands remind times, sorts each day with detailOrder, and
     * writes nothing locally; all is filled but only handed to fillRemindTimes.
     */
    public Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> fetchWorkbenchByType(
            long beginTime, long endTime, int type
    ) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                TreeMap<Long, ArrayList<WorkBenchDetail>> schedules = new
                        TreeMap<>();
                ArrayList<WorkBenchDetail> details = new ArrayList<>();
                ArrayList<Integer> types = new ArrayList<>();
                types.add(type);
                ArrayList<WorkbenchDetailVo> all = new ArrayList<>();

                int result = WorkBenchClient.get().getWorkBenchListByType(
                        beginTime, endTime, types, schedules, details);

                if (result == 0) {
                    WorkbenchDisplayUtils.removeUnsupportedTypes(schedules);
                    TreeMap<Long, ArrayList<WorkbenchDetailVo>> list = new
                            TreeMap<>();
                    for (Map.Entry<Long, ArrayList<WorkBenchDetail>> entry : schedules.entrySet()) {
                        ArrayList<WorkbenchDetailVo> vos = WorkbenchMapper.INSTANCE.aceToVos(entry
                                .getValue());
                        list.put(entry.getKey(), vos);
                        all.addAll(vos);
                    }

                    fillRemindTimes(details, beginTime, endTime, list, all);

                    // Sorting follows fillRemindTimes so that the expanded copies are ordered
                    // among the server entries instead of staying appended at the end of each day.
                    for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : list
                            .entrySet()) {
                        Collections.sort(entry.getValue(), detailOrder);
                    }

                    emitter.onNext(list);
                    emitter.onComplete();

                } else {
                    emitter.onError(new AceException(result));
                }
            }

        });
    }

    /**
     * Passes the roster map filled by the client through unchanged.
     */
    public Observable<TreeMap<Long, UserRosterInfo>> fetchUserRoster(
            long orgId, long beginTime, long endTime
    ) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                TreeMap<Long, UserRosterInfo> rosterInfoTreeMap = new
                        TreeMap<>();
                int result = WorkBenchClient.get().getUserRosterByTime(orgId,
                        beginTime, endTime,
                        rosterInfoTreeMap);
                if (result == 0) {
                    emitter.onNext(rosterInfoTreeMap);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            }

        });
    }

    /**
     * Turns each detail into a template vo carrying its read, cancel and update status, then adds
     * one clone per remind time between min and the end of max's day, both to all and to the list
     * for that time's day start. Example: remind times Tue 10:00 and Wed 10:00 add two clones, one
     * under Tue 00:00 and one under Wed 00:00, creating those lists if absent. A null times list
     * adds nothing.
     */
    private void fillRemindTimes(
            ArrayList<WorkBenchDetail> details, long min, long max, TreeMap<Long,
            ArrayList<WorkbenchDetailVo>> map, ArrayList<WorkbenchDetailVo> all
    ) {
        for (WorkBenchDetail workBenchDetail : details) {
            WorkbenchDetailVo vo = WorkbenchMapper.INSTANCE.scheduleToVo(workBenchDetail.getContentDetail());
            vo.setReadStatus(workBenchDetail.getReadStatus());
            vo.setCancelStatus(workBenchDetail.getCancelStatus());
            vo.setUpdateStatus(workBenchDetail.getUpdateStatus());

            List<Long> times = ScheduleRemindUtils.getRemindTimes(min, DateUtils.getDayEnd(max), workBenchDetail.getContentDetail());
            if (times != null) {
                for (Long time : times) {
                    // Each time gets its own clone, so every copy holds its own remind time.
                    WorkbenchDetailVo workbenchDetailVo = vo.clone();
                    workbenchDetailVo.setRemindTime(time);

                    all.add(workbenchDetailVo);

                    long startDayTime = DateUtils.getDayStart(time);

                    if (map.containsKey(startDayTime)) {
                        ArrayList<WorkbenchDetailVo> list = map.get(startDayTime);
                        list.add(workbenchDetailVo);
                    } else {
                        ArrayList<WorkbenchDetailVo> list = new ArrayList<>();
                        list.add(workbenchDetailVo);
                        map.put(startDayTime, list);
                    }
                }
            }
        }
    }

    /**
     * Produces one key per calendar day from min's day start through max's day start, each mapped
     * to 0. Example: min Monday 15:00 and max Wednesday 09:00 give three keys, the day starts of
     * Monday, Tuesday and Wednesday; a min on a later day than max gives an empty map.
     */
    private TreeMap<Long, Integer> buildDayMap(
            long min, long max
    ) {
        TreeMap<Long, Integer> dayMap = new TreeMap<>();
        Calendar calendar = DateUtils.getCalendar();
        calendar.setTimeInMillis(DateUtils.getDayStart(min));
        long maxDayTime = DateUtils.getDayStart(max);

        while (calendar.getTimeInMillis() <= maxDayTime) {
            dayMap.put(calendar.getTimeInMillis(), 0);
            // Stepping by Calendar.DATE rather than by a fixed millisecond count keeps each key on
            // a day boundary even when a day is not 24 hours long.
            calendar.add(Calendar.DATE, 1);
        }

        return dayMap;
    }

    /**
     * Runs without a connection check and reports the client's status code as the emitted value
     * rather than as an error, so the caller must inspect the code itself.
     */
    public Observable<Integer> clearAllWorkbench() {
        return Observable.create(emitter -> {
            int code = WorkBenchClient.get().clearAllWorkBench();
            emitter.onNext(code);
            emitter.onComplete();
        });
    }

    // type 6 first, then all-day type 999, then by sort time, time type 5, and title
    private Comparator<WorkbenchDetailVo> detailOrder = (ths, thr) -> {
        // A negative result puts ths first. When both or neither are type 6, the comparison moves
        // on to the all-day check, where an item counts as all-day only if its type is 999 and
        // getAllDay is true.
        int result = -1;
        if (ths.getWorkbenchType() == 6 && thr.getWorkbenchType() != 6) {
            return result;
        }

        if (thr.getWorkbenchType() == 6 && ths.getWorkbenchType() != 6) {
            result = 1;
        } else {
            boolean thsAllDay = ths.getWorkbenchType() == 999 && ths.getAllDay();
            boolean thrAllDay = thr.getWorkbenchType() == 999 && thr.getAllDay();
            if (thsAllDay && !thrAllDay) {
                result = -1;
            } else if (thrAllDay && !thsAllDay) {
                result = 1;
            } else {
                long thsTime = WorkbenchDisplayUtils.getSortTime(ths);
                long thrTime = WorkbenchDisplayUtils.getSortTime(thr);

                // Earlier sort time comes first. On equal times, an item with time type 5 comes
                // before one without; after that, titles are compared with String.compareTo, and
                // if either title is null the pair counts as equal. Example: two items at the same
                // sort time, one with time type 5, put that one first whatever their titles.
                if (thsTime != thrTime) {
                    if (thsTime - thrTime < 0) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                } else if (ths.getTimeType() == 5
                        && thr.getTimeType() != 5) {
                    result = -1;
                } else if (ths.getTimeType() != 5
                        && thr.getTimeType() == 5) {
                    result = 1;
                } else if (ths.getTitle() != null && thr.getTitle() != null) {
                    result = ths.getTitle().compareTo(thr.getTitle());
                } else {
                    result = 0;
                }
            }
        }
        return result;
    };
}
