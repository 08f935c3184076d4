/*
 * Wires a ToolViewHolder's three view fields to views looked up by id in its item view, and clears
 * them again on unbind. The constructor binds the fields, and unbind may run only once per
 * binding.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class NewAddedCardAdapter$ToolViewHolder_ViewBinding implements Unbinder {
  private NewAddedCardAdapter.ToolViewHolder target;

  public NewAddedCardAdapter$ToolViewHolder_ViewBinding(NewAddedCardAdapter.ToolViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at construction if the id is absent or the view has another
    // type, so the fields are non-null until unbind.
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", FontIcon.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.dragFi = Utils.findRequiredViewAsType(source, R.id.drag_fi, "field 'dragFi'", FontIcon.class);
  }

  @Override
  public void unbind() {
    NewAddedCardAdapter.ToolViewHolder target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteIv = null;
    target.titleTv = null;
    target.dragFi = null;
  }
}
