/*
 * Hosts the schedule screen as four pages in a pager: the workbench page, then the meeting, remind
 * and notice list pages. Around the pager it runs a shared header with the title, a team picker, a
 * calendar-view picker, a weather label and an add button. The workbench page calls back through
 * the ScheduleContainer methods, for example setTitleText, setTodayVisibility and
 * setPagerLockAndTitle, and this fragment drives it through loadByType and the switchTo methods.
 * Shared state is the cached team, scheduleMode (1, 2 or 3), currentTab and per-day weather.
 * initViewPager must create workbenchFragment before anything that reads it runs, which includes
 * loadWeather and the EventBus handlers that reach it.
 */
package com.belrebex.qoffice.biz.workbench.container;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.BaseFragment;
import com.belrebex.core.eventbus.EventGetTeamDetail;
import com.belrebex.core.eventbus.EventModifyTeam;
import com.belrebex.core.eventbus.EventWorkDataChanged;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.Region;
import com.belrebex.core.widget.ActionListPopup;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.RoomAdminManagerActivity;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.trail.TrailLocation;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.adapter.SdContainerAdapter;
import com.belrebex.qoffice.biz.workbench.main.WorkbenchFragment;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.teamschedule.CreateTeamActivity;
import com.belrebex.qoffice.biz.workbench.teamschedule.CreateTeamScheduleActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.widget.NoScrollViewPager;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SdContainerFragment extends BaseFragment implements ScheduleContainer {

    /**
     * Stays hidden unless showBack was true when the view was created; a click finishes the
     * hosting activity.
     */
    @BindView(R.id.back)
    View mBack;

    private boolean showBack;

    /**
     * Only onCreateView reads this flag, so it has to be set before the view is created; calling
     * it later changes nothing on screen.
     */
    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    @BindView(R.id.tab_layout_schedule)
    TabLayout mTabLayout;
    @BindView(R.id.view_divider)
    View mDivider;
    @BindView(R.id.view_switch)
    View mSwitch;
    @BindView(R.id.tv_weather)
    TextView mTvWeather;
    @BindView(R.id.fab_add)
    FloatingActionButton mFabAdd;
    @BindView(R.id.vp_container)
    NoScrollViewPager mViewPager;
    @BindView(R.id.txt_wb_title)
    TextView mTxtWbTitle;
    @BindView(R.id.tv_switch_type)
    TextView mTvSwitchType;

    @BindView(R.id.fi_expand)
    FontIcon fiExpand;
    @BindView(R.id.fi_today)
    FontIcon fiToday;
    @BindView(R.id.txt_create_team)
    TextView txtCreateTeam;

    private SdContainerAdapter adapter;

    /**
     * Index of the selected pager page, from 0 to 3, where 0 is the workbench page. It decides
     * which header controls show, what the add button does and whether setTodayVisibility has any
     * effect.
     */
    private int currentTab = 0;

    /**
     * Page instances reused by initViewPager. After a state restore they are reclaimed from the
     * fragment manager in onCreateView, so no duplicate pages are created.
     */
    private WorkbenchFragment workbenchFragment = null;
    private MeetingListFragment meetingFragment = null;
    private RemindListFragment remindFragment = null;
    private NoticeListFragment noticeFragment = null;
    private FragmentManager fragmentManager;

    // 1: personal schedule, 2: team schedule, 3: a single member's schedule
    private int scheduleMode = 1;
    /**
     * The team from the team manager's cache, or null when the user has none. A null team means
     * personal mode (1); a non-null team means team mode (2) whenever updateScheduleMode,
     * refreshTeam or resetMode runs.
     */
    private TeamMemberDetailVo team;
    /**
     * Member name shown as the title in mode 3. updateTitle uses it to restore the title, and an
     * empty value leaves the title as it was.
     */
    private String customTitle;
    /**
     * Key (uid) of the member picked in the team popup. The workbench page reads it through
     * getSelectedUid, and showTeamPop uses it to preselect that member.
     */
    private String selectedUid;
    /**
     * Set only through setViewType and read only by addSchedule; it is kept apart from
     * workbenchFragment.getViewType(), which the other methods read.
     */
    private int viewType = 1;

    /**
     * teamPopup is rebuilt on every showTeamPop, while viewPopup is built once and reused. onPause
     * dismisses both.
     */
    private ActionListPopup teamPopup;
    private ActionListPopup viewPopup;

    /**
     * Forecasts keyed by start-of-day milliseconds. loadWeather fills it with today first and then
     * one key per following day, and updateWeatherText looks up the workbench page's selected day.
     */
    private LongSparseArray<LocalDayWeatherForecast> weatherForecasts = new LongSparseArray<>();

    public static SdContainerFragment newInstance() {
        return new SdContainerFragment();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events are delivered from here until onDestroy unregisters, which covers the whole
        // fragment lifetime and not only the time the view exists.
        EventBus.getDefault().register(this);
        // Starts from the cached team so the header can render at once; sync() then refreshes the
        // cache in the background.
        team = AppContext.getInstance().getTeamManager().getTeamDetail();
        // the server's team list refreshes the cache; its arrival comes as EventGetTeamDetail
        AppContext.getRepositories().getTeamScheduleRepository().sync();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound header views are used right after this call, so the base class must have
        // inflated provideLayout() and bound them by the time it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (showBack) {
            mBack.setVisibility(View.VISIBLE);
            mBack.setOnClickListener(v -> getActivity().finish());
        }
        // Sets the mode and the expand icon from the cached team before the pager and its pages
        // are created.
        updateScheduleMode();
        // After a restore, the fragment manager has already re-created the page fragments. Picking
        // them up here keeps initViewPager from making a second set. The restored workbench page
        // is linked back to this container through setContainer, the same way a new one is.
        if (savedInstanceState != null) {
            List<Fragment> fragmentTransactionList = getFragmentManager().getFragments();
            for (Fragment fragment : fragmentTransactionList) {
                if (fragment instanceof WorkbenchFragment) {
                    workbenchFragment = (WorkbenchFragment) fragment;
                    workbenchFragment.setContainer(this);
                } else if (fragment instanceof MeetingListFragment) {
                    meetingFragment = (MeetingListFragment) fragment;
                } else if (fragment instanceof RemindListFragment) {
                    remindFragment = (RemindListFragment) fragment;
                } else if (fragment instanceof NoticeListFragment) {
                    noticeFragment = (NoticeListFragment) fragment;
                }
            }
        }
        // This has to run before loadWeather: updateWeatherText dereferences workbenchFragment,
        // which initViewPager is the one to create.
        initViewPager();
        loadWeather();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissTeamPopup();
        dismissViewPopup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViewPager() {
        // A limit of 4 covers the other three pages, so no page's view is destroyed while swiping
        // between tabs.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPager);
        List<Fragment> list = new ArrayList<>();
        // Each page is created only when the restore loop found none. The list order fixes the tab
        // indices: 0 workbench, 1 meeting, 2 remind, 3 notice.
        if (workbenchFragment == null) {
            workbenchFragment = WorkbenchFragment.newInstance();
            workbenchFragment.setContainer(this);
        }
        list.add(workbenchFragment);
        if (meetingFragment == null) {
            meetingFragment = MeetingListFragment.newInstance();
        }
        list.add(meetingFragment);
        if (remindFragment == null) {
            remindFragment = RemindListFragment.newInstance();
        }
        list.add(remindFragment);
        if (noticeFragment == null) {
            noticeFragment = NoticeListFragment.newInstance();
        }
        list.add(noticeFragment);
        // The adapter uses the same manager that the restore loop in onCreateView searches, so
        // restored pages and adapter pages match.
        fragmentManager = getFragmentManager();
        adapter = new SdContainerAdapter(fragmentManager, list);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                onTabChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Tab 0 shows the workbench controls and takes its title from the workbench page. Any other
     * tab hides the view switch, today, create-team and weather controls, sets a fixed title and
     * reports a tab event. For example, selecting index 2 shows the remind title and reports
     * TAB_REMIND.
     */
    private void onTabChanged() {
        if (currentTab == 0) {
            workbenchFragment.updateTodayVisibility();
            mSwitch.setVisibility(View.VISIBLE);
            mTvWeather.setVisibility(View.VISIBLE);
            setTitleText(workbenchFragment.getTitle());
            updateCreateButtons();
        } else {
            fiToday.setVisibility(View.GONE);
            mSwitch.setVisibility(View.GONE);
            txtCreateTeam.setVisibility(View.GONE);
            mTvWeather.setVisibility(View.GONE);
            if (currentTab == 1) {
                mTxtWbTitle.setText(R.string.schedule_meeting);
                EventReporter.onEvent(EventIds.TAB_MEETING);
            } else if (currentTab == 2) {
                mTxtWbTitle.setText(R.string.schedule_remind);
                EventReporter.onEvent(EventIds.TAB_REMIND);
            } else if (currentTab == 3) {
                mTxtWbTitle.setText(R.string.schedule_notice);
                EventReporter.onEvent(EventIds.TAB_NOTICE);
            }
        }
    }

    /**
     * Derives the mode only from the team, so a member mode (3) is overwritten with 2 while a team
     * exists.
     */
    private void updateScheduleMode() {
        if (team == null) {
            scheduleMode = 1;
            fiExpand.setVisibility(View.GONE);
        } else {
            scheduleMode = 2;
            fiExpand.setVisibility(View.VISIBLE);
        }
    }

    private void dismissTeamPopup() {
        if (teamPopup != null && teamPopup.isShowing()) {
            teamPopup.dismiss();
        }
    }

    /**
     * The tab strip and its divider always share one visibility.
     */
    private void setTabBarVisible(int visible) {
        mTabLayout.setVisibility(visible);
        mDivider.setVisibility(visible);
    }

    @Override
    public void setViewType(int type) {
        viewType = type;
    }

    @Override
    public void setPagerLockAndTitle(boolean isLock, int id) {
        mViewPager.setNoScroll(isLock);
        if (id != -1) {
            mTvSwitchType.setText(id);
        }
    }

    /**
     * Mode 1 shows the personal-assistant title without a team and the all-schedules title with
     * one. Mode 2 reads team.getTeamName(), so it needs a non-null team. Mode 3 restores the
     * member name, and only when customTitle is not empty.
     */
    private void updateTitle() {
        if (scheduleMode == 1) {
            if (team == null) {
                mTxtWbTitle.setText(getString(R.string.wb_view_assistant));
                fiExpand.setVisibility(View.GONE);
            } else {
                mTxtWbTitle.setText(getString(R.string.wb_all_schedule));
                fiExpand.setVisibility(View.VISIBLE);
            }
        } else if (scheduleMode == 2) {
            mTxtWbTitle.setText(team.getTeamName());
            fiExpand.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(customTitle)) {
                mTxtWbTitle.setText(customTitle);
                fiExpand.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public TeamMemberDetailVo getTeam() {
        return team;
    }

    @Override
    public boolean isPersonal() {
        return team == null;
    }

    @Override
    public long getTeamId() {
        // Returns 0 when no team is cached.
        return team != null ? team.getTeamId() : 0;
    }

    @Override
    public void setTitleText(String title) {
        mTxtWbTitle.setText(title);
        // The workbench page sets its first title from onCreateView, which the pager runs inside
        // its onMeasure: the layout that setText asks for then is lost in the pass under way, so
        // it is asked for again once that pass is over.
        mTxtWbTitle.post(mTxtWbTitle::requestLayout);
        // Every title set through this method hides the expand icon and recomputes the weather
        // text for the workbench page's selected date.
        fiExpand.setVisibility(View.GONE);
        updateWeatherText();
    }

    @Override
    public int getScheduleMode() {
        return scheduleMode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to all four pages whatever its requestCode. All four references must be
        // non-null, which initViewPager ensures.
        workbenchFragment.onActivityResult(requestCode, resultCode, data);
        meetingFragment.onActivityResult(requestCode, resultCode, data);
        remindFragment.onActivityResult(requestCode, resultCode, data);
        noticeFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refreshTeam() {
        team = AppContext.getInstance().getTeamManager().getTeamDetail();
        // scheduleMode is 2 with a team and 1 without, as updateScheduleMode below also sets it,
        // so updateTitle reads no missing team.
        scheduleMode = team != null ? 2 : 1;
        // Buttons and title are updated before the workbench reload, and the reload uses the
        // freshly derived mode.
        updateCreateButtons();
        updateTitle();
        updateScheduleMode();
        workbenchFragment.loadByType(false, scheduleMode);
    }

    @Override
    public String getSelectedUid() {
        return selectedUid;
    }

    @Override
    public void setTodayVisibility(int visibility) {
        // Ignored off tab 0, so the workbench page cannot bring back the today button that
        // onTabChanged hid for the list pages.
        if (currentTab == 0) {
            fiToday.setVisibility(visibility);
        }
    }

    @Override
    public void resetMode() {
        if (team != null) {
            scheduleMode = 2;
        } else {
            scheduleMode = 1;
        }
        updateTitle();
        updateCreateButtons();
        setTabBarVisible(View.GONE);
    }

    /**
     * In view type 4 (assistant) a user without a team gets the create-team text in place of the
     * add button. Every other case shows the add button.
     */
    private void updateCreateButtons() {
        if (workbenchFragment.getViewType() == 4) {
            if (team == null) {
                txtCreateTeam.setVisibility(View.VISIBLE);
                mFabAdd.setVisibility(View.GONE);
            } else {
                txtCreateTeam.setVisibility(View.GONE);
                mFabAdd.setVisibility(View.VISIBLE);
            }
        } else {
            txtCreateTeam.setVisibility(View.GONE);
            mFabAdd.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.fi_today)
    public void setBackToToday() {
        workbenchFragment.goToToday();
    }

    @OnClick(R.id.txt_wb_title)
    void showTeamPop(final View v) {
        if (workbenchFragment.getViewType() == 4 && team != null) {
            final List<ActionListPopup.ActionItem> items = new ArrayList<>();
            items.add(new ActionListPopup.ActionItem(getString(R.string.icon_font_quanbu), getString(R.string.wb_all_schedule)));
            items.add(new ActionListPopup.ActionItem(getString(R.string.icon_font_bumen), team.getTeamName()));

            if (UbanUrls.regionCode == Region.HUNAN.getCode() && AccountManager.getInstance().getUserId().equals(team.getCreator().getUid())) {
                items.add(new ActionListPopup.ActionItem(getString(R.string.icon_font_gongzuobianji), getString(R.string.wb_edit_members)));
            }
            for (MemberVo m : team.getMembers()) {
                items.add(new ActionListPopup.ActionItem(m.getUid(), m.getName(), m.getName()));
            }
            teamPopup = new ActionListPopup(getActivity(), items);
            teamPopup.setOnItemClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The popup tags each clicked row with its position in items.
                    int index = (int) v.getTag();
                    if (index == 0) {
                        scheduleMode = 1;
                        updateTitle();
                        workbenchFragment.loadByType(false, scheduleMode);
                        EventReporter.onEvent(EventIds.SELECT_ALL_SCHEDULE);
                    } else if (index == 1) {
                        scheduleMode = 2;
                        updateTitle();
                        workbenchFragment.loadByType(false, scheduleMode);
                        EventReporter.onEvent(EventIds.SELECT_TEAM_SCHEDULE);
                    } else {
                        ActionListPopup.ActionItem actionItem = items.get(index);
                        // The edit item is told apart from member rows by its key, because its
                        // index exists only for some users.
                        if (actionItem.key.equals(getString(R.string.icon_font_gongzuobianji))) {
                            RoomAdminManagerActivity.start(getContext());
                        } else {
                            // Picking a member enters mode 3. The name is stored in customTitle so
                            // updateTitle can restore it later, and the workbench page reloads
                            // with the true flag, unlike the false passed for modes 1 and 2.
                            scheduleMode = 3;
                            selectedUid = actionItem.key;
                            mTxtWbTitle.setText(actionItem.name);
                            customTitle = actionItem.name;
                            workbenchFragment.loadByType(true, scheduleMode);
                            EventReporter.onEvent(EventIds.SELECT_MEMBER_SCHEDULE);
                        }
                    }

                    dismissTeamPopup();
                }
            });
            // Preselects the row that matches the current mode. For mode 3 it scans rows from
            // index 2 by key, and if keys repeat the last match wins because the loop does not
            // stop early.
            if (scheduleMode == 1) {
                teamPopup.setSelectedIndex(0);
            } else if (scheduleMode == 2) {
                teamPopup.setSelectedIndex(1);
            } else {
                if (!TextUtils.isEmpty(selectedUid)) {
                    for (int i = 2; i < items.size(); i++) {
                        ActionListPopup.ActionItem item = items.get(i);
                        if (item.key.equals(selectedUid)) {
                            teamPopup.setSelectedIndex(i);
                        }
                    }
                }
            }

            teamPopup.show(v, (AppBaseActivity) getActivity());
        }
    }

    @OnClick(R.id.txt_create_team)
    void createTeam() {
        // Request code 10008 marks the create-team screen.
        CreateTeamActivity.start(getActivity(), 10008);
        EventReporter.onEvent(EventIds.CREATE_TEAM);
    }

    public void onEventMainThread(EventGetTeamDetail event) {
        // Acts only while no team is cached, so later team-detail events leave an existing team
        // untouched. The workbench page is reloaded only in assistant view.
        if (team == null){
            team = AppContext.getInstance().getTeamManager().getTeamDetail();
            updateScheduleMode();
            if (workbenchFragment.getViewType() == 4) {
                refreshTeam();
            }
        }
    }

    public void onEventMainThread(EventModifyTeam event) {
        // Re-reads the team on every modification and resets the mode and expand icon, but leaves
        // the title and buttons unchanged.
        team = AppContext.getInstance().getTeamManager().getTeamDetail();
        updateScheduleMode();
    }

    @OnClick(R.id.tv_switch_type)
    void switchCalendarType(View v) {
        showViewPopup(v);
        EventReporter.onEvent(EventIds.SWITCH_VIEW);
    }

    private void showViewPopup(View v) {
        // Built on first use and reused. The assistant item is added only when the open-platform
        // config is disabled, so with it enabled every other item sits one index lower; for
        // example, week is at index 1 instead of 2.
        if (viewPopup == null) {
            final List<ActionListPopup.ActionItem> items = new ArrayList<>();
            if (!OpenPlatformManager.getConfig().isEnabled()) {
                items.add(new ActionListPopup.ActionItem(getString(R.string.icon_font_liebiaoshitu), getString(R.string.wb_view_assistant)));
            }
            items.add(new ActionListPopup.ActionItem(getString(R.string.icon_font_tongjishitu), getString(R.string.wb_view_day)));
            items.add(new ActionListPopup.ActionItem(getString(R.string.icon_font_zhoushitu), getString(R.string.wb_view_week)));
            items.add(new ActionListPopup.ActionItem(getString(R.string.icon_font_yueshitu), getString(R.string.wb_view_month)));
            viewPopup = new ActionListPopup(getActivity(), items, view -> {
                // The current view and today visibility are captured before the switch. Each
                // branch acts only when the view really changes, and the day and month branches
                // restore the captured today visibility.
                int prvTab = workbenchFragment.getViewType();
                mTvWeather.setVisibility(View.VISIBLE);
                int tvTodayVisibility = workbenchFragment.getTodayVisibility();
                // The click is matched by label, not by index, so the shifted indices with the
                // open platform enabled still pick the right view.
                String name = items.get((int) view.getTag()).label;
                dismissViewPopup();
                if (name.equals(getString(R.string.wb_view_assistant))) {
                    if (prvTab != 4) {
                        workbenchFragment.switchToAssistantView();
                        setViewType(4);
                        // Weather was just made visible above; only the assistant view hides it
                        // again.
                        mTvWeather.setVisibility(View.GONE);
                        EventReporter.onEvent(EventIds.VIEW_ASSISTANT);
                    }
                } else if (name.equals(getString(R.string.wb_view_day))) {
                    if (prvTab != 1) {
                        setTabBarVisible(View.VISIBLE);
                        workbenchFragment.switchToDayView(true);
                        setTitleText(workbenchFragment.getTitle());
                        updateCreateButtons();
                        setTodayVisibility(tvTodayVisibility);
                        setViewType(1);
                        EventReporter.onEvent(EventIds.VIEW_DAY);
                    }
                } else if (name.equals(getString(R.string.wb_view_week))) {
                    if (prvTab != 2) {
                        setTabBarVisible(View.VISIBLE);
                        workbenchFragment.switchToWeekList();
                        updateCreateButtons();
                        setViewType(2);
                        EventReporter.onEvent(EventIds.VIEW_WEEK);
                    }
                } else if (name.equals(getString(R.string.wb_view_month))) {
                    if (prvTab != 3) {
                        setTabBarVisible(View.VISIBLE);
                        workbenchFragment.switchToMonthView(true);
                        setTitleText(workbenchFragment.getTitle());
                        updateCreateButtons();
                        setTodayVisibility(tvTodayVisibility);
                        setViewType(3);
                        EventReporter.onEvent(EventIds.VIEW_MONTH);
                    }
                }
            });
        }
        // Maps the current view type to its popup row, shifting rows one lower when the assistant
        // item is absent. For example, month (3) selects row 3 normally and row 2 with the open
        // platform enabled.
        int type = workbenchFragment.getViewType();
        if (type == 4) {
            viewPopup.setSelectedIndex(0);
        } else if (type == 1) {
            if (!OpenPlatformManager.getConfig().isEnabled()) {
                viewPopup.setSelectedIndex(1);
            } else {
                viewPopup.setSelectedIndex(0);
            }
        } else if (type == 2) {
            if (!OpenPlatformManager.getConfig().isEnabled()) {
                viewPopup.setSelectedIndex(2);
            } else {
                viewPopup.setSelectedIndex(1);
            }
        } else if (type == 3) {
            if (!OpenPlatformManager.getConfig().isEnabled()) {
                viewPopup.setSelectedIndex(3);
            } else {
                viewPopup.setSelectedIndex(2);
            }
        }
        // Shown below the switch label with an 8 dp offset converted to pixels for the screen's
        // density.
        viewPopup.show(v, 0, CommonUtils.dpToPxWithDensity(getActivity(), 8.0F), (AppBaseActivity) getActivity());
    }

    private void dismissViewPopup() {
        if (viewPopup != null && viewPopup.isShowing()) {
            viewPopup.dismiss();
        }
    }

    public void showDay(int viewType) {
        // Does nothing until the workbench page's view exists. A non-negative viewType switches
        // the workbench view, -99999 jumps to today, and any other negative value, such as -1,
        // only reloads the data.
        if (workbenchFragment != null && workbenchFragment.isViewCreated()) {
            workbenchFragment.reloadData();
            if (viewType > -1) {
                workbenchFragment.setViewType(viewType);
            } else if (viewType == -99999){
                // -99999 asks to jump back to today
                workbenchFragment.goToToday();
            }
        }
    }

    /**
     * MainActivity passes the action it was started with when it shows this tab; see showDay.
     */
    public void handleAction(int action) {
        // Passes the action straight to showDay, so the action values follow showDay's rules.
        showDay(action);
    }

    public void onEventMainThread(EventWorkDataChanged event) {
        if (event != null) {
            // Only the approve-start data id refreshes anything, and then only the workbench page
            // (when its view exists) and the meeting page.
            if (event.getDataId() == WorkData.DATA_ID_APPROVE_START) {
                if (workbenchFragment != null && workbenchFragment.isViewCreated()) {
                    workbenchFragment.onRefresh();
                }
                if (meetingFragment != null) {
                    meetingFragment.onRefresh();
                }
            }
        }
    }

    @OnClick(R.id.fab_add)
    public void add() {
        addSchedule();
    }

    private void addSchedule() {
        // On tab 0 in view type 4 the button opens team-schedule creation directly with request
        // code 10009. Every other case, including all list tabs, opens the add menu.
        if (currentTab == 0) {
            if (viewType == 4) {
                CreateTeamScheduleActivity.start(getActivity(), 10009);
                EventReporter.onEvent(EventIds.CREATE_TEAM_SCHEDULE);
            } else {
                showAddMenu();
            }
        } else {
            showAddMenu();
        }
    }

    @Override
    public void showAddMenu() {
        // Positions 0 to 2 map to meeting, memo and team remind; every other position maps to
        // calendar. The chosen action always goes to the workbench page, whichever tab is showing.
        ListDialog menu = new ListDialog(getContext(), getResources().getStringArray(R.array.add_schedules));
        menu.setOnItemClickListener((parent, view, position, id) -> {
            menu.dismiss();
            int stringId;
            if (position == 0) {
                stringId = R.string.add_meeting;
                EventReporter.onEvent(EventIds.ADD_MEETING);
            } else if (position == 1) {
                stringId = R.string.add_memo;
                EventReporter.onEvent(EventIds.ADD_MEMO);
            } else if (position == 2) {
                stringId = R.string.add_team_remind;
                EventReporter.onEvent(EventIds.ADD_TEAM_REMIND);
            } else {
                stringId = R.string.add_calendar;
                EventReporter.onEvent(EventIds.ADD_CALENDAR);
            }
            workbenchFragment.handleCreateAction(stringId);
        });
        menu.show();
    }

    public void loadWeather() {
        // Shows text from any forecasts already held before the asynchronous lookup starts; on the
        // first call the map is empty, so the label is blank.
        updateWeatherText();
        RxPermissions request = new RxPermissions(getActivity());
        // The chain goes only past a granted permission result. It then takes one location fix,
        // fetches the forecast for it and adds the subscription to the base fragment's composite
        // subscription.
        mCompositeSubscription.add(request.request(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION).filter(granted -> granted).flatMap(granted -> TrailLocation.locateSingle(getActivity()))
                .flatMap(aMapLocation -> WorkbenchDisplayUtils.getWeatherForecast2(getContext(), aMapLocation))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(forecasts -> {
                    if (!CollectionUtils.isEmpty(forecasts)) {
                        // The map is cleared only when new forecasts arrived, so an empty result
                        // keeps the earlier ones.
                        weatherForecasts.clear();
                        // Keys start at today and step one calendar day per forecast; for example,
                        // three forecasts give today, today plus one and today plus two. A lookup
                        // in updateWeatherText finds a key only if it equals a getDayStartMillis
                        // value.
                        Calendar calendar = DateUtils.getTodayCalendar();
                        for (LocalDayWeatherForecast forecast : forecasts) {
                            weatherForecasts.put(calendar.getTimeInMillis(), forecast);
                            calendar.add(Calendar.DATE, 1);
                        }
                        updateWeatherText();
                    }
                }));
    }

    private void updateWeatherText() {
        // Uses the workbench page's selected day, falling back to now when none is selected.
        Calendar date = workbenchFragment.getSelectedDate();
        if (date == null) {
            date = DateUtils.getNow();
        }
        LocalDayWeatherForecast weather = weatherForecasts.get(DateUtils.getDayStartMillis(date));
        if (weather != null) {
            // Formats the day weather and then night/day temperatures; for example, 18 at night
            // and 27 by day reads as the day weather followed by 18/27°.
            String text = weather.getDayWeather() + " " + weather.getNightTemp() + "/" + weather.getDayTemp() + "°";
            mTvWeather.setText(text);
        } else {
            mTvWeather.setText("");
        }
        // The label shows only on tab 0 outside assistant view, even when the text is empty.
        if (currentTab == 0 && workbenchFragment.getViewType() != 4) {
            mTvWeather.setVisibility(View.VISIBLE);
        } else {
            mTvWeather.setVisibility(View.GONE);
        }

    }
}
