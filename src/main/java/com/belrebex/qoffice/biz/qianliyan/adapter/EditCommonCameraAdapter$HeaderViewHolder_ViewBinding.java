/*
 * Looks up three views by id in the source view: the holder's added-cameras title, its nested
 * RecyclerView and its not-added title. All three are nulled on unbind. The holder's constructor
 * needs them bound first, since it attaches an adapter to recyclerView right after binding. A
 * second unbind throws.
 */
package com.belrebex.qoffice.biz.qianliyan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class EditCommonCameraAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private EditCommonCameraAdapter.HeaderViewHolder target;

  public EditCommonCameraAdapter$HeaderViewHolder_ViewBinding(
      EditCommonCameraAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.addedCardTv = Utils.findRequiredViewAsType(source, R.id.added_card_tv, "field 'addedCardTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.notAddTv = Utils.findRequiredViewAsType(source, R.id.not_add_tv, "field 'notAddTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EditCommonCameraAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addedCardTv = null;
    target.recyclerView = null;
    target.notAddTv = null;
  }
}
