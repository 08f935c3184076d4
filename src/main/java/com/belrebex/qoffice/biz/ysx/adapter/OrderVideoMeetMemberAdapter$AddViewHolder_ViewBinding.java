/*
 * Copies the add tile's icon and label views out of an inflated item into the holder's fields. On
 * unbind it drops the holder reference first and then the fields, so a second unbind throws.
 */
package com.belrebex.qoffice.biz.ysx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class OrderVideoMeetMemberAdapter$AddViewHolder_ViewBinding implements Unbinder {
  private OrderVideoMeetMemberAdapter.AddViewHolder target;

  public OrderVideoMeetMemberAdapter$AddViewHolder_ViewBinding(
      OrderVideoMeetMemberAdapter.AddViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at once, naming the field, if the id is missing from the item or belongs
    // to another view type.
    target.optionFi = Utils.findRequiredViewAsType(source, R.id.option_fi, "field 'optionFi'", FontIcon.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderVideoMeetMemberAdapter.AddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionFi = null;
    target.nameTv = null;
  }
}
