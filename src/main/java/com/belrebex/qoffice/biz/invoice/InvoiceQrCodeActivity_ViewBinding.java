/*
 * Binds InvoiceQrCodeActivity's mIvCode to the iv_code view under a given root and clears it on
 * unbind, which throws if it is called a second time.
 */
package com.belrebex.qoffice.biz.invoice;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class InvoiceQrCodeActivity_ViewBinding implements Unbinder {
  private InvoiceQrCodeActivity target;

  public InvoiceQrCodeActivity_ViewBinding(InvoiceQrCodeActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if iv_code is missing or is not an ImageView.
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    InvoiceQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCode = null;
  }
}
