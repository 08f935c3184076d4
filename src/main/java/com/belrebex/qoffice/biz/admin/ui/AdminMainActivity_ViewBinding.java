/*
 * Connects AdminMainActivity's annotated fields to views found under a source view and routes taps
 * on eleven views to its onViewClicked through debouncing listeners. The constructor does all
 * lookups, and each required lookup throws if its id is absent from the layout. Views that are
 * only click targets are kept in this object's own fields, because unbind needs them to remove the
 * listeners. unbind clears the activity fields and listeners and may run only once. The R import
 * is the base module's, so ids from the app module are written fully qualified.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.core.widget.avatar.AvatarImageView;

public class AdminMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AdminMainActivity target;

  /**
   * The click-target fields below hold views only so that unbind can detach their listeners.
   */
  private View groupLayoutView;

  private View orgLogoItemView;

  private View orgNameItemView;

  private View managerDeptItemView;

  private View watermarkItemView;

  private View numberCheckItemView;

  private View exampleTvView;

  private View pcManagerItemView;

  private View orgCertificationItemView;

  private View selectIndustryView;

  private View helpItemView;

  /**
   * Each view is looked up once. Those that are both a field and a click target are assigned to
   * the activity, remembered here, and given a listener that forwards the tapped view to
   * onViewClicked.
   */
  public AdminMainActivity_ViewBinding(AdminMainActivity target, View source) {
    this.target = target;

    // Reused for every click-target lookup; its value is copied into the matching field before the
    // next lookup.
    View view;
    target.orgNameTv = Utils.findRequiredViewAsType(source, R.id.org_name_tv, "field 'orgNameTv'", TextView.class);
    target.createGroupTip = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.create_group_tip, "field 'createGroupTip'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", AvatarImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.name_tv, "field 'nameTv'", TextView.class);
    // The description string names both the field and the method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.watermark_item, "field 'watermarkItem' and method 'onViewClicked'");
    target.watermarkItem = Utils.castView(view, com.belrebex.sscy.R.id.watermark_item, "field 'watermarkItem'", ItemMenuView.class);
    watermarkItemView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a double tap on one item
    // triggers one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.manager_dept_item, "field 'managerDeptItem' and method 'onViewClicked'");
    target.managerDeptItem = view;
    managerDeptItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtIndustry = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.txt_industry, "field 'mTxtIndustry'", TextView.class);
    // group_layout comes from the base module's R, like org_name_tv and head_image.
    view = Utils.findRequiredView(source, R.id.group_layout, "field 'groupLayout' and method 'onViewClicked'");
    target.groupLayout = view;
    groupLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.personaliseLayout = Utils.findRequiredView(source, com.belrebex.sscy.R.id.personalise_layout, "field 'personaliseLayout'");
    target.createGroupItem = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.create_group_item, "field 'createGroupItem'", ItemMenuView.class);
    target.createGroupLayout = Utils.findRequiredView(source, com.belrebex.sscy.R.id.create_group_layout, "field 'createGroupLayout'");
    // The views bound from here on are click targets only and are never assigned to activity
    // fields.
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.number_check_item, "method 'onViewClicked'");
    numberCheckItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.org_certification_item, "method 'onViewClicked'");
    orgCertificationItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.ll_select_industry, "method 'onViewClicked'");
    selectIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.pc_manager_item, "method 'onViewClicked'");
    pcManagerItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.help_item, "method 'onViewClicked'");
    helpItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.example_tv, "method 'onViewClicked'");
    exampleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.org_logo_item, "method 'onViewClicked'");
    orgLogoItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.org_name_item, "method 'onViewClicked'");
    orgNameItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * target is cleared before the activity fields, so a second call hits the null check and throws
   * instead of clearing twice.
   */
  @Override
  public void unbind() {
    AdminMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orgNameTv = null;
    target.createGroupTip = null;
    target.headImage = null;
    target.nameTv = null;
    target.watermarkItem = null;
    target.managerDeptItem = null;
    target.mTxtIndustry = null;
    target.groupLayout = null;
    target.personaliseLayout = null;
    target.createGroupItem = null;
    target.createGroupLayout = null;

    // Removing each listener stops it from calling back into the activity after unbinding; the
    // view references are then dropped.
    watermarkItemView.setOnClickListener(null);
    watermarkItemView = null;
    managerDeptItemView.setOnClickListener(null);
    managerDeptItemView = null;
    groupLayoutView.setOnClickListener(null);
    groupLayoutView = null;
    numberCheckItemView.setOnClickListener(null);
    numberCheckItemView = null;
    orgCertificationItemView.setOnClickListener(null);
    orgCertificationItemView = null;
    selectIndustryView.setOnClickListener(null);
    selectIndustryView = null;
    pcManagerItemView.setOnClickListener(null);
    pcManagerItemView = null;
    helpItemView.setOnClickListener(null);
    helpItemView = null;
    exampleTvView.setOnClickListener(null);
    exampleTvView = null;
    orgLogoItemView.setOnClickListener(null);
    orgLogoItemView = null;
    orgNameItemView.setOnClickListener(null);
    orgNameItemView = null;
  }
}
