/*
 * Adds the next button field and debounced click listeners that call next() and touchCode() to the
 * parent binding. unbind clears these first, then lets the parent release the shared views.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class GuardDevicesCheckCodeActivity_ViewBinding extends CodeBaseActivity_ViewBinding {
  private GuardDevicesCheckCodeActivity target;

  private View nextStepView;

  private View codeBoxView;

  public GuardDevicesCheckCodeActivity_ViewBinding(final GuardDevicesCheckCodeActivity target,
      View source) {
    // The parent runs first, so the base views are bound before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // This R is the base library's, while tvLinear below comes from the app module's R.
    view = Utils.findRequiredView(source, R.id.next_step, "field 'mNextStep' and method 'next'");
    target.mNextStep = Utils.castView(view, R.id.next_step, "field 'mNextStep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.tvLinear, "method 'touchCode'");
    codeBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.touchCode();
      }
    });
  }

  @Override
  public void unbind() {
    GuardDevicesCheckCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextStep = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // callbacks.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    codeBoxView.setOnClickListener(null);
    codeBoxView = null;

    super.unbind();
  }
}
