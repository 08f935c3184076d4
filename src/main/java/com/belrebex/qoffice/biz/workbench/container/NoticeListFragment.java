/*
 * Shows the notice list from ScheduleListPresenter. onCreateView sets up the list, its empty view
 * and a NoticeListAdapter, then starts loadSchedules. The presenter's three result callbacks all
 * end in showSchedules, which replaces the adapter data and stops the spinner. Tapping a TYPE_ITEM
 * row opens it with REQUEST_DETAIL, and an OK result for that code or for 10006 reloads the list.
 */
package com.belrebex.qoffice.biz.workbench.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.BaseFragment;
import com.belrebex.qoffice.biz.workbench.WorkbenchActionHelper;
import com.belrebex.qoffice.biz.workbench.adapter.NoticeListAdapter;
import com.belrebex.qoffice.biz.workbench.container.calendar.ScheduleListPresenter;
import com.belrebex.qoffice.biz.workbench.container.calendar.ScheduleListView;
import com.belrebex.qoffice.biz.workbench.model.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * The notices tab of the agenda: the team reminders (notices) sent to the user from the start of
 * this month on, newest first.
 */
public class NoticeListFragment extends BaseFragment<ScheduleListPresenter>
        implements ScheduleListView, SwipeRefreshLayout.OnRefreshListener {

    /** Results of the notice screens opened from this list. */
    public static final int REQUEST_DETAIL = 10022;

    private SwipeRefreshLayout refreshLayout;
    private NoticeListAdapter adapter;

    public static NoticeListFragment newInstance() {
        return new NoticeListFragment();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_schedule_list;
    }

    @Override
    public ScheduleListPresenter createPresenter() {
        return new ScheduleListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        refreshLayout = view.findViewById(R.id.schedule_list_refresh);
        ListView listView = view.findViewById(R.id.schedule_list_view);
        // With the empty view set, the ListView itself swaps to it whenever the adapter has no
        // rows, including before the first load.
        listView.setEmptyView(view.findViewById(R.id.schedule_list_empty));
        adapter = new NoticeListAdapter(getActivity());
        listView.setAdapter(adapter);
        // The click listener sits on the ListView here, not in the adapter, so it looks the row up
        // again by position.
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            ScheduleListVo vo = adapter.getItem(position);
            // Only TYPE_ITEM rows carry a WorkbenchDetailVo, so rows of any other type ignore taps
            // and the cast below cannot meet another data type.
            if (vo.getType() == ScheduleListVo.TYPE_ITEM) {
                WorkbenchDetailVo item = (WorkbenchDetailVo) vo.getData();
                WorkbenchActionHelper.getInstance().openWorkbench(getActivity(), item.getBid(),
                        item.getWorkbenchType(), item.getRemindTime(), item.getExtendedData(), REQUEST_DETAIL);
            }
        });
        refreshLayout.setOnRefreshListener(this);
        // The first load runs on each view creation.
        getPresenter().loadSchedules();
        return view;
    }

    @Override
    public void onRefresh() {
        // Skipped when no presenter is attached.
        if (getPresenter() != null) {
            getPresenter().loadSchedules();
        }
    }

    @Override
    public void showSchedules(List<ScheduleListVo> schedules) {
        // This is the single path for every list result, so the spinner always stops here.
        refreshLayout.setRefreshing(false);
        adapter.setData(schedules);
    }

    @Override
    public void showSchedulesInRange(List<ScheduleListVo> schedules, long start) {
        // The start argument is not used; a range result is shown like the full list.
        showSchedules(schedules);
    }

    @Override
    public void showScheduleGroups(List<ScheduleListVo> schedules) {
        // Grouped results already hold their month header rows, so they are shown as they come.
        showSchedules(schedules);
    }

    @Override
    public void showError(String errorMsg) {
        // Null-checked because an error can come after the views or the activity are gone.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (getActivity() != null) {
            ToastUtils.showToast(getActivity(), errorMsg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, or a result that is not OK, leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_DETAIL || requestCode == 10006)) {
            onRefresh();
        }
    }
}
