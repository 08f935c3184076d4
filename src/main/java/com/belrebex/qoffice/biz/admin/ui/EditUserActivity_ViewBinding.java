/*
 * Connects EditUserActivity's annotated fields and click handlers to views inside a given root
 * view, and undoes it in unbind. The constructor looks up each required view by id and assigns it
 * to the activity, failing with an error naming the field or method if a view is missing. Four
 * views forward clicks to onViewClicked and the back view to onBack, each through a
 * DebouncingOnClickListener. unbind clears the activity's fields and the listeners and can succeed
 * only once.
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

public class EditUserActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound-state flag: unbind sets it to null, and a second unbind then throws.
   */
  private EditUserActivity target;

  /**
   * These view references are kept only so unbind can detach their click listeners.
   */
  private View addDeptView;

  private View permissionView;

  private View submitView;

  private View removeUserView;

  private View backView;

  public EditUserActivity_ViewBinding(final EditUserActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.changeMobileTip = Utils.findRequiredView(source, R.id.change_mobile_tip, "field 'changeMobileTip'");
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.etShortNumber = Utils.findRequiredViewAsType(source, R.id.et_short_number, "field 'etShortNumber'", EditText.class);
    target.etVirtualNumber = Utils.findRequiredViewAsType(source, R.id.et_virtual_number, "field 'etVirtualNumber'", EditText.class);
    target.numberLayout = Utils.findRequiredView(source, R.id.number_layout, "field 'numberLayout'");
    // The description string is used in the error raised when the view id is not found in source.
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
    view = Utils.findRequiredView(source, R.id.ll_remove_user, "method 'onViewClicked'");
    removeUserView = view;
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
    EditUserActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise run on fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity after unbinding.
    target.tvTitle = null;
    target.mEtName = null;
    target.mLlContainer = null;
    target.changeMobileTip = null;
    target.mEtMobile = null;
    target.etShortNumber = null;
    target.etVirtualNumber = null;
    target.numberLayout = null;

    addDeptView.setOnClickListener(null);
    addDeptView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    removeUserView.setOnClickListener(null);
    removeUserView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
