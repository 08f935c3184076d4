/*
 * Connects FragmentSetting to its inflated layout. The constructor looks up each view by id, casts
 * the four menu rows into the fragment's fields, and attaches click listeners that forward to
 * onViewClicked, or to onBack for the back button. The views are also kept here so unbind can
 * detach their listeners and null the fragment's fields; unbind may run only once.
 */
package com.belrebex.qoffice.biz.meetingroom.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.sscy.R;

public class FragmentSetting_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private FragmentSetting target;

  private View adminLayoutView;
  private View meetSettingView;
  private View meetStaffView;
  private View exemptApproverView;
  private View backView;

  public FragmentSetting_ViewBinding(final FragmentSetting target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the layout has no view with this id,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.admin_layout, "field 'adminLayout' and method 'onViewClicked'");
    target.adminLayout = Utils.castView(view, R.id.admin_layout, "field 'adminLayout'", ItemMenuView.class);
    adminLayoutView = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // does not open two screens or two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exempt_approver_layout, "field 'exemptApproverLayout' and method 'onViewClicked'");
    target.exemptApproverLayout = Utils.castView(view, R.id.exempt_approver_layout, "field 'exemptApproverLayout'", ItemMenuView.class);
    exemptApproverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_staff_layout, "field 'meetStaffLayout' and method 'onViewClicked'");
    target.meetStaffLayout = Utils.castView(view, R.id.meet_staff_layout, "field 'meetStaffLayout'", ItemMenuView.class);
    meetStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_setting_layout, "field 'meetSettingLayout' and method 'onViewClicked'");
    target.meetSettingLayout = Utils.castView(view, R.id.meet_setting_layout, "field 'meetSettingLayout'", ItemMenuView.class);
    meetSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button gets no field, only a listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adminLayout = null;
    target.exemptApproverLayout = null;
    target.meetStaffLayout = null;
    target.meetSettingLayout = null;

    // Removing the listeners drops the views' references to the fragment held through the
    // anonymous listeners.
    adminLayoutView.setOnClickListener(null);
    adminLayoutView = null;
    exemptApproverView.setOnClickListener(null);
    exemptApproverView = null;
    meetStaffView.setOnClickListener(null);
    meetStaffView = null;
    meetSettingView.setOnClickListener(null);
    meetSettingView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
