/*
 * Binds the location row's map image, title and address views after the superclass has bound the
 * shared row views. unbind nulls these three, then calls the superclass unbind to clear the shared
 * ones, so afterwards the holder keeps no view references.
 */
package com.belrebex.qoffice.biz.collection.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.sscy.R;

public class CollectionsAdapter$PositionViewHolder_ViewBinding extends CollectionsAdapter$CommonViewHolder_ViewBinding {
  private CollectionsAdapter.PositionViewHolder target;

  public CollectionsAdapter$PositionViewHolder_ViewBinding(
      CollectionsAdapter.PositionViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // The link row binds the same pic_view id. The lookup is scoped to this row's source view, so
    // the two bindings don't reach each other's views.
    target.picView = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'picView'", SimpleDraweeView.class);
    target.positionTitleTv = Utils.findRequiredViewAsType(source, R.id.position_title_tv, "field 'positionTitleTv'", TextView.class);
    target.cityPositionTv = Utils.findRequiredViewAsType(source, R.id.city_position_tv, "field 'cityPositionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionsAdapter.PositionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picView = null;
    target.positionTitleTv = null;
    target.cityPositionTv = null;

    super.unbind();
  }
}
