/*
 * Finds the activity's required views, stores them in its fields, and attaches debounced click
 * listeners that call next, clickService and clickPerson. The views that get listeners are kept
 * here so that unbind can detach them. unbind clears the fields and listeners and can run only
 * once.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.component.widget.textview.PhoneEditText;

public class InputPhoneActivity_ViewBinding implements Unbinder {
  private InputPhoneActivity target;

  private View viewNextStep;

  private View viewServiceAgreement;

  private View viewPersonalAgreement;

  public InputPhoneActivity_ViewBinding(final InputPhoneActivity target, View source) {
    this.target = target;

    View view;
    // next_step resolves from com.belrebex.base.R and the other ids from com.belrebex.sscy.R,
    // matching the ids the activity declares. A missing view fails here.
    view = Utils.findRequiredView(source, R.id.next_step, "field 'mNextView' and method 'next'");
    // Holds the same view as both the activity field and the local reference that unbind uses.
    target.mNextView = view;
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.mPhoneView = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.register_phone, "field 'mPhoneView'", PhoneEditText.class);
    target.mClearView = Utils.findRequiredView(source, com.belrebex.sscy.R.id.clear_phone_number, "field 'mClearView'");
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.service_agreement, "method 'clickService'");
    viewServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickService();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.personal_agreement, "method 'clickPerson'");
    viewPersonalAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPerson();
      }
    });
  }

  @Override
  public void unbind() {
    InputPhoneActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextView = null;
    target.mPhoneView = null;
    target.mClearView = null;

    // Removes the listeners so the views stop referring to the activity through them.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewServiceAgreement.setOnClickListener(null);
    viewServiceAgreement = null;
    viewPersonalAgreement.setOnClickListener(null);
    viewPersonalAgreement = null;
  }
}
