/*
 * Binds an SdContainerFragment's layout views into the fragment's fields and sends clicks on five
 * of those views to fragment methods, using Butterknife's Utils lookups. The constructor finds
 * each view by id in the source view, and Utils fails when a required one is missing. Each
 * clickable view gets a DebouncingOnClickListener. Those five views are also kept in this object's
 * own fields, so unbind can remove their listeners after it nulls the fragment's fields. unbind
 * works once; a second call throws.
 */
package com.belrebex.qoffice.biz.workbench.container;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.widget.NoScrollViewPager;
import com.belrebex.sscy.R;

public class SdContainerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SdContainerFragment target;

  private View viewFabAdd;

  private View viewFiToday;

  private View viewSwitch;

  private View viewCreateTeam;

  private View viewTeamPop;

  public SdContainerFragment_ViewBinding(final SdContainerFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_schedule, "field 'mTabLayout'", TabLayout.class);
    target.mDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mDivider'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mViewPager'", NoScrollViewPager.class);
    // The view is looked up once and used for both the field cast and the listener, so unbind
    // later clears this same instance.
    view = Utils.findRequiredView(source, R.id.fab_add, "field 'mFabAdd' and method 'add'");
    target.mFabAdd = Utils.castView(view, R.id.fab_add, "field 'mFabAdd'", FloatingActionButton.class);
    viewFabAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    target.mBack = Utils.findRequiredView(source, R.id.back, "field 'mBack'");
    view = Utils.findRequiredView(source, R.id.fi_today, "field 'fiToday' and method 'setBackToToday'");
    target.fiToday = Utils.castView(view, R.id.fi_today, "field 'fiToday'", FontIcon.class);
    viewFiToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBackToToday();
      }
    });
    target.fiExpand = Utils.findRequiredViewAsType(source, R.id.fi_expand, "field 'fiExpand'", FontIcon.class);
    target.mTxtWbTitle = Utils.findRequiredViewAsType(source, R.id.txt_wb_title, "field 'mTxtWbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_switch, "field 'mSwitch' and method 'switchCalendarType'");
    // mSwitch is stored as a plain View, so no cast is needed, and its handler receives the
    // clicked view.
    target.mSwitch = view;
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCalendarType(v);
      }
    });
    target.mTvSwitchType = Utils.findRequiredViewAsType(source, R.id.tv_switch_type, "field 'mTvSwitchType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_create_team, "field 'txtCreateTeam' and method 'createTeam'");
    target.txtCreateTeam = Utils.castView(view, R.id.txt_create_team, "field 'txtCreateTeam'", TextView.class);
    viewCreateTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createTeam();
      }
    });
    target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
    // ll_team_pop is bound only for its click handler, so the fragment gets no field for it, and
    // viewTeamPop is the only reference unbind uses to remove the listener.
    view = Utils.findRequiredView(source, R.id.ll_team_pop, "method 'showTeamPop'");
    viewTeamPop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTeamPop(v);
      }
    });
  }

  @Override
  public void unbind() {
    SdContainerFragment target = this.target;
    // A second unbind finds target already null and fails instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mDivider = null;
    target.mViewPager = null;
    target.mFabAdd = null;
    target.mBack = null;
    target.fiToday = null;
    target.fiExpand = null;
    target.mTxtWbTitle = null;
    target.mSwitch = null;
    target.mTvSwitchType = null;
    target.txtCreateTeam = null;
    target.mTvWeather = null;

    // The anonymous handlers capture the fragment, so removing them means these views stop
    // referencing it after unbind.
    viewFabAdd.setOnClickListener(null);
    viewFabAdd = null;
    viewFiToday.setOnClickListener(null);
    viewFiToday = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewCreateTeam.setOnClickListener(null);
    viewCreateTeam = null;
    viewTeamPop.setOnClickListener(null);
    viewTeamPop = null;
  }
}
