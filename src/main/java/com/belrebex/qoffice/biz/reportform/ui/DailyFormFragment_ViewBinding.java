/*
 * Connects DailyFormFragment's annotated fields and click handler to its inflated layout, in
 * ButterKnife's binding form. The constructor looks up each required view by id, casts it to the
 * field's type, and wires the department row and the date icon to onBtnClick through debouncing
 * listeners. unbind reverses all of it: it nulls the fragment's fields, removes both listeners,
 * and may be called only once.
 */
package com.belrebex.qoffice.biz.reportform.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class DailyFormFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private DailyFormFragment target;

  /**
   * Both click targets are kept here so unbind can remove their listeners, because the date icon
   * has no field on the fragment.
   */
  private View deptSwitchView;
  private View selectDateView;

  public DailyFormFragment_ViewBinding(final DailyFormFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_daily, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_daily, "field 'mViewPager'", ViewPager.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'mTvDeptName'", TextView.class);
    target.mFiArrow = Utils.findRequiredViewAsType(source, R.id.fi_arrow, "field 'mFiArrow'", FontIcon.class);
    View view;
    // The department row is both a field and a click target. It is found once as a plain View,
    // cast for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.ll_dept_switch, "field 'mDeptSwitch' and method 'onBtnClick'");
    target.mDeptSwitch = Utils.castView(view, R.id.ll_dept_switch, "field 'mDeptSwitch'", LinearLayout.class);
    deptSwitchView = view;
    // ButterKnife's debouncing listener filters out rapid repeated clicks before forwarding to
    // onBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.mRlTopContainer = Utils.findRequiredView(source, R.id.rl_top_container, "field 'mRlTopContainer'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.sev_empty, "field 'mEmptyView'");
    target.mFlContainer = Utils.findRequiredView(source, R.id.fl_container, "field 'mFlContainer'");
    view = Utils.findRequiredView(source, R.id.fi_select_date, "method 'onBtnClick'");
    selectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DailyFormFragment target = this.target;
    // A second call fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvDate = null;
    target.mTvDeptName = null;
    target.mFiArrow = null;
    target.mDeptSwitch = null;
    target.mRlTopContainer = null;
    target.mEmptyView = null;
    target.mFlContainer = null;

    deptSwitchView.setOnClickListener(null);
    deptSwitchView = null;
    selectDateView.setOnClickListener(null);
    selectDateView = null;
  }
}
