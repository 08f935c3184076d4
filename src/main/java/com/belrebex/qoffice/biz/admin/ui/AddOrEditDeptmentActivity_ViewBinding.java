/*
 * Wires the views of AddOrEditDeptmentActivity's layout into its fields and routes their clicks
 * back to it. The constructor looks up each required view under source by id and casts it to the
 * field's type. For the parent-department item, the save button and the back view, it also keeps
 * the view and attaches a debounced click listener. unbind must be called once after construction:
 * it clears the target's fields and detaches those three listeners, and a second call throws
 * IllegalStateException.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.sscy.R;

public class AddOrEditDeptmentActivity_ViewBinding implements Unbinder {
  private AddOrEditDeptmentActivity target;

  private View parentDeptItemView;

  private View saveBtnView;

  private View backView;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw when an id is absent from source or
   * the view has the wrong type, so construction fails instead of leaving a field null.
   */
  public AddOrEditDeptmentActivity_ViewBinding(final AddOrEditDeptmentActivity target, View source) {
    this.target = target;

    View view;
    target.deptNameItem = Utils.findRequiredViewAsType(source, R.id.dept_name_item, "field 'deptNameItem'", ItemMenuView.class);
    target.deptPrincipalItem = Utils.findRequiredViewAsType(source, R.id.dept_principal_item, "field 'deptPrincipalItem'", ItemMenuView.class);
    target.deptSortItem = Utils.findRequiredViewAsType(source, R.id.dept_sort_item, "field 'deptSortItem'", ItemMenuView.class);
    view = Utils.findRequiredView(source, R.id.parent_dept_item, "field 'parentDeptItem' and method 'onViewClicked'");
    target.parentDeptItem = Utils.castView(view, R.id.parent_dept_item, "field 'parentDeptItem'", ItemMenuView.class);
    // The view is kept here so unbind can remove its listener; the target's own field is cleared
    // separately.
    parentDeptItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.createGroupItem = Utils.findRequiredViewAsType(source, R.id.create_group_item, "field 'createGroupItem'", ItemMenuView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.groupTip = Utils.findRequiredViewAsType(source, R.id.group_tip, "field 'groupTip'", TextView.class);
    // The title id comes from com.hpplay.link.R, not from the app's own R.
    target.title = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other two listeners, the back view calls the no-argument onViewClicked
        // overload, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddOrEditDeptmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the check above.
    this.target = null;

    target.deptNameItem = null;
    target.deptPrincipalItem = null;
    target.deptSortItem = null;
    target.parentDeptItem = null;
    target.createGroupItem = null;
    target.saveBtn = null;
    target.groupTip = null;
    target.title = null;

    parentDeptItemView.setOnClickListener(null);
    parentDeptItemView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
