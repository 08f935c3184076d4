/*
 * Attaches the count views and the save click handler to a LuckyPacketFragment, after the base
 * binding has set the shared fields, and detaches them again on unbind.
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class LuckyPacketFragment_ViewBinding extends PacketBaseFragment_ViewBinding {
  private LuckyPacketFragment target;

  private View saveView;

  public LuckyPacketFragment_ViewBinding(final LuckyPacketFragment target, View source) {
    // The base constructor runs first, so the shared fields such as mSureView are set before the
    // count views.
    super(target, source);

    this.target = target;

    target.mCountView = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountView'", EditText.class);
    target.mTotalCountView = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'mTotalCountView'", TextView.class);
    target.mGeView = Utils.findRequiredViewAsType(source, R.id.ge, "field 'mGeView'", TextView.class);
    target.mGourpCountView = Utils.findRequiredViewAsType(source, R.id.group_count, "field 'mGourpCountView'", TextView.class);
    View view;
    // This is the same view id as the base mSureView. Clicks go through a debouncing listener into
    // save.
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
    LuckyPacketFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountView = null;
    target.mTotalCountView = null;
    target.mGeView = null;
    target.mGourpCountView = null;

    saveView.setOnClickListener(null);
    saveView = null;

    // The base fields are cleared last, after the click listener is removed.
    super.unbind();
  }
}
