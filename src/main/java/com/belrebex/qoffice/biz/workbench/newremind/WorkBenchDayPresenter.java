/*
 * Turns the task workbench map that WorkbenchDataSource returns for a time range into the row list
 * that WorkBenchDayView.showDays displays. loadDays lists one row per map entry, or a single
 * no-data row, and stores the requested start in selectedTime once the rows arrive.
 * loadDefaultRange later rebuilds a range from that stored value and calls loadDays again.
 * loadMonths also adds a no-data row for each month of the range that has no entry. Both loaders
 * end the list with a TYPE_MORE row, do the mapping before applySchedulers, and add their observer
 * to mSubscription.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.data.ScheduleRepository;
import com.belrebex.qoffice.biz.workbench.data.source.WorkbenchDataSource;
import com.belrebex.qoffice.biz.workbench.model.WorkBenchDayVO;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class WorkBenchDayPresenter extends RxPresenter<WorkBenchDayView> {

    private ScheduleRepository dataService = new WorkbenchDataSource();

    /**
     * Start of the last range whose loadDays delivered rows. It stays 0 until that first happens,
     * and neither failed loads nor month loads change it.
     */
    private long selectedTime;

    public void loadDays(final long time, long endTime) {
        getView().showLoading();
        mSubscription.add(dataService.getTaskWorkbenchs(time, endTime)
                .map(workBenchDayVOMap -> {
                    List<WorkBenchDayVO> workBenchDayVoList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(workBenchDayVOMap)) {
                        for (Map.Entry entry : workBenchDayVOMap.entrySet()) {
                            // Each entry is inserted at index 0, so rows come out in reverse map
                            // order: entries keyed A, B, C give C, B, A, then the more row.
                            workBenchDayVoList.add(0, new WorkBenchDayVO((long) entry.getKey(),
                                    (List) entry.getValue()));
                        }
                    } else {
                        // An empty result still yields one placeholder row, stamped with the
                        // requested start time.
                        workBenchDayVoList.add(new WorkBenchDayVO(WorkBenchDayVO.TYPE_NO_DATA, time));
                    }
                    // Added after all other rows, so it is last whether or not data came back.
                    WorkBenchDayVO dayVO = new WorkBenchDayVO(WorkBenchDayVO.TYPE_MORE);
                    workBenchDayVoList.add(dayVO);
                    return workBenchDayVoList;
                }).compose(RxSchedulers.<List<WorkBenchDayVO>>applySchedulers())
                .subscribeWith(new DisposableObserver<List<WorkBenchDayVO>>() {
                    @Override
                    public void onNext(List<WorkBenchDayVO> workBenchDayVOS) {
                        showDays(workBenchDayVOS);
                    }

                    private void showDays(List<WorkBenchDayVO> workBenchDayVOS) {
                        selectedTime = time;
                        getView().showDays(workBenchDayVOS);
                        getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetSignError(e, new ErrorHandler.ErrorConsumer() {
                            @Override
                            public void consume(Integer code, String errorText) {
                                getView().showError(errorText);
                            }
                        });
                        // Loading is hidden after the error handler returns, whether or not its
                        // consumer ran.
                        getView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void loadMonths(final long start, final long end) {
        getView().showLoading();
        mSubscription.add(dataService.getTaskWorkbenchs(start, end)
                .map(workBenchDayVOMap -> {
                    List<WorkBenchDayVO> workBenchDayVoList = new ArrayList<>();
                    // Month starts of the range in order; matched entries consume them from the
                    // front.
                    List<Long> tempMonths = new ArrayList<>();
                    long endMonth = DateUtils.getMonthStart(end);
                    Calendar calendar = DateUtils.getCalendar();
                    calendar.setTimeInMillis(start);
                    // Steps one month at a time from start while below the month start of end, so
                    // the end month is excluded: a start of 1 January with an end anywhere in
                    // April gives January, February and March. These values equal month starts, as
                    // the indexOf below needs, only when start is itself a month start.
                    while (calendar.getTimeInMillis() < endMonth) {
                        tempMonths.add(calendar.getTimeInMillis());
                        calendar.add(Calendar.MONTH, 1);
                    }
                    if (CollectionUtils.isNotEmpty(workBenchDayVOMap)) {
                        for (Map.Entry entry : workBenchDayVOMap.entrySet()) {
                            // index counts the earlier pending months that had no entry. A value
                            // of -1 means the entry's month is no longer in tempMonths, and the
                            // entry is then added without placeholders.
                            int index = tempMonths.indexOf(DateUtils.getMonthStart((long) entry.getKey()));
                            if (index != -1) {
                                if (index == 0) {
                                    tempMonths.remove(0);
                                } else {
                                    // months without data before this entry get an empty placeholder
                                    for (int i = 0; i < index; i++) {
                                        workBenchDayVoList.add(0, new WorkBenchDayVO(WorkBenchDayVO.TYPE_NO_DATA, tempMonths.get(0)));
                                        tempMonths.remove(0);
                                    }
                                    // Drops the matched month itself after its predecessors.
                                    // Example: with January to March pending and a February entry,
                                    // index is 1, so January becomes a no-data row, then January
                                    // and February leave the list and March remains.
                                    tempMonths.remove(0);
                                }
                            }
                            // The entry row goes to index 0 above any placeholders just added for
                            // earlier months, so the list reads newest first when the map iterates
                            // oldest first. Months after the last matched entry get no row.
                            workBenchDayVoList.add(0, new WorkBenchDayVO((long) entry.getKey(),
                                    (List) entry.getValue()));
                        }
                    } else {
                        // With no data, every month of the range becomes a no-data row, again
                        // inserted at the front: March, February, January for the example above.
                        for (Long time : tempMonths) {
                            workBenchDayVoList.add(0, new WorkBenchDayVO(WorkBenchDayVO.TYPE_NO_DATA, time));
                        }
                    }
                    WorkBenchDayVO dayVO = new WorkBenchDayVO(WorkBenchDayVO.TYPE_MORE);
                    workBenchDayVoList.add(dayVO);
                    return workBenchDayVoList;
                }).compose(RxSchedulers.<List<WorkBenchDayVO>>applySchedulers())
                .subscribeWith(new DisposableObserver<List<WorkBenchDayVO>>() {
                    @Override
                    public void onNext(List<WorkBenchDayVO> workBenchDayVOS) {
                        showMonths(workBenchDayVOS);
                    }

                    // Unlike the success path in loadDays, this one leaves selectedTime untouched.
                    private void showMonths(List<WorkBenchDayVO> workBenchDayVOS) {
                        getView().hideLoading();
                        getView().showDays(workBenchDayVOS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetSignError(e, new ErrorHandler.ErrorConsumer() {
                            @Override
                            public void consume(Integer code, String errorText) {
                                // Here loading is hidden only inside the consumer, so clearing it
                                // depends on ErrorHandler invoking that consumer.
                                getView().hideLoading();
                                getView().showError(errorText);
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void loadDefaultRange(){
        // Element 0 serves as the start and element 1 as the end of the reload. The start also
        // goes to showWeekStart before loading begins.
        long[] timeRange = WorkbenchDisplayUtils.getDayRangeMillis(selectedTime);
        getView().showWeekStart(timeRange[0]);
        loadDays(timeRange[0], timeRange[1]);
    }

}
