/*
 * Binds the four view fields of a NewAddedCardAdapter.ViewHolder from its item view: the delete
 * icon, title and drag icon shared with the tool holder, plus the container layout. Unbind nulls
 * all four fields. Each lookup throws during construction if its id is absent or the view has
 * another type, so every bound field is non-null from then until unbind.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class NewAddedCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewAddedCardAdapter.ViewHolder target;

  public NewAddedCardAdapter$ViewHolder_ViewBinding(NewAddedCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", FontIcon.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.dragFi = Utils.findRequiredViewAsType(source, R.id.drag_fi, "field 'dragFi'", FontIcon.class);
    // The container id comes from com.belrebex.base.R, not this module's R.
    target.mLlContainer = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewAddedCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above.
    this.target = null;

    target.deleteIv = null;
    target.titleTv = null;
    target.dragFi = null;
    target.mLlContainer = null;
  }
}
