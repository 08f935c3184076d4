/*
 * Drives a schedule screen that shows loaded entries in one of four layouts chosen by viewType: a
 * swipeable week-strip calendar with a day list (1), a seven-day week list (2), a swipeable month
 * grid with a day list (3), and a seven-day list whose source is chosen by container.getLoadType()
 * (4). User actions and lifecycle callbacks compute a time range and ask WorkbenchPresenter for
 * schedules and rosters. The presenter answers through onDataLoaded and onRosterLoaded, which bind
 * the result to the adapter of the active layout. The ViewPager listener shares pagePosition,
 * pendingPageJump and skipLoad with the switch methods, so the order in which these are set before
 * setCurrentItem matters. Create and open actions start activities with request codes, which
 * onActivityResult maps back to reloads and EventBus update events.
 */
package com.belrebex.qoffice.biz.workbench.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.BaseFragment;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.util.UserSession;
import com.belrebex.core.eventbus.EventCreateSchedule;
import com.belrebex.core.eventbus.EventEntryForegroundNotSave;
import com.belrebex.core.eventbus.EventUpdateSchedule;
import com.belrebex.core.eventbus.EventWorkbenchRead;
import com.belrebex.core.widget.calendar.CalendarBaseView;
import com.belrebex.core.widget.calendar.CalendarHeaderView;
import com.belrebex.core.widget.calendar.CalendarMonthView;
import com.belrebex.core.widget.calendar.CalendarWeekView;
import com.belrebex.core.widget.calendar.FullDayView;
import com.belrebex.core.widget.calendar.MonthCalendarData;
import com.belrebex.core.widget.calendar.WeekCalendarData;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.workbench.WorkbenchActionHelper;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.WorkbenchListener;
import com.belrebex.qoffice.biz.workbench.adapter.CalendarMonthAdapter;
import com.belrebex.qoffice.biz.workbench.adapter.CalendarWeekAdapter;
import com.belrebex.qoffice.biz.workbench.adapter.ScheduleAdapter;
import com.belrebex.qoffice.biz.workbench.adapter.WeekListAdapter;
import com.belrebex.qoffice.biz.workbench.adapter.WorkbenchListAdapter;
import com.belrebex.qoffice.biz.workbench.container.ScheduleContainer;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchWeek;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;
import com.belrebex.qoffice.biz.workbench.newcalendar.CreateOrEditCalendarActivity;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.qoffice.biz.workbench.systemcalendar.SystemCalendarDetailActivity;
import com.belrebex.qoffice.biz.workbench.teamschedule.TeamScheduleDetailActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements the calendar callbacks so the week and month adapters (built with this) report
 * selections, page turns and clicks here. WorkbenchView receives presenter results, and
 * WorkbenchListener receives item selections from the schedule and week list adapters.
 */
