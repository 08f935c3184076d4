/*
 * Wires AddUserActivity's layout into its fields and click handlers. The constructor looks up nine
 * views by id into the target's fields. It then finds six clickable views, keeps each in a field
 * and attaches a debounced listener: five pass the clicked view to onViewClicked, which switches
 * on its id, and back calls onBack. unbind undoes this once. It clears the fields, detaches all
 * six listeners and drops the kept views, and a second call throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class AddUserActivity_ViewBinding implements Unbinder {
  private AddUserActivity target;

  private View selectPhoneLayoutView;

  private View selectDeptLayoutView;

  private View addDeptView;

  private View permissionView;

  private View submitView;

  private View backView;

  /**
   * The lookups throw when an id is absent from source or the view has the wrong type, so every
   * bound field is non-null once construction returns.
   */
  public AddUserActivity_ViewBinding(final AddUserActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    // deptTv is the select_dept_tv present at bind time; rows added later to llContainer carry
    // their own views with this id, which the activity finds inside each row.
    target.deptTv = Utils.findRequiredViewAsType(source, R.id.select_dept_tv, "field 'deptTv'", TextView.class);
    // llContainer's id comes from com.belrebex.base.R, not from the app's own R.
    target.llContainer = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.mEtSequence = Utils.findRequiredViewAsType(source, R.id.et_sequence, "field 'mEtSequence'", EditText.class);
    target.etShortNumber = Utils.findRequiredViewAsType(source, R.id.et_short_number, "field 'etShortNumber'", EditText.class);
    target.etVirtualNumber = Utils.findRequiredViewAsType(source, R.id.et_virtual_number, "field 'etVirtualNumber'", EditText.class);
    // Bound as a plain View, since the activity only changes its visibility.
    target.numberLayout = Utils.findRequiredView(source, R.id.number_layout, "field 'numberLayout'");
    // The target has no field for this view, so it is held here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.select_phone_layout, "method 'onViewClicked'");
    selectPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_dept_layout, "method 'onViewClicked'");
    selectDeptLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_dept, "method 'onViewClicked'");
    addDeptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permission, "method 'onViewClicked'");
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of touching
    // views that are already null.
    this.target = null;

    target.tvTitle = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.deptTv = null;
    target.llContainer = null;
    target.mEtSequence = null;
    target.etShortNumber = null;
    target.etVirtualNumber = null;
    target.numberLayout = null;

    // Detaching the listeners means the views no longer hold the anonymous listeners that capture
    // target.
    selectPhoneLayoutView.setOnClickListener(null);
    selectPhoneLayoutView = null;
    selectDeptLayoutView.setOnClickListener(null);
    selectDeptLayoutView = null;
    addDeptView.setOnClickListener(null);
    addDeptView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
