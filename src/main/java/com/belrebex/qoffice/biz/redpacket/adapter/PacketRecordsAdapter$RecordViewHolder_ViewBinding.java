/*
 * Binds a record row's four TextViews and its divider view from the inflated row to the
 * RecordViewHolder fields, and clears them again on unbind. The constructor runs during the
 * holder's own construction, before its click listener is attached.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class PacketRecordsAdapter$RecordViewHolder_ViewBinding implements Unbinder {
  private PacketRecordsAdapter.RecordViewHolder target;

  public PacketRecordsAdapter$RecordViewHolder_ViewBinding(
      PacketRecordsAdapter.RecordViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The time view's id comes from the base module's R class, not the app R, so that module's
    // layouts must supply it.
    target.timeTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.time_tv, "field 'timeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    // The divider is bound as a plain View, so no cast check is made for it.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    PacketRecordsAdapter.RecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
    target.moneyTv = null;
    target.descTv = null;
    target.bottomLine = null;
  }
}