public class WorkbenchFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AppBaseActivity.ActivityCallback,
        CalendarBaseView.OnDateSelectedListener,
        CalendarMonthView.PageChangeListener,
        CalendarWeekView.ItemClickListener,
        WorkbenchListener,
        WorkbenchView {

    @BindView(R.id.calendar_viewpager)
    ViewPager mCalendarViewPage;
    @BindView(R.id.calendar_header)
    CalendarHeaderView mCalendarHeaderView;
    @BindView(R.id.sdv_empty)
    View mEmptyView;
    @BindView(R.id.lv_workbench)
    ListView mListView;
    /**
     * Shown only in the day view (type 1); switchToMonthView hides it.
     */
    @BindView(R.id.calendar_day_title_view)
    FullDayView mFullDayView;
    @BindView(R.id.srl_workbench)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Text is written by updateWeekDes whenever workbenchWeek moves or a week-based layout is
     * entered.
     */
    @BindView(R.id.txt_week_des)
    TextView txtWeekDes;

    /**
     * Its height is set explicitly through setContentHeight, because the adapters report a
     * different content height per page.
     */
    @BindView(R.id.calendar_content_layout)
    LinearLayout mCalendarContentLayout;
    /**
     * Visible exactly when the calendar header and content are hidden, that is, in the week list
     * and assistant layouts.
     */
    @BindView(R.id.ll_list_title)
    LinearLayout mLlListTitle;


    /**
     * The last range requested by loadData or loadWeekRange. refreshListData uses it to tell a day
     * outside the loaded range from an empty day, and the calendar-permission callback reloads it.
     */
    private long rangeStart, rangeEnd;
    /**
     * Index of the shown ViewPager page. It indexes months in type 3 and weeks in type 1, so every
     * adapter switch must leave it pointing into the right list.
     */
    private int pagePosition;
    private int lastRequestCode;
    /**
     * Together with pendingPageTarget, lets onPageSelected ignore the pages passed during a
     * programmatic setCurrentItem until the target page arrives.
     */
    private boolean pendingPageJump;
    private int pendingPageTarget;

    /**
     * The item last tapped in a list; openWorkbenchDetail and the read-event handler read it.
     */
    private WorkbenchDetailVo selectedItem;

    /**
     * Must be called before onCreateView, which calls the container without a null check.
     */
    public void setContainer(ScheduleContainer container) {
        this.container = container;
    }

    /**
     * Host of the title, the today button and the load type. Several methods here call it without
     * a null check.
     */
    private ScheduleContainer container;

    /**
     * Returns a fragment with no container; the caller still has to call setContainer.
     */
    public static WorkbenchFragment newInstance() {
        return new WorkbenchFragment();
    }

    /**
     * Captured once when the fragment is constructed and never refreshed, so "today" means the day
     * the fragment was created.
     */
    private Calendar todayCalendar = DateUtils.getCalendarInstance();

    //日历相关
    private List<MonthCalendarData> months = new ArrayList<>();

    /**
     * Filled with 120 consecutive week pages by initCalendars; both the week adapter and
     * findWeekIndex read it.
     */
    private List<WeekCalendarData> weeks = new ArrayList<>();


    /**
     * 1 day view, 2 week list, 3 month view, 4 assistant list. It defaults to 1, and onCreateView
     * overwrites it with the value saved under "workbench_calendar_type".
     */
    private int viewType       = 1;
    /**
     * Pages holding today's month and week, computed in initCalendars; goToToday jumps back to
     * them.
     */
    private int currentMonthIndex;
    private int currentWeekIndex;

    /**
     * weekAdapter is created in onCreateView; monthAdapter is created lazily the first time the
     * month view is entered and then reused.
     */
    private CalendarWeekAdapter  weekAdapter;
    private CalendarMonthAdapter monthAdapter;

    private Unbinder unbinder;

    /**
     * Adapter of the single-day list used by types 1 and 3; refreshListData reattaches it to the
     * shared ListView.
     */
    private WorkbenchListAdapter listAdapter;

    /**
     * Adapter for the assistant layout, created on the first bindScheduleList call.
     */
    private ScheduleAdapter scheduleAdapter = null;

    /**
     * Adapter for the week list layout, created on the first bindWeekList call.
     */
    private WeekListAdapter weekListAdapter = null;

    /**
     * Day whose entries fill the single-day list. It starts as today at 09:00 (see initCalendars).
     */
    private Calendar selectedDate;

    /**
     * Set just before a programmatic page change when the caller loads data itself, so the next
     * onPageSelected does not load a second time. onPageSelected clears it.
     */
    private boolean skipLoad = false;

    /**
     * The week shown by the week list and assistant layouts. The previous/next buttons move it,
     * and goToToday replaces it.
     */
    private WorkbenchWeek workbenchWeek;
    private WorkbenchPresenter presenter;
    /**
     * Becomes true at the end of the first onCreateView and is never reset here.
     */
    private boolean viewCreated = false;
    private ArrayList<WorkbenchDetailVo> selectedDayDetails;
    /**
     * Last loaded entries keyed by day-start millis; read by refreshListData and rewritten in
     * place by the read event.
     */
    private TreeMap<Long, ArrayList<WorkbenchDetailVo>> detailMap;

    /**
     * 周视图中点击的日期位置，按日期选中时为 0
     */
    private int selectedDayOffset = 0;

    /**
     * 选中日期更改。
     */
    @Override
    public void onDateSelected(Calendar selected) {
        // The selection came from a date rather than a cell of the week strip, so the offset used
        // by handleCreateAction drops back to 0.
        selectedDayOffset = 0;
        selectedDate = selected;
        updateTitle();
        // Rebuilds the day list for the new date, and setSelection(0) scrolls it back to the top.
        refreshListData();
        mListView.setSelection(0);
        updateTodayVisibility();
    }

    /**
     * 月份选择
     */
    @Override
    public void onPageSelected2(int pos,Calendar calendar) {
        // pos 1 means one page back; any other value moves one page forward. For example, with
        // pagePosition 10 and pos 1, the pager goes to 9.
        if (pos == 1) { //减
            --pagePosition;
        } else {
            ++pagePosition;
        }
        // setCurrentItem fires onPageSelected, which loads data for the new page; updatePage then
        // prepares that page around the given calendar.
        mCalendarViewPage.setCurrentItem(pagePosition);

        monthAdapter.updatePage(pagePosition,calendar);

    }
    /**
     * Called by the week strip. clickPosition is kept as the offset used when creating items,
     * startPos scrolls the list, and endPos marks the selected day in the adapter.
     */
    @Override
    public void onItemClick(Calendar selected, int clickPosition, int startPos, int endPos, WeekCalendarData weekCalendarData) {
        selectedDayOffset = clickPosition;
        selectedDate = selected;
        updateTitle();
        refreshListData();
        mListView.setSelection(startPos);

        updateTodayVisibility();
        weekAdapter.setSelectedItem(weekCalendarData);
        weekAdapter.selectDay(endPos);

    }

    /**
     * A long press only asks the container to refresh its schedule.
     */
    @Override
    public void onLongPress() {
        container.refreshSchedule();
    }


    /**
     * 更新今天按钮的显示状态
     */
    public void updateTodayVisibility(){
        // Pushes the VISIBLE/GONE result of getTodayVisibility to the container's today button.
        container.setTodayVisibility(getTodayVisibility());
    }

    /**
     * 判断是否可以显示今天按钮
     *
     * @return 是否显示标识 VISIBLE 显示 GONE 不显示
     */
    public int getTodayVisibility() {
        // The week-based layouts (4 and 2) show the button whenever workbenchWeek is not the
        // current week. The calendar layouts compare selectedDate with todayCalendar field by
        // field, so the same day of month in another month or year still counts as "not today".
        int visibility = View.GONE;
        if (viewType == 4 || viewType == 2) {
            if (!workbenchWeek.isCurrentWeek()) {
                visibility = View.VISIBLE;
            }
        } else {
            if (selectedDate.get(Calendar.DATE) != todayCalendar.get(Calendar.DATE)
                    || todayCalendar.get(Calendar.MONTH) != selectedDate.get(Calendar.MONTH)
                    || todayCalendar.get(Calendar.YEAR) != selectedDate.get(Calendar.YEAR)
                    ) {
                visibility = View.VISIBLE;
            }
        }
        return visibility;
    }

    /**
     * 创建新的日程时的说明
     */
    @OnClick(R.id.tv_create_remark)
    void goCreateIntro() {
        CommonWebViewActivity.start(getContext(), "https://docs.example/u-h5/show/index.html?name=schedule_help_documentation&dadian=schedule_help_documentation_click");
    }

    /**
     * 点击跳转到今天
     */
    public void goToToday() {
        // Month view: page to today's month and let the adapter select today inside it.
        if (viewType == 3) {
            mCalendarViewPage.setCurrentItem(currentMonthIndex);
            setContentHeight(monthAdapter.getContentHeight(pagePosition));
            monthAdapter.updatePage(currentMonthIndex, todayCalendar);
        } else if (viewType == 4 || viewType == 2) { // 这两种都归为一类，都是关于加载 周的日程数据。
            // Replaces the navigated week with a freshly initialised WorkbenchWeek, in the same
            // way initCalendars creates the first one, then refreshes the label and reloads.
            workbenchWeek = new WorkbenchWeek();
            workbenchWeek.init();
            updateWeekDes();
            // The assistant list loads through the container's load type, and the week list loads
            // its own range; only the week list puts the week title in the container.
            if(viewType == 4) {
                loadByType(false, container.getLoadType());
            } else {
                loadWeekRange(false);
            }
            updateTodayVisibility();
            if(viewType == 2){
                container.setTitle(workbenchWeek.getTitleDesc());
            }
        } else {
            // Day view: page back to currentWeekIndex, the week page built from today, and
            // recompute the height for it.
            mCalendarViewPage.setCurrentItem(currentWeekIndex);
            weekAdapter.refreshPosition(currentWeekIndex);
            setContentHeight(weekAdapter.getContentHeight());
        }
        /**事件统计: 日程-点击今天（点击回到今天）*/
        EventReporter.onEvent(EventIds.SCHEDULE_CLICK_TODAY);
    }


    /**
     * 跳转到指定日期
     */
    public void jumpToDate(int position, Calendar calendar) {
        // position comes from getPositionFor, so it indexes months in type 3 and weeks otherwise.
        // The week branch passes true to updatePage, whereas switchToDayView passes false.
        if (viewType == 3) {
            mCalendarViewPage.setCurrentItem(position);
            setContentHeight(monthAdapter.getContentHeight(pagePosition));
            monthAdapter.updatePage(position, calendar);
        } else {
            mCalendarViewPage.setCurrentItem(position);
            weekAdapter.updatePage(position, calendar, true);
            setContentHeight(weekAdapter.getContentHeight());
        }


    }

    /**
     * 根据时间戳获取对应的页位置
     */
    public int getPositionFor(long time) {
        // Returns a month index in type 3 and a week index otherwise. Either is -1 when the time
        // falls outside the prebuilt lists.
        Calendar calendar = DateUtils.getCalendarInstance();
        calendar.setTimeInMillis(time);
        if (viewType == 3) {
            return findMonthIndex(calendar);
        } else {
            return findWeekIndex(calendar);
        }
    }

    /**
     * 切换到周列表
     */
    public void switchToWeekList() {
        // The week list hides the calendar. The type is stored under "workbench_calendar_type", so
        // onCreateView reopens this layout next time.
        setCalendarVisible(false);
        viewType = 2;
        PreferenceManager.getInstance().putInt("workbench_calendar_type", viewType);
        // Clears the previous week's rows before loadWeekRange refills them.
        if (weekListAdapter != null) {
            weekListAdapter.reset();
        }
        updateWeekDes();
        container.setTitle(workbenchWeek.getTitleDesc());
        updateTodayVisibility();
        // reload is false, so this uses presenter.loadSchedules rather than the forced
        // reloadSchedules.
        loadWeekRange(false);
        /**事件统计: 日程-切换到周列表*/
        EventReporter.onEvent(EventIds.SCHEDULE_SWITCH_WEEK_LIST);
        container.setTitleRes(false, com.belrebex.base.R.string.wb_view_week);
    }

    /**
     * 月视图
     */
    public void switchToMonthView(boolean hasMsg) {
        // When hasMsg is true, the method loads data itself at the end, so skipLoad keeps the page
        // listener from loading as well.
        if (hasMsg) {
            skipLoad = true;
        }
        setCalendarVisible(true);
        mCalendarHeaderView.showMonthHeader();
        mFullDayView.setVisibility(View.GONE);
        viewType = 3;
        PreferenceManager.getInstance().putInt("workbench_calendar_type", viewType);

        // The months list is shared and never rebuilt, so one adapter instance serves every later
        // switch to this layout.
        if (monthAdapter == null) {
            monthAdapter = new CalendarMonthAdapter(getActivity(), months, this, this);
        }

        // Swapping the adapter changes what pagePosition indexes, from weeks to months.
        mCalendarViewPage.setAdapter(monthAdapter);
        // If selectedDate's month is outside the prebuilt list (-1), the pager is left wherever
        // the adapter swap put it.
        int monthIndex = findMonthIndex(selectedDate);
        if (monthIndex != -1) {
            monthAdapter.updatePage(monthIndex, selectedDate);
            // Marks the setCurrentItem below as a programmatic jump, so the listener skips
            // setCurrentPosition until page monthIndex is selected and keeps the page updatePage just
            // prepared.
            pendingPageJump = true;
            pendingPageTarget = monthIndex;
            mCalendarViewPage.setCurrentItem(monthIndex);
        }
        // Clears the assistant adapter's rows and then loads the month range; this is the load
        // that skipLoad deferred.
        if (hasMsg) {
            if (scheduleAdapter != null) {
                scheduleAdapter.reset();
            }
            loadData();
        }
        /**事件统计: 日程-切换到月视图*/
        EventReporter.onEvent(EventIds.SCHEDULE_SWITCH_MONTH);
        container.setTitleRes(false, com.belrebex.base.R.string.wb_view_month);
    }

    /**
     * 日视图
     */
    public void switchToDayView(boolean switchType) {
        // Same deferral as the month view: a switch with switchType true loads at the end, so the
        // page listener must skip its load.
        if (switchType) {
            skipLoad = true;
        }
        setCalendarVisible(true);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the offset is 0–6. It aligns the header's
        // first column with today's weekday, matching week pages spaced 7 days apart from a day
        // exactly 350 days before today.
        mCalendarHeaderView.setWeekStartOffset(todayCalendar.get(Calendar.DAY_OF_WEEK) - 1);
        mFullDayView.setVisibility(View.VISIBLE);

        viewType = 1;
        PreferenceManager.getInstance().putInt("workbench_calendar_type", viewType);
        // The same weekAdapter instance is reused; it is told it serves the day view again before
        // being reattached.
        weekAdapter.setViewType(1);
        mCalendarViewPage.setAdapter(weekAdapter);

        int weekCalendar = findWeekIndex(selectedDate);
        if (weekCalendar != -1) {
            weekAdapter.updatePage(weekCalendar, selectedDate, false);
            pendingPageJump = true;
            pendingPageTarget = weekCalendar;
            mCalendarViewPage.setCurrentItem(weekCalendar);
        } else {
            pagePosition = mCalendarViewPage.getCurrentItem();
            skipLoad = false;
        }

        // Set after the page is chosen, so the height matches the week page just prepared.
        setContentHeight(weekAdapter.getContentHeight());

        if (switchType) {
            if (scheduleAdapter != null) {
                scheduleAdapter.reset();
            }
            loadData();
        }
        /**事件统计: 日程-切换到日视图*/
        EventReporter.onEvent(EventIds.SCHEDULE_SWITCH_DAY);
        container.setTitleRes(false, com.belrebex.base.R.string.wb_view_day);
    }

    /**
     * 处理创建按钮的点击事件
     */
    public void handleCreateAction(int viewId) {
        // The preset time is derived from selectedDate, today and selectedDayOffset. Request codes
        // 10007, 10005, 10003 and 10006 are exactly those isCreateRequest accepts, so the results
        // come back through the create branch of onActivityResult.
        long time = WorkbenchDisplayUtils.getDayBoundaryMillis(selectedDate, todayCalendar, selectedDayOffset);
        switch (viewId) {
            case com.belrebex.base.R.string.add_calendar:
                /**事件统计: 日程-新建日程（创建日历）*/
                CreateOrEditCalendarActivity.startCreateAt(getActivity(), time, 10007);
                EventReporter.onEvent(EventIds.SCHEDULE_CREATE_CALENDAR);
                break;
            case com.belrebex.base.R.string.add_meeting:
                /**事件统计: 日程-新建日程（创建会议）*/
                WorkbenchActionHelper.getInstance().createMeeting(getActivity(), 10005, time);
                EventReporter.onEvent(EventIds.SCHEDULE_CREATE_MEETING);
                break;
            case com.belrebex.base.R.string.add_memo:
                /**事件统计: 日程-新建日程（新建备忘）*/
                CreateOrEditNewRemindActivity.startCreateWithTime(getActivity(), time, 10003);
                EventReporter.onEvent(EventIds.SCHEDULE_CREATE_MEMO);
                break;
            case com.belrebex.base.R.string.add_team_remind:
                /**事件统计: 日程-新建日程（团队）*/
                WorkbenchActionHelper.getInstance().createTeamRemind(getActivity(), 10006, time);
                EventReporter.onEvent(EventIds.SCHEDULE_CREATE_TEAM);
                break;
            default:
                break;
        }
    }


    /**
     * 外部请求新建日程
     */
    public void onEventMainThread(EventCreateSchedule event) {
        // Event type 0 maps to a meeting, 1 to a memo, and any other value to a team reminder;
        // calendar creation is not reachable from this event.
        int id = com.belrebex.base.R.string.add_meeting;
        if (event.getType() == 0) {
            id = com.belrebex.base.R.string.add_meeting;
        } else if (event.getType() == 1) {
            id = com.belrebex.base.R.string.add_memo;
        } else {
            id = com.belrebex.base.R.string.add_team_remind;
        }
        handleCreateAction(id);
    }

    /**
     * 查找指定时间在哪一周索引里
     */
    private int findWeekIndex(Calendar calendar) {
        // Linear scan with both bounds inclusive; the first matching week wins, and -1 means no
        // match. At most 120 comparisons.
        int currentWeek = -1;
        for (int i = 0; i < weeks.size(); i++) {
            if (weeks.get(i).startTime <= calendar.getTimeInMillis() && weeks.get(i).endTime >= calendar.getTimeInMillis()) {
                currentWeek = i;
                break;
            }
        }
        return currentWeek;
    }

    /**
     * 查找指定时间在哪个月的索引里
     */
    private int findMonthIndex(Calendar calendar) {
        // months is ordered year-major from 2014, so a match sits at (year − 2014) × 12 + month;
        // the scan returns -1 for years outside 2014–2050.
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        int currentMonth = -1;
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).month == month) {
                if (months.get(i).year == year) {
                    currentMonth = i;
                    break;
                }
            }
        }
        return currentMonth;
    }

    /**
     * Registered once in onCreateView and kept across adapter swaps, so it routes on viewType to
     * whichever adapter is attached.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int pos) {
            // Stored first because the height lookup and loadData below both read pagePosition.
            pagePosition = pos;
            if (viewType == 3) {
                setContentHeight(monthAdapter.getContentHeight(pagePosition));
                mCalendarViewPage.invalidate();
                // A user swipe updates the adapter's position. During a programmatic jump,
                // intermediate pages are ignored, and the flag clears only when the target page
                // arrives. In the week branch, the height is also left to the caller during a
                // jump.
                if (!pendingPageJump) {
                    monthAdapter.setCurrentPosition(pagePosition);
                } else if (pos == pendingPageTarget) {
                    pendingPageJump = false;
                }
            } else {
                if (!pendingPageJump) {
                    setContentHeight(weekAdapter.getContentHeight());
                    weekAdapter.setCurrentPosition(pagePosition);
                } else if (pos == pendingPageTarget) {
                    pendingPageJump = false;
                }
            }
            // skipLoad is consumed by a single page selection, whether or not it suppressed a
            // load.
            if (!skipLoad) {
                loadData();
            }
            skipLoad = false;

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    /**
     * Replaces the layout params outright with full width and the given height, so any other
     * params on this view are lost.
     */
    private void setContentHeight(int contentHeight) {
        mCalendarContentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * Shows the message and stops the pull-to-refresh spinner, but only while the host activity is
     * alive.
     */
    @Override
    public void showError(String msg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ToastUtils.showToast(getActivity(), msg);
            hideRefreshing();
        }
    }

    /**
     * Unlike showError, this leaves the refresh spinner untouched.
     */
    @Override
    public void showToast(String msg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ToastUtils.showToast(getActivity(), msg);
        }
    }

    /**
     * type selects both the dialog text and the presenter call; value1 and value2 are passed
     * through, and their meaning depends on type. For type 2, the text depends on
     * TimeUtils.isOwnerFlag(value2).
     */
    @Override
    public void showDeleteConfirm(final int type, final long value1, final long value2) {
        TextView dialogTextView = (TextView) View.inflate(getActivity(), R.layout.dialog_text_view, null);
        if (type == 7) {
            dialogTextView.setText(getText(com.belrebex.base.R.string.dialog_delete_team_schedule));
        } else if (type == 4) {
            dialogTextView.setText(getText(R.string.delete_task_content));
        } else if (type == 2) {
            if (TimeUtils.isOwnerFlag(value2)) {
                dialogTextView.setText(getText(com.belrebex.base.R.string.dialog_delete_title));
            } else {
                dialogTextView.setText(getText(com.belrebex.base.R.string.dialog_delete_team_notify));
            }
        } else {
            dialogTextView.setText(getText(com.belrebex.base.R.string.dialog_delete_team_invite));
        }
        // Runs only when the user confirms; each branch hands value1, and for types 5 and 1 also
        // value2, to one presenter call.
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), () -> {
            if (type == 2) {
                presenter.deleteReminder(value1);
            } else if (type == 5) {
                presenter.updateReminder(value1, value2);
            } else if (type == 1) {
                presenter.deleteReminderRange(value1, value2);
            } else if (type == 3) {
                presenter.finishTask(value1);
            } else if (type == 7) {
                presenter.removeTeamSchedule(value1);
            } else if (type == 10) {
                presenter.deleteWorkbenchItem(value1);
            } else if (type == 8){
                presenter.deleteLocalSchedule(value1);
            }
        });
        confirmDialog.setCustomView(dialogTextView);
        confirmDialog.show();
    }

    /**
     * The pull-to-refresh path. Week-based layouts force a reload (reload = true), while the
     * calendar layouts go through loadData.
     */
    @Override
    public void refreshData() {
        if (viewType == 4) {
            loadByType(true, container.getLoadType());
        } else if (viewType == 2) {
            loadWeekRange(true);
        } else {
            loadData();
        }
    }

    /**
     * detailMap is kept for every layout so refreshListData and the read event can reuse it. The
     * calendar layouts mark conflicts, feed the adapter page at pagePosition, and then rebuild the
     * day list.
     */
    @Override
    public void onDataLoaded(TreeMap<Long, ArrayList<WorkbenchDetailVo>> data, List<TeamRemarkVo> remarkVos) {
        hideRefreshing();
        detailMap = data;
        if (viewType == 4) {
            bindScheduleList(data, remarkVos);
        } else if(viewType == 2) {
            bindWeekList(data);
        }else{
            WorkbenchDisplayUtils.markConflictsInMap(data);
            if (viewType == 3) {
                monthAdapter.setMonthData(WorkbenchMapper.INSTANCE.convertToMonthData(data), pagePosition);
            } else {
                // Week data is cut to the week at pagePosition, so the page must not have changed
                // since the request.
                weekAdapter.setWeekData(WorkbenchMapper.INSTANCE.convertToWeekData(detailMap, weeks.get(pagePosition)), pagePosition);
            }
            refreshListData();
        }
    }

    /**
     * Rosters are bound only to the month grid (type 3) and the week strip (type 1); other layouts
     * ignore them.
     */
    @Override
    public void onRosterLoaded(TreeMap<Long, UserRosterInfo> rosterMap) {
        if (viewType != 4) {
            if (viewType == 3) {
                monthAdapter.setFestivals(WorkbenchMapper.INSTANCE.convertToMonthRoster(rosterMap), pagePosition);
            } else if(viewType == 1){
                weekAdapter.setRoster(WorkbenchMapper.INSTANCE.convertToWeekRoster(rosterMap, weeks.get(pagePosition)), pagePosition);
            }
        }
    }

    /**
     * Builds seven buckets starting at the week's start calendar. Each lookup key is that day's
     * exact millis, so the data must be keyed the same way. Missing days become empty lists, which
     * keeps bucket i aligned with day i.
     */
    private void bindScheduleList(TreeMap<Long, ArrayList<WorkbenchDetailVo>> data, List<TeamRemarkVo> remarkVos) {
        Calendar day = workbenchWeek.getStartCalendar();
        ArrayList<ArrayList<WorkbenchDetailVo>> mData = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            long time = day.getTimeInMillis();
            ArrayList<WorkbenchDetailVo> vos = data.get(time);
            if (vos == null) {
                vos = new ArrayList<>();
            }
            mData.add(vos);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The local viewType shadows the field and holds the container's load type. Load type 3
        // uses the member name as the root uid; every other type uses the signed-in user's id.
        String userId = UserSession.getInstance().getUserId();
        int viewType = container.getLoadType();
        String rootUid = userId;
        if (viewType == 3) {
            rootUid = container.getMemberName();
        }

        WorkbenchDisplayUtils.markConflictsByRole(mData, viewType, container.getCurrentMember(), rootUid);

        // The first call creates the adapter and sets the gray divider; later calls only refresh
        // its data and editability.
        if (scheduleAdapter == null) {
            scheduleAdapter = new ScheduleAdapter(mData, getActivity(), workbenchWeek, remarkVos);
            scheduleAdapter.setListener(this);
            scheduleAdapter.setEditable(!container.isReadOnly());
            mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.c_gray2)));
            mListView.setDividerHeight(1);
        } else {
            scheduleAdapter.setEditable(!container.isReadOnly());
            scheduleAdapter.setData(mData, workbenchWeek, remarkVos);
        }
        scheduleAdapter.setViewType(viewType);
        // The adapter is reattached every time because the ListView is shared with the day list
        // and week list adapters.
        mListView.setAdapter(scheduleAdapter);
        // A pending navigate position is used once and reset to -1; otherwise the list scrolls to
        // today's position when the week contains it.
        if (workbenchWeek.getNavigatePosition() != -1) {
            mListView.setSelection(workbenchWeek.getNavigatePosition());
            workbenchWeek.setNavigatePosition(-1);
        } else if (workbenchWeek.getTodayPosition() != -1) {
            mListView.setSelection(workbenchWeek.getTodayPosition());
        }
    }

    /**
     * Same seven-bucket layout as bindScheduleList, but conflicts are marked over the whole map
     * first, and the owner id is set only when the adapter is created for a container that is not
     * read-only.
     */
    private void bindWeekList(TreeMap<Long, ArrayList<WorkbenchDetailVo>> data) {
        WorkbenchDisplayUtils.markConflictsInMap(data);
        Calendar day = workbenchWeek.getStartCalendar();
        ArrayList<ArrayList<WorkbenchDetailVo>> mData = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            long time = day.getTimeInMillis();
            ArrayList<WorkbenchDetailVo> vos = data.get(time);
            if (vos == null) {
                vos = new ArrayList<>();
            }
            mData.add(vos);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }

        if (weekListAdapter == null) {
            weekListAdapter = new WeekListAdapter(mData, getActivity(), workbenchWeek, this);
            if (!container.isReadOnly()) {
                weekListAdapter.setOwnerId(container.getTeamId());
            }
            mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.c_gray2)));
            mListView.setDividerHeight(1);
        } else {
            weekListAdapter.setData(mData, workbenchWeek);
        }
        mListView.setAdapter(weekListAdapter);
        if (workbenchWeek.getNavigatePosition() != -1) {
            mListView.setSelection(workbenchWeek.getNavigatePosition());
            workbenchWeek.setNavigatePosition(-1);
        } else if (workbenchWeek.getTodayPosition() != -1) {
            mListView.setSelection(workbenchWeek.getTodayPosition());
        }
    }

    /**
     * Looks up the selected day by its start millis. For example, if a week is loaded and the
     * selected day falls in the next week, key > rangeEnd, so the method returns and leaves the
     * previous list and adapter untouched. A day inside the range with no entries gets an empty
     * list, which shows mEmptyView.
     */
    private void refreshListData() {
        if (detailMap != null) {
            Long key = DateUtils.getDayStartMillis(selectedDate);
            selectedDayDetails = detailMap.get(key);
            if (selectedDayDetails != null) {
                listAdapter.setData(selectedDayDetails);
            } else {
                if ((key < rangeStart) || (key > rangeEnd)) {
                    return;
                } else {
                    listAdapter.setData(new ArrayList<>());
                }
            }
        } else {
            listAdapter.setData(new ArrayList<>());
        }
        // The divider is cleared because the week-based adapters set a gray divider on the same
        // ListView.
        mListView.setDivider(null);
        mListView.setAdapter(listAdapter);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * The order is significant: bind views, attach weekAdapter, apply the saved layout, then
     * create the day-list adapter and listeners, and finally load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_workbench, container, false);
        unbinder = ButterKnife.bind(this, view);
        updateTitle();

        mCalendarHeaderView.setWeekStartOffset(todayCalendar.get(Calendar.DAY_OF_WEEK) - 1);


        // weekAdapter is always created and attached at currentWeekIndex before the saved layout
        // is applied, so later code can rely on it being non-null.
        weekAdapter = new CalendarWeekAdapter(getActivity(), weeks, this, this);
        mCalendarViewPage.setAdapter(weekAdapter);
        mCalendarViewPage.setCurrentItem(currentWeekIndex);
        mCalendarViewPage.addOnPageChangeListener(pageChangeListener);
        pagePosition = currentWeekIndex;
        // Restores the saved layout; type 1 is the layout just set up and needs no switch.
        viewType = PreferenceManager.getInstance().getInt("workbench_calendar_type", 1);
        if (viewType != 1) {
            if (viewType == 3) {
                switchToMonthView(false);
            } else if (viewType == 2) {
                switchToWeekList();
            } else if(viewType == 4){
                switchToAssistantView();
            }
        }
        // Reports the final type to the container after any switch.
        this.container.setViewType(viewType);

        // Created after the switch calls, which is why switchToAssistantView checks listAdapter
        // for null.
        listAdapter = new WorkbenchListAdapter(new ArrayList<>(), getActivity());
        if (!this.container.isReadOnly()) {
            listAdapter.setOwnerId(this.container.getTeamId());
        }
        mListView.setAdapter(listAdapter);

        // Taps open details only in the calendar layouts; the other two adapters report selections
        // through onSelectItem.
        mListView.setOnItemClickListener((parent, itemView, position, id) -> {
            if (viewType != 4 && viewType != 2) {
                selectedItem = listAdapter.getItem(position);
                openWorkbenchDetail(0);
            }
        });
        // Returns true in every layout, so the long press is always consumed even when no menu
        // appears.
        mListView.setOnItemLongClickListener((parent, itemView, position, id) -> {
            if (viewType != 4 && viewType != 2) {
                showItemMenu(position);
            }
            return true;
        });
        mListView.setEmptyView(mEmptyView);
        mListView.setVisibility(View.VISIBLE);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.c_brand, com.belrebex.base.R.color.c_brand1);

        // Asks for calendar access only while the preference flag is true and permission is
        // missing. When access is granted, it loads whatever range was last requested.
        boolean isFirst = PreferenceManager.getInstance().getBoolean("workbench_load_system_calendar", true);
        boolean isGrant = CommonUtils.hasPermission(getActivity(), Manifest.permission.READ_CALENDAR);
        if (isFirst && !isGrant && getActivity() != null) {
            RxPermissions permissions = new RxPermissions(getActivity());
            permissions.request(Manifest.permission.READ_CALENDAR)
                    .subscribe(granted -> {
                        if (granted) {
                            presenter.loadSchedules(rangeStart, rangeEnd);
                        }
                    });
        }

        // Types 2 and 4 return from loadData immediately; their switch calls have already started
        // their own loads.
        loadData();
        viewCreated = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One-entry menu; picking it dismisses the dialog and hands the long-pressed row's item to
     * presenter.openWorkbenchItem.
     */
    private void showItemMenu(int position) {
        String[] menus = {"删除"};
        ListDialog listDialog = new ListDialog(getContext(), menus);
        listDialog.setItemClickListener((parent, view, i, id) -> {
            listDialog.dismiss();
            presenter.openWorkbenchItem(listAdapter.getItem(position));
        });
        listDialog.show();
    }

    /**
     * 视图类型
     */
    public void setViewType(int viewType) {
        // Re-selecting the current layout does nothing, and the container is not notified either.
        if (this.viewType == viewType) {
            return;
        }
        this.viewType = viewType;
        // An unknown value still changes the field and is reported to the container, but no layout
        // switch runs.
        switch (viewType) {
            case 1:
                //刷新周视图
                switchToDayView(false);
                break;
            case 2:
                switchToWeekList();
                break;
            case 3:
                //月视图
                switchToMonthView(false);
                break;
            case 4:
                switchToAssistantView();
                break;
            default:
        }
        container.setViewType(this.viewType);
    }

    /**
     * The isRefreshing check means the call is harmless when no refresh is in progress.
     */
    private void hideRefreshing() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 刷新标记已读
     */
    public void onEventMainThread(EventWorkbenchRead event) {
        // Only the non-assistant layouts react, and only when the last opened item is of type 3,
        // 7, 10 or 5. Every entry in every day with a matching bid is marked read and dismissed,
        // so an item repeated across days is updated everywhere.
        boolean changed = false;
        if (viewType != 4) {
            if (selectedItem.getWorkbenchType() == 3
                    || selectedItem.getWorkbenchType() == 7
                    || selectedItem.getWorkbenchType() == 10
                    || selectedItem.getWorkbenchType() == 5) {
                Iterator<Map.Entry<Long, ArrayList<WorkbenchDetailVo>>> iterator = detailMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry = iterator.next();
                    ArrayList<WorkbenchDetailVo> list = entry.getValue();
                    for (WorkbenchDetailVo vo : list) {
                        if (vo.getBid() == event.getId()) {
                            vo.setReadStatus(1);
                            vo.setUpdateStatus(0);
                            presenter.dismissRemind(vo);
                            changed = true;
                        }
                    }
                }
            }
            if (changed) {
                // Rebinds the edited map through the normal path; the null remark list is only
                // read by the assistant layout, which this branch excludes.
                onDataLoaded(detailMap, null);
            }
        }
    }

    /**
     * loadData returns early in the week list and assistant layouts, so only the calendar layouts
     * reload here.
     */
    public void onEventMainThread(EventEntryForegroundNotSave event) {
        loadData();
    }

    /**
     * Lets the host tell whether views and adapters exist before calling methods that touch them.
     */
    public boolean isViewCreated() {
        return viewCreated;
    }


    /**
     * 处理选择事件
     */
    @Override
    public void onSelectItem(WorkbenchDetailVo item) {
        // Passes the item's own remind time, so the detail opens at that occurrence instead of
        // falling back to selectedDate.
        this.selectedItem = item;
        openWorkbenchDetail(item.getRemindTime());
    }

    /**
     * Notifies the container first, because getLoadType below decides which data is loaded. The
     * day list is reset so stale rows do not flash.
     */
    public void switchToAssistantView() {
        viewType = 4;
        container.onSwitchAssistant();
        setCalendarVisible(false);
        updateWeekDes();
        updateTodayVisibility();
        PreferenceManager.getInstance().putInt("workbench_calendar_type", viewType);
        if (listAdapter != null) {
            listAdapter.reset();
        }
        loadByType(false, container.getLoadType());
        container.setTitleRes(true, com.belrebex.base.R.string.wb_view_assistant);
    }

    /**
     * Moves workbenchWeek by one week. Only the assistant and week-list layouts reload; in the
     * calendar layouts, the label and today button still update.
     */
    @OnClick({R.id.btn_next_week, R.id.btn_pre_week})
    void navigateWeekClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_week:
                workbenchWeek.nextWeek();
                /**事件统计: 日程-切换到下一周*/
                EventReporter.onEvent(EventIds.SCHEDULE_NEXT_WEEK);
                break;
            case R.id.btn_pre_week:
                workbenchWeek.previousWeek();
                /**事件统计: 日程-切换到上一周*/
                EventReporter.onEvent(EventIds.SCHEDULE_PREVIOUS_WEEK);
                break;
            default:
                break;
        }

        updateWeekDes();
        if (viewType == 4) {
            loadByType(false, container.getLoadType());
        } else if(viewType == 2) {
            loadWeekRange(false);
            container.setTitle(workbenchWeek.getTitleDesc());
        }
        updateTodayVisibility();
    }

    /**
     * Returns the current layout code (1–4).
     */
    public int getViewType() {
        return viewType;
    }


    /**
     * Load type 1 loads the user's own week, 2 the team list, and 3 a named member's schedule; any
     * other value loads nothing. reload only matters for types 1 and 2.
     */
    public void loadByType(boolean reload, int type) {
        if (type == 1) {
            loadWeekRange(reload);
        } else if (type == 2) {
            loadRemoteList(reload);
        } else if (type == 3) {
            loadTeamSchedule();
        }
    }


    /**
     * Stores the range before requesting it, so refreshListData and the permission callback see
     * the same bounds. reload selects the forced reloadSchedules.
     */
    private void loadWeekRange(boolean reload) {
        rangeStart = workbenchWeek.getStartTime();
        rangeEnd = workbenchWeek.getEndTime();
        if (reload) {
            presenter.reloadSchedules(rangeStart, rangeEnd, true);
        } else {
            presenter.loadSchedules(rangeStart, rangeEnd);
        }
    }

    /**
     * Containers in read-only mode load nothing. clear chooses the team-member request over the
     * plain team request.
     */
    private void loadRemoteList(boolean clear) {
        if (!container.isReadOnly()) {
            if (clear) {
                presenter.loadTeamMemberSchedule(container.getTeamId(), workbenchWeek.getStartTime(), workbenchWeek.getEndTime());
            } else {
                presenter.loadTeamSchedule(container.getTeamId(), workbenchWeek.getStartTime(), workbenchWeek.getEndTime());
            }
        }
    }


    /**
     * Loads the container's named member for the current week; containers in read-only mode load
     * nothing.
     */
    private void loadTeamSchedule() {
        if (!container.isReadOnly()) {
            presenter.loadTeamSchedulesByName(container.getTeamId(), container.getMemberName(), workbenchWeek.getStartTime(), workbenchWeek.getEndTime());
        }
    }


    /**
     * Runs before onCreateView: the presenter is attached, EventBus is registered and the page
     * lists are built. onDestroy undoes the first two.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WorkbenchPresenter();
        presenter.attachView(this);
        EventBus.getDefault().register(this);
        initCalendars();
    }

    /**
     * selectedDate becomes today at 09:00; seconds and millis are left as they were.
     */
    private void initCalendars() {
        selectedDate = DateUtils.getCalendarInstance();
        selectedDate.setTimeInMillis(System.currentTimeMillis());
        int currentYear = selectedDate.get(Calendar.YEAR);
        int currentMonth = selectedDate.get(Calendar.MONTH);

        selectedDate.set(Calendar.HOUR_OF_DAY, 9);
        selectedDate.set(Calendar.MINUTE, 0);

        // 37 years × 12 months gives 444 month pages; currentMonthIndex records today's month
        // while the list is filled.
        for (int year = 2014; year <= 2050; year++) {
            for (int month = 0; month <= 11; month++) {
                MonthCalendarData monthData = new MonthCalendarData(year, month);
                months.add(monthData);
                if (year == currentYear && month == currentMonth) {
                    currentMonthIndex = months.size() - 1;
                }
            }
        }
        // 350 days is exactly 50 weeks, so page 50 is built from today. The 120 pages give 50
        // weeks before today's week and 69 after.
        Calendar calendar = DateUtils.getCalendarInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -350);
        currentWeekIndex = 50;
        for (int i = 1; i <= 120; i++) {
            WeekCalendarData weekData = new WeekCalendarData(calendar);
            weeks.add(weekData);
            calendar.add(Calendar.DATE, 7);
        }
        // Builds the week used by the week-based layouts; goToToday creates a replacement the same
        // way.
        workbenchWeek = new WorkbenchWeek();
        workbenchWeek.init();
    }


    /**
     * The null check covers calls made before setContainer.
     */
    private void updateTitle() {
        String title = DateUtils.formatDate(selectedDate.getTimeInMillis());
        if (container != null) {
            container.setTitle(title);
        }
    }

    /**
     * The week list is titled by its week; the other layouts use the formatted selectedDate.
     */
    public String getTitle() {
        if (viewType == 2) {
            return workbenchWeek.getTitleDesc();
        } else {
            return DateUtils.formatDate(selectedDate.getTimeInMillis());
        }
    }

    /**
     * In the week list, the date comes from the shown week rather than selectedDate.
     */
    public Calendar getSelectedDate() {
        return viewType == 2 ? workbenchWeek.getTitleCalendar() : selectedDate;
    }

    /**
     * Same routing as refreshData but without forcing a reload, and the assistant branch tolerates
     * a missing container.
     */
    public void reloadData() {
        if (viewType == 4) {
            if (container != null) {
                loadByType(false, container.getLoadType());
            }
        } else if (viewType == 2) {
            loadWeekRange(false);
        } else {
            loadData();
        }
    }

    /**
     * 根据类型来加载指定时间周期上的数据
     */
    public void loadData() {
        // Both stay 0 outside the month view, so the roster request then falls back to
        // rangeStart..rangeEnd.
        long monthStart = 0;
        long monthEnd = 0;
        // rangeStart is the first day's start. Adding a month and subtracting a day gives the
        // start of the last day of the month, which becomes rangeEnd. The roster uses the wider
        // grid span.
        if (viewType == 3) {
            MonthCalendarData monthData = months.get(pagePosition);
            rangeStart = DateUtils.toDayStart(monthData.firstDay);//每月开始时间戳
            monthStart = DateUtils.toDayStart(monthData.gridStart);
            monthEnd = DateUtils.toDayStart(monthData.gridEnd);
            Calendar calendar = DateUtils.getCalendarInstance();
            calendar.setTimeInMillis(rangeStart);
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            rangeEnd = calendar.getTimeInMillis();
        } else {
            // The week-based layouts load through loadByType or loadWeekRange, so nothing is
            // requested here.
            if (viewType != 1) {
                return;
            }
            // start + 6 days is the start of the seventh day, so rangeEnd marks the last day of
            // the page.
            rangeStart = weeks.get(pagePosition).startTime;
            Calendar calendar = DateUtils.getCalendarInstance();
            calendar.setTimeInMillis(rangeStart);
            calendar.add(Calendar.DATE, 6);
            rangeEnd = calendar.getTimeInMillis();
        }
        presenter.loadSchedules(rangeStart, rangeEnd);

        if (monthStart != 0 && monthEnd != 0) {
            presenter.loadRoster(monthStart, monthEnd);
        } else {
            presenter.loadRoster(rangeStart, rangeEnd);

        }

    }

    /**
     * Releases the view bindings, the presenter link and the EventBus registration made in
     * onCreateView and onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only RESULT_OK results are handled. Codes 10008–10012 come from the week-based flows, the
     * create codes jump to the new item, and the open/edit codes just reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            lastRequestCode = requestCode;
            if (requestCode == 10009
                    || requestCode == 10008
                    || requestCode == 10010
                    || requestCode == 10011
                    || requestCode == 10012) {
                // Codes 10010–10012 force a reload of the current load type.
                if (requestCode == 10010 || requestCode == 10011 || requestCode == 10012) {
                    loadByType(true, container.getLoadType());
                } else if (requestCode == 10009) {
                    // Code 10009 moves the shown week to the returned schedule's begin time before
                    // reloading.
                    TeamScheduleVo vo = (TeamScheduleVo) data.getSerializableExtra("teamScheduleVo");
                    if (vo != null) {
                        workbenchWeek.navigateToTime(vo.getBeginTime());
                        updateWeekDes();
                    }
                    loadByType(true, container.getLoadType());
                } else {
                    container.refreshList();
                }
            } else if (isCreateRequest(requestCode)) {
                // createTime defaults to 0, which skips the jump. A time outside the prebuilt
                // pages gives position -1.
                Long time = data.getLongExtra("createTime", 0);
                if (time != 0) {
                    int position = getPositionFor(time);
                    Calendar calendar = DateUtils.getCalendarInstance();
                    calendar.setTimeInMillis(time);
                    jumpToDate(position,calendar);
                }
                // Reloads the current layout, then tells other screens which kind of item changed.
                reloadData();
                postUpdateEvent(requestCode);
            } else if (requestCode == 10002
                    || requestCode == 10020
                    || requestCode == 10022
                    || requestCode == 10021) {
                reloadData();
                postUpdateEvent(requestCode);
            }
        }
    }

    /**
     * These are the four codes used by handleCreateAction.
     */
    private boolean isCreateRequest(int requestCode) {
        return requestCode == 10007 ||
                requestCode == 10005 ||
                requestCode == 10003 ||
                requestCode == 10006;
    }

    /**
     * Meetings (10005, 10020) post 3, memos (10003, 10021) post 5 and team items (10006, 10022)
     * post 2; other codes, such as 10007 and 10002, post nothing.
     */
    private void postUpdateEvent(int requestCode) {
        if (requestCode == 10005 || requestCode == 10020) {
            EventBus.getDefault().post(new EventUpdateSchedule(3));
        } else if (requestCode == 10003 || requestCode == 10021) {
            EventBus.getDefault().post(new EventUpdateSchedule(5));
        } else if (requestCode == 10006 || requestCode == 10022) {
            EventBus.getDefault().post(new EventUpdateSchedule(2));
        }
    }

    /**
     * Dispatches on the item type: 4 redirects through its extra (only if non-empty), 6 opens by
     * bid, 7 opens the team detail with request 10002, 999 opens the system calendar detail, and
     * every other type opens through WorkbenchActionHelper with request 10002.
     */
    private void openWorkbenchDetail(long remindTime) {
        if (selectedItem.getWorkbenchType() == 4) {
            String extra = selectedItem.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                CommonRedirectActivity.start(getActivity(), extra);
            }
        } else if (selectedItem.getWorkbenchType() == 6) {
            WorkbenchActionHelper.getInstance().openWorkbench(getContext(), selectedItem.getBid());
        } else if (selectedItem.getWorkbenchType() == 7) {
            TeamScheduleDetailActivity.start(getActivity(), selectedItem.getBid(), 10002);
            /**事件统计: 日程-日程团队详情*/
            EventReporter.onEvent(EventIds.SCHEDULE_TEAM_DETAIL);
        } else if (selectedItem.getWorkbenchType() == 999) {
            // Sets setLockUnanable(true) on the host activity before the system calendar detail
            // opens; this only happens when the host is an AppBaseActivity.
            if (getActivity() != null && getActivity() instanceof AppBaseActivity) {
                ((AppBaseActivity) getActivity()).setLockUnanable(true);
            }
            SystemCalendarDetailActivity.start(getActivity(), selectedItem);
        } else {
            // A non-positive remindTime, as passed by list taps, falls back to selectedDate's
            // time.
            long remindTime1 = remindTime > 0 ? remindTime : selectedDate.getTimeInMillis();
            WorkbenchActionHelper.getInstance().openWorkbench(getActivity(), selectedItem.getBid(), selectedItem.getWorkbenchType(), remindTime1, selectedItem.getExtendedData(), 10002);
        }
    }

    /**
     * Calendar header and content are swapped against the list title bar; the two groups are never
     * shown together.
     */
    private void setCalendarVisible(boolean visible) {
        if (visible) {
            mCalendarHeaderView.setVisibility(View.VISIBLE);
            mCalendarContentLayout.setVisibility(View.VISIBLE);
            mLlListTitle.setVisibility(View.GONE);
        } else {
            mCalendarHeaderView.setVisibility(View.GONE);
            mCalendarContentLayout.setVisibility(View.GONE);
            mLlListTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats the year and week number of workbenchWeek, and appends a current-week marker when it
     * is the current week.
     */
    private void updateWeekDes() {
        String desc = getString(com.belrebex.base.R.string.wb_week_des, workbenchWeek.getYear(), workbenchWeek.getWeekOfYear());
        if (workbenchWeek.isCurrentWeek()) {
            desc += "(本周)";
        }
        txtWeekDes.setText(desc);
    }


}
