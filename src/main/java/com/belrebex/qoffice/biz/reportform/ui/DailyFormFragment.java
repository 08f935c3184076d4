/*
 * Hosts the daily report screen. It loads the departments, shows the first one, and lets the user
 * switch department or pick a date. Each department's report types feed a FormTypeAdapter behind a
 * tabbed ViewPager, and selectedDate holds the chosen date so each new adapter starts with it.
 * Picking a date updates the current adapter and posts EventFormDateChanged, for which
 * FormListFragment declares a handler. An empty department list replaces the whole layout with an
 * empty view.
 */
package com.belrebex.qoffice.biz.reportform.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.eventbus.EventFormDateChanged;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.qoffice.biz.reportform.adapter.FormTypeAdapter;
import com.belrebex.qoffice.biz.reportform.model.ReportDeptVo;
import com.belrebex.qoffice.biz.reportform.model.ReportTypeVo;
import com.belrebex.qoffice.biz.reportform.presenter.DeptListPresenter;
import com.belrebex.qoffice.biz.reportform.presenter.DeptListView;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日报
 */
public class DailyFormFragment extends MBaseFragment implements DeptListView {


  @BindView(R.id.tab_layout_daily)
  TabLayout mTabLayout;
  @BindView(R.id.view_pager_daily)
  ViewPager mViewPager;
  @BindView(R.id.tv_date)
  TextView mTvDate;
  @BindView(R.id.tv_dept_name)
  TextView mTvDeptName;
  @BindView(R.id.fi_arrow)
  FontIcon mFiArrow;
  @BindView(R.id.ll_dept_switch)
  LinearLayout mDeptSwitch;
  @BindView(R.id.rl_top_container)
  View mRlTopContainer;
  @BindView(R.id.sev_empty)
  View mEmptyView;
  @BindView(R.id.fl_container)
  View mFlContainer;

  private DeptListPresenter presenter;
  /**
   * 0 means no date has been chosen. It is reset to 0 whenever the department changes.
   */
  private long selectedDate = 0;
  /**
   * Rebuilt on every showDept call. It stays null until the first department is shown, which is
   * why the date callback checks it.
   */
  private FormTypeAdapter typeAdapter;
  /**
   * The last list delivered by showDepts. The switch dialog reads names from it and picks entries
   * from it by position.
   */
  private List<ReportDeptVo> deptList;

  public static DailyFormFragment newInstance() {
    return new DailyFormFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_daily_form, container, false);
    ButterKnife.bind(this, rootView);
    setupTabs();

    // The view is attached before loadDepts so the result callback has a view to deliver to.
    // onDestroyView detaches it again.
    presenter = new DeptListPresenter();
    presenter.attachView(this);
    presenter.loadDepts();

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    presenter.detachView();
  }

  private void setupTabs() {
    // Keeps up to three pages alive on each side of the current one, so neighbouring type pages
    // are not recreated on every swipe.
    mViewPager.setOffscreenPageLimit(3);
    mTabLayout.setupWithViewPager(mViewPager);
  }

  @OnClick({R.id.fi_select_date, R.id.ll_dept_switch})
  void onBtnClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.fi_select_date:
        // The picker always opens at the current time, not at selectedDate. Its callback stores
        // the time, shows it with the DateUtils pattern, pushes it into the current adapter and
        // broadcasts it for the list pages.
        DateTimePickerDialog dateDialog =
            new DateTimePickerDialog(this.getActivity(), time -> {
              selectedDate = time;
              String dateStr = DateUtils.DATE_FORMAT.format(new Date(time));
              mTvDate.setText(dateStr);
              if (typeAdapter != null) {
                typeAdapter.setDate(time);
              }
              EventBus.getDefault().post(new EventFormDateChanged(time));
            }, "yyyy-MM-dd");
        dateDialog.setTime(System.currentTimeMillis());
        dateDialog.show();
        break;
      case R.id.ll_dept_switch:
        // With no departments loaded, nothing happens. Otherwise the dialog lists department names
        // in deptList order, so the clicked position indexes deptList directly.
        if (!CollectionUtils.isEmpty(deptList)) {
          List<String> array = new ArrayList<>();
          for (ReportDeptVo deptVo : deptList) {
            array.add(deptVo.getDeptName());
          }

          ListDialog deptDialog = new ListDialog(getActivity(), array);
          deptDialog.setOnItemClickListener((parent, view1, position, id1) -> {
            deptDialog.dismiss();
            // The date is cleared before showDept runs, so the new adapter is built with 0 instead
            // of the previous department's date.
            mTvDate.setText("");
            selectedDate = 0;
            ReportDeptVo item = deptList.get(position);
            mTvDeptName.setText(item.getDeptName());
            showDept(item);
          });
          deptDialog.show();
        }
        break;
    }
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

  /**
   * Builds a fresh FormTypeAdapter for the department with the current selectedDate and installs
   * it. The tab strip is shown only when the department has types.
   */
  public void showDept(ReportDeptVo deptVo) {
    List<ReportTypeVo> typeList = deptVo.getTypeList();
    if (CollectionUtils.isEmpty(typeList)) {
      // 该部门没有类型，隐藏tab
      mTabLayout.setVisibility(View.GONE);
    } else {
      mTabLayout.setVisibility(View.VISIBLE);
    }

    typeAdapter = new FormTypeAdapter(getChildFragmentManager(),
        deptVo.getDeptId(), typeList,
        selectedDate);
    mViewPager.setAdapter(typeAdapter);
  }

  @Override
  public void showDepts(List<ReportDeptVo> vos) {
    deptList = vos;
    if (CollectionUtils.isEmpty(deptList)) {
      // 没有日志
      setViewState(1);
    } else {
      // setViewState makes the tabs visible first, and the showDept call below may hide them
      // again, so these two calls must stay in this order.
      setViewState(2);

      ReportDeptVo reportDeptVo = deptList.get(0);
      mTvDeptName.setText(reportDeptVo.getDeptName());
      // With a single department, the switch arrow is hidden and the row stops taking clicks,
      // since there is nothing to switch to.
      if (deptList.size() == 1) {
        mFiArrow.setVisibility(View.GONE);
        mDeptSwitch.setClickable(false);
      } else {
        mFiArrow.setVisibility(View.VISIBLE);
        mDeptSwitch.setClickable(true);
      }
      showDept(reportDeptVo);
    }
  }

  /**
   * State 1 shows only the empty view. Any other value shows the top bar, tabs, pager and
   * container.
   */
  private void setViewState(int state) {
    if (state == 1) {
      mRlTopContainer.setVisibility(View.GONE);
      mTabLayout.setVisibility(View.GONE);
      mViewPager.setVisibility(View.GONE);
      mFlContainer.setVisibility(View.GONE);
      mEmptyView.setVisibility(View.VISIBLE);
    } else {
      mEmptyView.setVisibility(View.GONE);
      mRlTopContainer.setVisibility(View.VISIBLE);
      mTabLayout.setVisibility(View.VISIBLE);
      mFlContainer.setVisibility(View.VISIBLE);
      mViewPager.setVisibility(View.VISIBLE);
    }
  }
}
