/*
 * Looks up the icon, name, add/remove button, divider and bottom margin views of a
 * SecondViewHolder by id and stores them in its fields, then nulls those fields on unbind. Each
 * lookup is required, so a layout missing one of these ids fails at construction instead of
 * leaving a null field. The target reference is cleared first in unbind, so a repeated unbind
 * throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.sscy.R;

public class AddWorkShortCutAdapter$SecondViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it doubles as the already-cleared flag.
   */
  private AddWorkShortCutAdapter.SecondViewHolder target;

  public AddWorkShortCutAdapter$SecondViewHolder_ViewBinding(
      AddWorkShortCutAdapter.SecondViewHolder target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.addMoveTv = Utils.findRequiredViewAsType(source, R.id.add_move_tv, "field 'addMoveTv'", TextView.class);
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
    target.marginBottomView = Utils.findRequiredView(source, R.id.margin_bottom_view, "field 'marginBottomView'");
  }

  @Override
  public void unbind() {
    AddWorkShortCutAdapter.SecondViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.nameTv = null;
    target.addMoveTv = null;
    target.dividerView = null;
    target.marginBottomView = null;
  }
}
