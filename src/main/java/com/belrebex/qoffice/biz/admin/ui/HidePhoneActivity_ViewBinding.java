/*
 * Connects HidePhoneActivity's five view fields to required views in the given root. unbind clears
 * them and can run only once.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.core.widget.fonticon.FontIcon;

/**
 * ButterKnife binding for HidePhoneActivity: required views are looked up by id and clicks go through a
 * DebouncingOnClickListener.
 */
public class HidePhoneActivity_ViewBinding implements Unbinder {
  private HidePhoneActivity target;

  public HidePhoneActivity_ViewBinding(final HidePhoneActivity target, View source) {
    this.target = target;

    // Four ids come from com.belrebex.sscy.R, but addBtn is looked up through com.belrebex.base.R.
    target.hidePhoneItem = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.hide_phone_item, "field 'hidePhoneItem'", ItemMenuView.class);
    target.deptLayout = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.dept_layout, "field 'deptLayout'", LinearLayout.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.more_view, "field 'moreIcon'", FontIcon.class);
    // Bound as a plain View, so any widget type with that id is accepted.
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", View.class);
    target.deptNameTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.dept_name_tv, "field 'deptNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HidePhoneActivity target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hidePhoneItem = null;
    target.deptLayout = null;
    target.moreIcon = null;
    target.addBtn = null;
    target.deptNameTv = null;
  }
}
