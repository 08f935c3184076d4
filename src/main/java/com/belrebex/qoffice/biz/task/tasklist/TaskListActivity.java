/*
 * Shows tasks in four swipeable tabs, each a TaskListFragment with its own filter type. The
 * activity keeps the sort, filter and status choices in its own fields and pushes them to
 * whichever tab is current. Page changes, the sort and status popups, resume and task events each
 * look up the current fragment by pager index and call it through TaskFragmentCallback. A task
 * returned for request 1003 resets sort and status and moves the pager to the tab for that task's
 * filter type. The participated tab shows a badge title, driven by the have_new_member_task
 * preference and by incoming task events.
 */
package com.belrebex.qoffice.biz.task.tasklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.core.ErrorView;
import com.belrebex.core.eventbus.EventTaskMessage;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.MsgTipHelper;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.ActionListPopup;
import com.belrebex.core.widget.ActionListPopup.ActionItem;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.fragment.TitleListViewPagerAdapter;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.task.TaskNavigator;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.tasklist.fragment.TaskListFragment;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TaskListActivity extends SwipeBackActivity implements ErrorView {

    /**
     * Position in this list equals pager position, and every lookup by getCurrentItem depends on
     * that.
     */
    private ArrayList<TaskListFragment> fragments;
    private TitleListViewPagerAdapter pagerAdapter;
    @BindView(R.id.back)
    FontIcon back;
    @BindView(R.id.action_sort)
    FontIcon actionSort;
    @BindView(R.id.action_add)
    FontIcon actionAdd;
    @BindView(R.id.switching_type)
    ToggleButton switchingType;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.title)
    TextView title;

    // sort: 0 create time, 1 update time, 2 deadline ascending, 3 deadline descending
    private int sortType = 0;
    // filter: 101 responsible, 100 commissioned, 102 participated, 1 starred
    private int filterType = 101;
    // status: 0 in progress, 1 done
    private int statusType = 0;
    /**
     * Reassigned from the pager index before each use, so it always points at the tab that is
     * showing.
     */
    private TaskFragmentCallback currentFragment;

    /**
     * Passed to each fragment as it is created, so it only reaches them as true if the first-use
     * callback has already run by then.
     */
    private boolean introShown = false;

    /**
     * The intent carries no extras, so the screen starts from its default sort, filter and status
     * fields.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, TaskListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        // Registered here and unregistered in onDestroy, so the bus stops delivering events once
        // the activity is gone.
        EventBus.getDefault().register(this);
        // Views must be bound before setupViews touches the pager and tabs.
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after creating a task, using the sort
        // and filter held in this activity.
        reloadCurrentTasks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupViews() {
        MsgTipHelper msgTipHelper = new MsgTipHelper(this);
        // The key marks the first visit; only on that visit does the intro dialog show and
        // introShown become true.
        msgTipHelper.checkFirstUse("firstusetask", new MsgTipHelper.Callback() {
            @Override
            public void onFirstUse() {
                introShown = true;
                DialogUtils.showIntroDialog(TaskListActivity.this, R.drawable.rw_tc, R.string.task_intro_title, getResources().getStringArray(R.array.task_intro));
            }
        });

        // Tab order is responsible (101), commissioned (100), participated (102), starred (1).
        // applyTaskFilter and the badge code rely on index 2 being participated.
        fragments = new ArrayList<>();
        fragments.add(TaskListFragment.newInstance(101, introShown));
        fragments.add(TaskListFragment.newInstance(100, introShown));
        fragments.add(TaskListFragment.newInstance(102, introShown));
        fragments.add(TaskListFragment.newInstance(1, introShown));

        // Title resources are listed in the same order as the fragments above.
        pagerAdapter = new TitleListViewPagerAdapter(getSupportFragmentManager(), this,
                (List) fragments,
                new int[]{R.string.task_responsible,
                        R.string.task_commissioned,
                        R.string.task_participated,
                        R.string.task_star});

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // false marks a tab switch rather than a refresh. This call also copies the new
                // tab's filter type into filterType, so the checks below see the tab just
                // selected.
                refreshCurrentFragment(false);

                // Opening the participated tab clears the badge flag and restores its plain title.
                if (filterType == 102) {
                    PreferenceManager.getInstance().putBoolean("have_new_member_task", false);
                    tabLayout.getTabAt(2).setText(pagerAdapter.getPageTitle(2));
                }
                // Any filter type other than 100 to 102, which means the starred tab's 1, reports
                // the star event.
                switch (filterType) {
                    case 100:
                        EventReporter.onEvent(EventIds.TASK_TAB_COMMISSIONED);
                        break;
                    case 101:
                        EventReporter.onEvent(EventIds.TASK_TAB_RESPONSIBLE);
                        break;
                    case 102:
                        EventReporter.onEvent(EventIds.TASK_TAB_PARTICIPATED);
                        break;
                    default:
                        EventReporter.onEvent(EventIds.TASK_TAB_STAR);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The badge title is set only after the tabs exist, because getTabAt(2) needs them.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        if (PreferenceManager.getInstance().getBoolean("have_new_member_task", false)) {
            tabLayout.getTabAt(2).setText(pagerAdapter.getPageTitleWithBadge(2));
        }
        // Checked means no status popup is open. showStatusMenu unchecks it, and the popup's
        // dismiss listener checks it again.
        switchingType.setChecked(true);
    }

    private void refreshCurrentFragment(boolean isRefresh) {
        // After a page change, the current index already points at the newly selected tab.
        TaskListFragment fragment = fragments.get(viewPager.getCurrentItem());
        filterType = fragment.getFilterType();
        currentFragment = fragment;
        // isRefresh is true for task events and false for tab switches.
        currentFragment.refreshTasks(statusType, sortType, isRefresh);
    }

    /**
     * Receives clicks from all five bound views through the binding class. switching_type and
     * title both open the status menu.
     */
    @Override
    @OnClick({R.id.back, R.id.action_sort, R.id.action_add, R.id.switching_type, R.id.title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                EventReporter.onEvent(EventIds.TASK_BACK);
                finish();
                break;
            case R.id.action_sort:
                EventReporter.onEvent(EventIds.TASK_SORT);
                showSortMenu(view);
                break;
            case R.id.action_add:
                EventReporter.onEvent(EventIds.TASK_ADD);
                TaskNavigator.getInstance().startCreateTask(this, null);
                break;
            case R.id.switching_type:
            case R.id.title:
                EventReporter.onEvent(EventIds.TASK_SWITCH_STATUS);

                showStatusMenu(view);
                break;
            default:
                break;
        }
    }

    /**
     * Status 1 hides the sort button and shows the done title, and status 0 shows the button
     * again. Any other value leaves the views as they are but is still passed to the fragment.
     */
    private void updateStatusView() {
        switch (statusType) {
            case 0:
                actionSort.setVisibility(View.VISIBLE);
                title.setText(R.string.task_inprogress);
                break;
            case 1:
                actionSort.setVisibility(View.GONE);
                title.setText(R.string.task_done);
                break;
            default:
                break;
        }
        currentFragment = fragments.get(viewPager.getCurrentItem());
        currentFragment.setStatusType(statusType);
    }

    /**
     * Only the current tab gets the new sort. Other tabs get the shared sortType when they are
     * refreshed on selection.
     */
    private void sortCurrentTasks() {
        currentFragment = fragments.get(viewPager.getCurrentItem());
        currentFragment.setSortType(sortType);
    }

    private void showStatusMenu(View view) {
        // Stays unchecked while the popup is open. The dismiss listener restores it however the
        // popup closes.
        switchingType.setChecked(false);

        List<ActionItem> items = new ArrayList<>();
        ActionItem doneItem = new ActionListPopup.ActionItem("", getString(R.string.task_done));
        ActionItem inProgressItem = new ActionListPopup.ActionItem("", getString(R.string.task_inprogress));
        // The active status is shown in the brand colour. Items are listed done first, then in
        // progress.
        switch (statusType) {
            case 0:
                inProgressItem.textColor = getResources().getColor(R.color.c_brand);
                break;
            case 1:
                doneItem.textColor = getResources().getColor(R.color.c_brand);
                break;
            default:
                break;
        }
        items.add(doneItem);
        items.add(inProgressItem);

        final ActionListPopup popup = new ActionListPopup(this, items);
        popup.setOnItemClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The popup tags each row with its index. The choice is then matched by label
                // text, not by position, so the item order does not decide which status is set.
                int position = (Integer) v.getTag();
                String text = items.get(position).text;
                if (text.equals(getString(R.string.task_inprogress))) {
                    EventReporter.onEvent(EventIds.TASK_STATUS_INPROGRESS);
                    statusType = 0;
                } else if (text.equals(getString(R.string.task_done))) {
                    EventReporter.onEvent(EventIds.TASK_STATUS_DONE);
                    statusType = 1;
                }
                updateStatusView();

                popup.dismiss();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                switchingType.setChecked(true);
            }
        });
        popup.show(view, this);
    }

    private void showSortMenu(View view) {


        List<ActionItem> items = new ArrayList<>();
        // Each item pairs an icon-font string with its label. List order 0 to 3 matches the
        // sortType values, so the active sort can be highlighted by index.
        items.add(new ActionItem(getString(R.string.icon_font_chuangjianshijian), getString(R.string.task_sort_creat_time)));
        items.add(new ActionItem(getString(R.string.icon_font_gengxinshijian), getString(R.string.task_sort_update_time)));
        items.add(new ActionItem(getString(R.string.icon_font_zhengxu), getString(R.string.task_sort_deadline_asc)));
        items.add(new ActionItem(getString(R.string.icon_font_daoxu), getString(R.string.task_sort_deadline_desc)));
        final ActionListPopup popup = new ActionListPopup(this, items);
        popup.setOnItemClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                int position = (Integer) v.getTag();
                String text = items.get(position).text;
                // Each branch records the chosen sortType, and sortCurrentTasks pushes it to the
                // current tab.
                if (text.equals(getString(R.string.task_sort_creat_time))) {
                    EventReporter.onEvent(EventIds.TASK_SORT_CREATE_TIME);
                    sortType = 0;
                    sortCurrentTasks();
                } else if (text.equals(getString(R.string.task_sort_update_time))) {
                    EventReporter.onEvent(EventIds.TASK_SORT_UPDATE_TIME);
                    sortType = 1;

                } else if (text.equals(getString(R.string.task_sort_deadline_asc))) {
                    EventReporter.onEvent(EventIds.TASK_SORT_DEADLINE_ASC);
                    sortType = 2;

                } else if (text.equals(getString(R.string.task_sort_deadline_desc))) {
                    EventReporter.onEvent(EventIds.TASK_SORT_DEADLINE_DESC);
                    sortType = 3;
                }
                sortCurrentTasks();

                popup.dismiss();
            }
        });
        // Highlights the active sort. Values outside 0 to 3 leave nothing selected.
        switch (sortType) {
            case 0:
                popup.setSelectedItem(0);
                break;
            case 1:
                popup.setSelectedItem(1);
                break;
            case 2:
                popup.setSelectedItem(2);
                break;
            case 3:
                popup.setSelectedItem(3);
                break;
            default:
                break;
        }
        popup.show(view, this);

    }

    /**
     * Unlike refreshCurrentFragment, this passes the stored filterType as the main type without
     * first re-reading it from the fragment.
     */
    private void reloadCurrentTasks() {
        currentFragment = fragments.get(viewPager.getCurrentItem());
        currentFragment.reloadTasks(sortType, filterType, true);
    }

    @Override
    public void showError(String error) {

    }

    /**
     * TaskListFragment must implement this, since the activity assigns its fragments to this type
     * and calls them only through it.
     */
    public interface TaskFragmentCallback {
        void setStatusType(int type);

        void refreshTasks(int statusType, int sortType, boolean init);

        void setSortType(int type);

        void reloadTasks(int sortType, int mainType, boolean orignal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 1003 that carries data is handled. super runs for
        // every result.
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            if (data != null) {
                // The "taskVo" extra must hold a TaskVO, or the cast fails.
                TaskVO task = (TaskVO) data.getSerializableExtra("taskVo");
                applyTaskFilter(task);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Resets sort and status and switches to the tab matching the task's filter type
    private void applyTaskFilter(TaskVO task) {
        // Both reset to defaults, so the tab selected below is refreshed in onPageSelected with
        // status 0 and sort 0.
        sortType = 0;
        statusType = 0;
        filterType = task.getFilterType();
        // Runs before the tab switch, so the title and sort button reset and the status goes to
        // the tab showing at this moment.
        updateStatusView();
        // Maps filter type to pager index: 100 to 1, 101 to 0, 102 to 2. For example, filter type
        // 100 moves the pager to index 1, whose onPageSelected refreshes it. If the target index
        // is already current, no page-change callback fires.
        switch (filterType) {
            case 100:
                viewPager.setCurrentItem(1);
                break;
            case 101:
                viewPager.setCurrentItem(0);
                break;
            case 102:
                viewPager.setCurrentItem(2);
                break;
            default:
                // Starred (1) and unknown types keep the current tab and bring filterType back in
                // line with it.
                filterType = fragments.get(viewPager.getCurrentItem()).getFilterType();
                break;
        }
    }

    /**
     * EventBus delivers methods named onEventMainThread on the main thread, so views can be
     * changed here. Only operType 1 is handled: the current tab refreshes, and unless it is the
     * participated tab, tab 2 gets the badge title.
     */
    public void onEventMainThread(EventTaskMessage event) {
        if (event.operType == 1) {
            refreshCurrentFragment(true);
            if (filterType != 102) {
                tabLayout.getTabAt(2).setText(pagerAdapter.getPageTitleWithBadge(2));
            }
        }
    }
}
