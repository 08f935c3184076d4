/*
 * Loads schedule lists from a WorkbenchDataSource and hands them to a ScheduleListView. Each
 * request goes through RxPresenter.subscribe with a callback that forwards the data, or sends
 * errors through ErrorHandler to showError. The three entry points differ in the window they
 * query. loadSchedules uses a fixed window from the first of the current month to 183 days ahead,
 * loadSchedulesInRange uses a caller-given window, and loadScheduleGroups uses a caller-given
 * start with that same 183-day end. loadScheduleGroups also reshapes the result: it splits it at
 * the current month and inserts a month header for each earlier month back to the start.
 */
package com.belrebex.qoffice.biz.workbench.container.calendar;

import android.support.v4.util.Pair;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.workbench.data.ScheduleRepository;
import com.belrebex.qoffice.biz.workbench.data.source.WorkbenchDataSource;
import com.belrebex.qoffice.biz.workbench.model.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScheduleListPresenter extends RxPresenter<ScheduleListView> {

    private ScheduleRepository api;

    public ScheduleListPresenter() {
        api = new WorkbenchDataSource();
    }

    public void loadSchedules() {
        Calendar calendar = DateUtils.getTodayCalendar();
        // End is today plus 183 days. Stepping back 183 days and setting the day to 1 then gives
        // the first of the current month as start, so the window covers the rest of this month and
        // about six months ahead.
        calendar.add(Calendar.DAY_OF_YEAR, 183);
        long end = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, -183);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long start = calendar.getTimeInMillis();
        subscribe(api.getNoticeList(start, end), new DataCallback<List<ScheduleListVo>>() {
            @Override
            public void processData(List<ScheduleListVo> data) {
                getView().showSchedules(data);
            }

            @Override
            public void processError(Throwable ex) {
                ErrorHandler.handleError(ex, (code, msg) -> getView().showError(msg));
            }
        });
    }

    public void loadSchedulesInRange(final long start, long end) {
        subscribe(api.getNoticeList(start, end), new DataCallback<List<ScheduleListVo>>() {
            @Override
            public void processData(List<ScheduleListVo> data) {
                // start is passed back with the data so the view can match the result to the range
                // it asked for.
                getView().showSchedulesInRange(data, start);
            }

            @Override
            public void processError(Throwable ex) {
                ErrorHandler.handleError(ex, (code, msg) -> getView().showError(msg));
            }
        }, false);
    }

    public void loadScheduleGroups(long start) {
        Calendar calendar = DateUtils.getTodayCalendar();
        calendar.add(Calendar.DAY_OF_YEAR, 183);
        long end = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, -183);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // current is the first of the current month, computed the same way as in loadSchedules,
        // and marks the split between recent and earlier entries.
        final long current = calendar.getTimeInMillis();
        subscribe(api.getNoticeList(start, end), new DataCallback<List<ScheduleListVo>>() {
            @Override
            public void processData(List<ScheduleListVo> scheduleListVos) {
                long timeline = 0;
                int currentIndex = 0;
                boolean hasCurrent = false;
                // Find the first item whose time lies before the current month
                for (ScheduleListVo calendarListVo : scheduleListVos) {
                    // Only TYPE_DATE entries are tested, using the second value of their pair;
                    // other entries only advance currentIndex. If no date falls before current,
                    // currentIndex ends at the list size and hasCurrent stays false.
                    if (calendarListVo.getType() == ScheduleListVo.TYPE_DATE) {
                        timeline = ((Pair<Long, Long>) calendarListVo.getData()).second;
                        if (timeline < current) {
                            hasCurrent = true;
                            break;
                        }
                    }
                    currentIndex++;
                }
                Calendar mutableDay = DateUtils.getCalendar();
                List<ScheduleListVo> futures = new ArrayList<>();
                LinkedHashMap<Long, List<ScheduleListVo>> grouped = new LinkedHashMap<>();
                mutableDay.setTimeInMillis(current);
                // Headers start one month before current and step back a month at a time while
                // still at or after start. With start three months back, three headers are built.
                mutableDay.add(Calendar.MONTH, -1);

                // One month header per month back to the requested start
                while (mutableDay.getTimeInMillis() >= start) {
                    ScheduleListVo baseCalendar = new ScheduleListVo();
                    baseCalendar.setType(ScheduleListVo.TYPE_MONTH);
                    baseCalendar.setData(mutableDay.getTimeInMillis());
                    // When a split point exists, each header gets its own group keyed by its
                    // month. Without one, the headers are collected to be appended at the end.
                    if (hasCurrent) {
                        List<ScheduleListVo> months = new ArrayList<>();
                        months.add(baseCalendar);
                        grouped.put(mutableDay.getTimeInMillis(), months);
                    } else {
                        futures.add(baseCalendar);
                    }
                    mutableDay.add(Calendar.MONTH, -1);
                }

                if (hasCurrent) {
                    // pasts is a subList view of the fetched list, so the groups added to it below
                    // are inserted into that list at currentIndex.
                    List<ScheduleListVo> pasts = scheduleListVos.subList(0, currentIndex);
                    for (ScheduleListVo calendar : scheduleListVos.subList(currentIndex, scheduleListVos.size())) {
                        long timeLong = 0;
                        if (calendar.getType() == ScheduleListVo.TYPE_DATE) {
                            timeLong = ((Pair<Long, Long>) calendar.getData()).second;
                        } else if (calendar.getType() == ScheduleListVo.TYPE_ITEM) {
                            timeLong = ((WorkbenchDetailVo)calendar.getData()).getRemindTime();
                        }
                        // Each remaining entry joins the group for its month. Entries whose month
                        // has no group are left out of the result.
                        List<ScheduleListVo> groupList = grouped.get(DateUtils.getMonthStart(timeLong));
                        if (!CollectionUtils.isEmpty(groupList)) {
                            // A month with items drops its empty header
                            if (groupList.get(0).getType() == ScheduleListVo.TYPE_MONTH) {
                                groupList.remove(0);
                            }
                            groupList.add(calendar);
                        }
                    }
                    // LinkedHashMap keeps insertion order, so the groups follow from the newest
                    // month back to the oldest.
                    for (Map.Entry<Long, List<ScheduleListVo>> entry : grouped.entrySet()) {
                        pasts.addAll(entry.getValue());
                    }
                    getView().showScheduleGroups(pasts);
                } else {
                    // Without a split point, every fetched entry is kept and the month headers
                    // follow it.
                    scheduleListVos.addAll(futures);
                    getView().showScheduleGroups(scheduleListVos);
                }
            }

            @Override
            public void processError(Throwable ex) {
                ErrorHandler.handleError(ex, (code, msg) -> getView().showError(msg));
            }
        });
    }
}
