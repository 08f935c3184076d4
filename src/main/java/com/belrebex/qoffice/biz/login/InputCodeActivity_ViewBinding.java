/*
 * Wires InputCodeActivity's next_step view on top of the parent bindings. It stores the view as
 * mNextBtn, cast to CustomizedButton, and sends debounced clicks to next(). unbind clears the
 * field and the listener and then the parent's bindings.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.sscy.R;

public class InputCodeActivity_ViewBinding extends CodeBaseActivity_ViewBinding {
  private InputCodeActivity target;

  private View nextStepView;

  public InputCodeActivity_ViewBinding(final InputCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next_step, "field 'mNextBtn' and method 'next'");
    target.mNextBtn = Utils.castView(view, R.id.next_step, "field 'mNextBtn'", CustomizedButton.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    InputCodeActivity target = this.target;
    // target is the bound flag, and null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextBtn = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;

    super.unbind();
  }
}
