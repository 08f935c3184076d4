/*
 * Loads a day-by-day workbench list from a WorkbenchDataSource's task data and shows it through a
 * WorkBenchDayRangeView. It follows the same flow as the meeting-based day presenter. loadDays
 * queries from today to 183 days ahead, and queryDayList turns the returned map, from day keys to
 * detail lists, into display items. The callback passes those items to showDays, or sends errors
 * through ErrorHandler to showError.
 */
package com.belrebex.qoffice.biz.workbench.container.calendar;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.workbench.data.ScheduleRepository;
import com.belrebex.qoffice.biz.workbench.data.source.WorkbenchDataSource;
import com.belrebex.qoffice.biz.workbench.model.WorkBenchDayVO;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class WorkBenchDayRangePresenter extends RxPresenter<WorkBenchDayRangeView> {

    private ScheduleRepository api;

    public WorkBenchDayRangePresenter() {
        api = new WorkbenchDataSource();
    }

    public void loadDays() {
        Calendar calendar = DateUtils.getTodayCalendar();
        long start = calendar.getTimeInMillis();
        // The window runs from today to 183 days later.
        calendar.add(Calendar.DAY_OF_YEAR, 183);
        long end = calendar.getTimeInMillis();
        subscribe(queryDayList(start, end), new DataCallback<List<WorkBenchDayVO>>() {
            @Override
            public void processData(List<WorkBenchDayVO> data) {
                getView().showDays(data);
            }

            @Override
            public void processError(Throwable ex) {
                ErrorHandler.handleError(ex, (code, msg) -> getView().showError(msg));
            }
        }, false);
    }

    // Head item, one item per day, then a tail item; an empty marker when there are no days.
    private Observable<List<WorkBenchDayVO>> queryDayList(long start, long end) {
        // Task data is requested here, where the meeting-based presenter calls
        // getMeetingWorkbenchs.
        return api.getTaskWorkbenchs(start, end).map(map -> {
            List<WorkBenchDayVO> data = new ArrayList<>();
            data.add(new WorkBenchDayVO(WorkBenchDayVO.TYPE_HEAD));
            if (CollectionUtils.isNotEmpty(map)) {
                // Day items follow the map's own iteration order; no sorting is done here.
                for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : map.entrySet()) {
                    data.add(new WorkBenchDayVO(entry.getKey(), entry.getValue()));
                }
                data.add(new WorkBenchDayVO(WorkBenchDayVO.TYPE_TAIL));
            } else {
                data.add(new WorkBenchDayVO(WorkBenchDayVO.TYPE_EMPTY));
            }
            return data;
        });
    }

}
