/*
 * Shows the meeting list. onCreateView builds a WorkBenchDayAdapter with the meeting head text and
 * this fragment as its listener, then asks the WorkBenchDayPresenter for the days. The presenter
 * answers through showDays or showError, and both stop the refresh spinner. A tap reaches
 * onSelectItem, which opens the item with REQUEST_DETAIL. An OK result for that code or for 10005
 * reloads the list the same way a pull-to-refresh does.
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
import com.belrebex.qoffice.biz.workbench.WorkbenchListener;
import com.belrebex.qoffice.biz.workbench.adapter.WorkBenchDayAdapter;
import com.belrebex.qoffice.biz.workbench.container.calendar.WorkBenchDayPresenter;
import com.belrebex.qoffice.biz.workbench.container.calendar.WorkBenchDayView;
import com.belrebex.qoffice.biz.workbench.model.WorkBenchDayVO;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * The meetings tab of the agenda: the user's meetings of the next half year, by day.
 */
public class MeetingListFragment extends BaseFragment<WorkBenchDayPresenter>
        implements WorkBenchDayView, WorkbenchListener, SwipeRefreshLayout.OnRefreshListener {

    /** Results of the meeting screens opened from this list. */
    public static final int REQUEST_DETAIL = 10020;

    private SwipeRefreshLayout refreshLayout;
    private WorkBenchDayAdapter adapter;

    public static MeetingListFragment newInstance() {
        return new MeetingListFragment();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_schedule_list;
    }

    @Override
    public WorkBenchDayPresenter createPresenter() {
        return new WorkBenchDayPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        refreshLayout = view.findViewById(R.id.schedule_list_refresh);
        ListView listView = view.findViewById(R.id.schedule_list_view);
        // Passing this fragment as the listener routes item taps back to onSelectItem.
        adapter = new WorkBenchDayAdapter(getActivity(), R.string.workb_meeting_list_head, this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // Loads on every view creation, so a rebuilt view is always filled again.
        getPresenter().loadDays();
        return view;
    }

    @Override
    public void onRefresh() {
        // The check skips a refresh that arrives while no presenter is attached.
        if (getPresenter() != null) {
            getPresenter().loadDays();
        }
    }

    @Override
    public void showDays(List<WorkBenchDayVO> days) {
        // Stops the spinner after the first load as well as after a pull, since both end here.
        refreshLayout.setRefreshing(false);
        adapter.setData(days);
    }

    @Override
    public void showError(String errorMsg) {
        // Errors may arrive when the views or the activity are gone, so both are checked before
        // use.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (getActivity() != null) {
            ToastUtils.showToast(getActivity(), errorMsg);
        }
    }

    @Override
    public void onSelectItem(WorkbenchDetailVo item) {
        // The bid, type, remind time and extended data are what the helper needs to pick and open
        // the right detail screen; its result returns under REQUEST_DETAIL.
        WorkbenchActionHelper.getInstance().openWorkbench(getActivity(), item.getBid(), item.getWorkbenchType(),
                item.getRemindTime(), item.getExtendedData(), REQUEST_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes leave the list as it is.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_DETAIL || requestCode == 10005)) {
            onRefresh();
        }
    }
}
