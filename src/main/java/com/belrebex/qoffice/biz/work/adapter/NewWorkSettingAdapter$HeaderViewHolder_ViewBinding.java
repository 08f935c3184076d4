/*
 * Binds the header row's three views onto a HeaderViewHolder and can release them again. The
 * constructor looks up each view by id in the given root and stores it on the holder, and unbind
 * drops the holder and clears those same fields.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class NewWorkSettingAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private NewWorkSettingAdapter.HeaderViewHolder target;

  public NewWorkSettingAdapter$HeaderViewHolder_ViewBinding(NewWorkSettingAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different class, and the
    // error names the field.
    target.addedCardTv = Utils.findRequiredViewAsType(source, R.id.added_card_tv, "field 'addedCardTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.notAddTv = Utils.findRequiredViewAsType(source, R.id.not_add_tv, "field 'notAddTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewWorkSettingAdapter.HeaderViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addedCardTv = null;
    target.recyclerView = null;
    target.notAddTv = null;
  }
}
