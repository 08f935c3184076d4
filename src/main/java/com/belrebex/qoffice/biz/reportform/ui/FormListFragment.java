/*
 * Shows a paged list of report data for one department, date and report type, with an empty view
 * when there is none. The department, date and type come from newInstance. Each view creation
 * starts a fresh presenter and loads from the first page. AutoLoadRecyclerView calls loadMore for
 * later pages, with lastItemId as the cursor. A date change event restarts the list from the first
 * page with the new date.
 */
package com.belrebex.qoffice.biz.reportform.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.eventbus.EventFormDateChanged;
import com.belrebex.qoffice.biz.reportform.adapter.FormListAdapter;
import com.belrebex.qoffice.biz.reportform.model.ReportDataListVo;
import com.belrebex.qoffice.biz.reportform.model.ReportDataVo;
import com.belrebex.qoffice.biz.reportform.presenter.ReportDataPresenter;
import com.belrebex.qoffice.biz.reportform.presenter.ReportListView;
import com.belrebex.sscy.R;

import java.util.List;

public class FormListFragment extends MBaseFragment implements AutoLoadRecyclerView.OnLoadMoreListener,
    ReportListView {

  @BindView(R.id.rv_list)
  AutoLoadRecyclerView mListView;
  @BindView(R.id.sev_empty)
  View mEmptyView;

  private ReportDataPresenter presenter;
  /**
   * Holds every item loaded so far. Its size is compared with listCount to stop paging, and its
   * last id becomes the next cursor.
   */
  private List<ReportDataVo> dataList;
  private long deptId;
  private long date;
  private int typeId;
  private FormListAdapter listAdapter;
  /**
   * Paging cursor: 0 asks for the first page; otherwise it is the id of the last item loaded.
   */
  private long lastItemId;

  /**
   * The three values travel in the arguments Bundle so they survive fragment recreation.
   * onCreateView reads them back under the same keys.
   */
  public static FormListFragment newInstance(long deptId, long time, int typeId) {
    FormListFragment fragment = new FormListFragment();
    Bundle bundle = new Bundle();
    bundle.putLong("dept_id", deptId);
    bundle.putLong("date", time);
    bundle.putInt("type_id", typeId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_form_list, container, false);
    ButterKnife.bind(this, rootView);

    // The view can be created again while this fragment instance lives. Any earlier presenter is
    // therefore detached, and the adapter and cursor are reset, before loading from the first
    // page.
    if (presenter != null) {
      presenter.detachView();
    }
    listAdapter = null;
    lastItemId = 0;
    presenter = new ReportDataPresenter();
    presenter.attachView(this);

    if (getArguments() != null) {
      deptId = getArguments().getLong("dept_id");
      date = getArguments().getLong("date");
      typeId = getArguments().getInt("type_id");
    }

    presenter.loadReportData(deptId, date, typeId, lastItemId);
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Detached only when the fragment itself is destroyed. A recreated view replaces the presenter
    // in onCreateView instead.
    presenter.detachView();
  }

  @Override
  public void showError(String msg) {
    ToastUtils.showToast(getContext(), msg);
  }

  @Override
  public void showLoading() {
    this.showProgressDialog();

  }

  @Override
  public void hideLoading() {
    this.hideProgressDialog();
  }

  @Override
  public void showReportData(ReportDataListVo dataListVo) {
    // A total of 0 shows the empty view and leaves dataList and the cursor as they were.
    if (dataListVo.getListCount() == 0) {
      mListView.setVisibility(View.GONE);
      mEmptyView.setVisibility(View.VISIBLE);
    } else {
      mEmptyView.setVisibility(View.GONE);
      mListView.setVisibility(View.VISIBLE);
      // A null adapter means this is the first page, either the first load or a load after a date
      // change cleared it. Later pages are appended instead.
      if (listAdapter == null) {
        dataList = dataListVo.getReportDataVos();
        listAdapter = new FormListAdapter(dataListVo.getReportDataVos(), getContext());
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListView.setAdapter(listAdapter);
        mListView.setHasMore(true);
      } else {
        dataList.addAll(dataListVo.getReportDataVos());
        listAdapter.addData(dataListVo.getReportDataVos());
      }

      // For example, with listCount 25, a first page of 10 keeps hasMore true. Once appends bring
      // the size to 25 or more, auto-loading stops.
      if (dataList.size() >= dataListVo.getListCount()) {
        mListView.setHasMore(false);
      }
      int size = dataList.size();
      if (size > 0) {
        lastItemId = dataList.get(size - 1).getId();
      }
    }

    // Always cleared, including in the empty case, so the list can trigger its next load.
    mListView.setLoading(false);
  }

  @Override
  public void loadMore() {
    // Requests the page after the last loaded item, using the current department, date and type.
    presenter.loadReportData(deptId, date, typeId, lastItemId);
  }

  /**
   * Handler for the EventFormDateChanged that DailyFormFragment posts. Clearing the cursor and the
   * adapter makes the reply rebuild the list from scratch.
   */
  public void onEventMainThread(EventFormDateChanged event) {
    lastItemId = 0;
    date = event.getDate();
    listAdapter = null;
    presenter.loadReportData(deptId, date, typeId, lastItemId);
  }
}
