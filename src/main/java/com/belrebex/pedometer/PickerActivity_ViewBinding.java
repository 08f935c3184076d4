/*
 * Connects PickerActivity to its layout. The title and the PickerView go into the activity's
 * fields, and the cancel and confirm views get debounced listeners that call cancel() and
 * confirm(). unbind clears both fields and both listeners, and it throws if called again.
 */
package com.belrebex.pedometer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.timepicker.PickerView;

/**
 * ButterKnife binding for PickerActivity: title, picker, cancel and confirm.
 */
public class PickerActivity_ViewBinding implements Unbinder {
  private PickerActivity target;

  private View viewCancel;
  private View viewConfirm;

  public PickerActivity_ViewBinding(final PickerActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view at R.id.picker_view must be a PickerView, or the type check throws when the binding
    // is made.
    target.pickerView = Utils.findRequiredViewAsType(source, R.id.picker_view, "field 'pickerView'", PickerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    viewConfirm = view;
    // DebouncingOnClickListener drops any click that arrives before its re-enable has run on the
    // main thread. A quick double tap therefore cannot call confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    PickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.pickerView = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
