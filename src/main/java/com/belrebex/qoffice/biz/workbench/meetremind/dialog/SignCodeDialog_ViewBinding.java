/*
 * Fills SignCodeDialog's annotated view fields from a root view and routes clicks on the
 * sign-later view to the dialog's cancel method. Each required lookup fails with an error naming
 * the field when its view is missing or of the wrong type. unbind reverses all of this once,
 * nulling every field and detaching the click listener.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.textview.NestedEditText;
import com.belrebex.sscy.R;

public class SignCodeDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SignCodeDialog target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View signLaterView;

  public SignCodeDialog_ViewBinding(final SignCodeDialog target, View source) {
    this.target = target;

    View view;
    target.dialogBg = Utils.findRequiredView(source, R.id.dialog_bg, "field 'dialogBg'");
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.signCodeHintTv = Utils.findRequiredViewAsType(source, R.id.sign_code_hint_tv, "field 'signCodeHintTv'", TextView.class);
    target.code1Et = Utils.findRequiredViewAsType(source, R.id.code_1_et, "field 'code1Et'", NestedEditText.class);
    target.code2Et = Utils.findRequiredViewAsType(source, R.id.code_2_et, "field 'code2Et'", NestedEditText.class);
    target.code3Et = Utils.findRequiredViewAsType(source, R.id.code_3_et, "field 'code3Et'", NestedEditText.class);
    target.code4Et = Utils.findRequiredViewAsType(source, R.id.code_4_et, "field 'code4Et'", NestedEditText.class);
    target.editLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.edit_layout, "field 'editLayout'", LinearLayout.class);
    // One lookup serves both the signLaterTv field and the cancel click handler.
    view = Utils.findRequiredView(source, R.id.sign_later_tv, "field 'signLaterTv' and method 'cancel'");
    target.signLaterTv = Utils.castView(view, R.id.sign_later_tv, "field 'signLaterTv'", TextView.class);
    signLaterView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so cancel is
    // not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancel();
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignCodeDialog target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBg = null;
    target.titleLayout = null;
    target.signCodeHintTv = null;
    target.code1Et = null;
    target.code2Et = null;
    target.code3Et = null;
    target.code4Et = null;
    target.editLayout = null;
    target.signLaterTv = null;
    target.contentLayout = null;

    // Detaching the listener stops a later click from calling cancel on a dialog whose fields are
    // now null.
    signLaterView.setOnClickListener(null);
    signLaterView = null;
  }
}
