/*
 * Looks up the four CodeBaseActivity views by id in the given root, failing if any is missing or
 * of the wrong type; unbind sets them back to null.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class CodeBaseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a second unbind call throws.
   */
  private CodeBaseActivity target;

  public CodeBaseActivity_ViewBinding(CodeBaseActivity target, View source) {
    this.target = target;

    // The description string is used in the error message when the view is missing.
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.register_checkcode, "field 'mCodeView'", EditText.class);
    target.mCanNotGetText = Utils.findRequiredViewAsType(source, R.id.can_not_get_text, "field 'mCanNotGetText'", TextView.class);
    target.mCodeMessage = Utils.findRequiredViewAsType(source, R.id.code_message, "field 'mCodeMessage'", TextView.class);
    target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumberView'", TextView.class);
  }

  @Override
  public void unbind() {
    CodeBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeView = null;
    target.mCanNotGetText = null;
    target.mCodeMessage = null;
    target.mPhoneNumberView = null;
  }
}
