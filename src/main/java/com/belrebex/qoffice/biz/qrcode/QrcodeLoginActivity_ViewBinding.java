/*
 * Butter Knife binding for QrcodeLoginActivity. It wires the confirm and cancel buttons to
 * confrimLogin and cancelLogin through debouncing click listeners, and assigns no fields on the
 * target. unbind removes both listeners and throws if called a second time.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class QrcodeLoginActivity_ViewBinding implements Unbinder {
  private QrcodeLoginActivity target;

  private View confirmView;

  private View cancelView;

  public QrcodeLoginActivity_ViewBinding(final QrcodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // The ids come from the sscy module's R, the same class the activity's @OnClick annotations
    // use.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'confrimLogin'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confrimLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'cancelLogin'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelLogin();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
