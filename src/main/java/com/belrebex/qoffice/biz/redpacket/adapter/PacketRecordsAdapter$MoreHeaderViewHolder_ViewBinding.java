/*
 * Binds the nine views of MoreHeaderViewHolder: three cells, each with a number TextView, a title
 * TextView and a LinearLayout that wraps them. The constructor looks up every view by id under the
 * inflated item view and writes it into the holder's fields. unbind() releases those references.
 * The holder's constructor calls ButterKnife.bind, which creates this binding, so the fields are
 * set before the holder is first bound.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class PacketRecordsAdapter$MoreHeaderViewHolder_ViewBinding implements Unbinder {
  private PacketRecordsAdapter.MoreHeaderViewHolder target;

  /**
   * Each lookup uses ButterKnife's required-view helper, which throws if the id is absent from
   * source or the view is not of the given class. The quoted field name is used only in that error
   * message.
   */
  public PacketRecordsAdapter$MoreHeaderViewHolder_ViewBinding(
      PacketRecordsAdapter.MoreHeaderViewHolder target, View source) {
    this.target = target;

    target.num1Tv = Utils.findRequiredViewAsType(source, R.id.num1_tv, "field 'num1Tv'", TextView.class);
    target.title1Tv = Utils.findRequiredViewAsType(source, R.id.title1_tv, "field 'title1Tv'", TextView.class);
    target.num1Layout = Utils.findRequiredViewAsType(source, R.id.num1_layout, "field 'num1Layout'", LinearLayout.class);
    target.num2Tv = Utils.findRequiredViewAsType(source, R.id.num2_tv, "field 'num2Tv'", TextView.class);
    target.title2Tv = Utils.findRequiredViewAsType(source, R.id.title2_tv, "field 'title2Tv'", TextView.class);
    target.num2Layout = Utils.findRequiredViewAsType(source, R.id.num2_layout, "field 'num2Layout'", LinearLayout.class);
    target.num3Tv = Utils.findRequiredViewAsType(source, R.id.num3_tv, "field 'num3Tv'", TextView.class);
    target.title3Tv = Utils.findRequiredViewAsType(source, R.id.title3_tv, "field 'title3Tv'", TextView.class);
    target.num3Layout = Utils.findRequiredViewAsType(source, R.id.num3_layout, "field 'num3Layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PacketRecordsAdapter.MoreHeaderViewHolder target = this.target;
    // Clearing this.target before the fields makes a second unbind() call fail here rather than
    // silently redo the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.num1Tv = null;
    target.title1Tv = null;
    target.num1Layout = null;
    target.num2Tv = null;
    target.title2Tv = null;
    target.num2Layout = null;
    target.num3Tv = null;
    target.title3Tv = null;
    target.num3Layout = null;
  }
}
