/*
 * Connects DepartmentNavigation to its layout through ButterKnife. The constructor looks up
 * departmentList in the source view and casts it to RecyclerView, failing when it is absent.
 * unbind clears that field and throws if called a second time.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class DepartmentNavigation_ViewBinding implements Unbinder {
  private DepartmentNavigation target;

  public DepartmentNavigation_ViewBinding(DepartmentNavigation target) {
    // The navigation view is its own layout root, so it serves as both target and source.
    this(target, target);
  }

  public DepartmentNavigation_ViewBinding(DepartmentNavigation target, View source) {
    this.target = target;

    target.departmentList = Utils.findRequiredViewAsType(source, R.id.departmentList, "field 'departmentList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DepartmentNavigation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.departmentList = null;
  }
}
