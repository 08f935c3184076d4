/*
 * Connects AddOrEditInvoiceActivity's annotated fields and click handlers to the views under a
 * given root, the binding that ButterKnife.bind(this) in the activity's onCreate sets up. The
 * constructor fills each field with a required lookup, which throws with the quoted field name if
 * the view is missing or of the wrong type. It then attaches debounced listeners that call save
 * and onBack. unbind undoes this once: it nulls the fields, detaches both listeners, and throws if
 * it is called again.
 */
package com.belrebex.qoffice.biz.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hpplay.link.R;
import com.belrebex.core.widget.TipBar;

public class AddOrEditInvoiceActivity_ViewBinding implements Unbinder {
  private AddOrEditInvoiceActivity target;

  /**
   * Kept only so that unbind can detach the listener set on this view.
   */
  private View viewBtnSave;

  private View viewBack;

  public AddOrEditInvoiceActivity_ViewBinding(final AddOrEditInvoiceActivity target,
      View source) {
    this.target = target;

    View view;
    // The title id comes from com.hpplay.link.R, matching the field's annotation; the other ids
    // come from com.belrebex.sscy.R.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtTaxNum = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.et_tax_num, "field 'mEtTaxNum'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    target.mEtBankName = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.et_bank_name, "field 'mEtBankName'", EditText.class);
    target.mEtBankAccount = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.et_bank_account, "field 'mEtBankAccount'", EditText.class);
    target.mTipBar = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tb_bar, "field 'mTipBar'", TipBar.class);
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.btn_save, "method 'save'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddOrEditInvoiceActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtName = null;
    target.mEtTaxNum = null;
    target.mEtAddress = null;
    target.mEtPhoneNum = null;
    target.mEtBankName = null;
    target.mEtBankAccount = null;
    target.mTipBar = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // holds through target.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
