/*
 * Binds the header holder's container layout, edit text and switch button by id, and releases them
 * on unbind. All three lookups are required and typed, so the header layout must hold each id with
 * a matching view class. unbind nulls the target reference before clearing the fields, which makes
 * any second call throw IllegalStateException.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.sscy.R;

public class AllToolGroupAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private AllToolGroupAdapter.HeaderViewHolder target;

  public AllToolGroupAdapter$HeaderViewHolder_ViewBinding(
      AllToolGroupAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", LinearLayout.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", TextView.class);
    // The field name string is only used in the error message when the lookup fails; the id is
    // what finds the view.
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'mSwitchButton'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    AllToolGroupAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.editTv = null;
    target.mSwitchButton = null;
  }
}
