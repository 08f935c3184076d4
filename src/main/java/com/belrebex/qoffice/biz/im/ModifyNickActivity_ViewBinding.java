/*
 * Binds ModifyNickActivity's three fields to views found by id in the source view. It wires the
 * save and clear views to the activity's save() and clear() through debouncing click listeners.
 * unbind() clears the fields and listeners, and a second call throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class ModifyNickActivity_ViewBinding implements Unbinder {
  private ModifyNickActivity target;

  private View saveView;

  private View clearView;

  public ModifyNickActivity_ViewBinding(final ModifyNickActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView* fails when the id is absent; the quoted text names the field in that
    // error.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.group_name_text, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.save, "field 'mSaveView' and method 'save'");
    target.mSaveView = view;
    saveView = view;
    // The debouncing listener stops a burst of rapid taps from calling save() once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_name_clear, "field 'mClearView' and method 'clear'");
    target.mClearView = view;
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyNickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the exception above.
    this.target = null;

    target.mEditText = null;
    target.mSaveView = null;
    target.mClearView = null;

    // The listeners are detached so the views no longer call back into the activity.
    saveView.setOnClickListener(null);
    saveView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
