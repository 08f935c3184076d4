/*
 * Binds AddressPacketFragment's own views and its two click handlers after the superclass has
 * bound the shared views. unbind clears them in the opposite order and finishes with super.unbind.
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class AddressPacketFragment_ViewBinding extends PacketBaseFragment_ViewBinding {
  private AddressPacketFragment target;

  /**
   * Kept so unbind can detach the click listeners, since no target field references these two
   * views.
   */
  private View addressLayoutView;

  private View saveView;

  public AddressPacketFragment_ViewBinding(final AddressPacketFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountView'", EditText.class);
    target.mTotalCountView = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'mTotalCountView'", TextView.class);
    target.mGeView = Utils.findRequiredViewAsType(source, R.id.ge, "field 'mGeView'", TextView.class);
    target.mGourpCountView = Utils.findRequiredViewAsType(source, R.id.group_count, "field 'mGourpCountView'", TextView.class);
    // address and save come from com.belrebex.base.R, and the other ids from com.belrebex.sscy.R, as
    // in the annotations.
    target.mAddressView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.address, "field 'mAddressView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'selectAddress'");
    addressLayoutView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // doesn't run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAddress();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    AddressPacketFragment target = this.target;
    // Calling unbind twice throws rather than touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountView = null;
    target.mTotalCountView = null;
    target.mGeView = null;
    target.mGourpCountView = null;
    target.mAddressView = null;

    // Listeners are removed so the views no longer reference the fragment after unbinding.
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    // Base fields are cleared last, after this class's own.
    super.unbind();
  }
}
