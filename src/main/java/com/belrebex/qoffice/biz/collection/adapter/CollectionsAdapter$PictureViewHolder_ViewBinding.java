/*
 * Binds the picture row's drawee view on top of the shared row views bound by the superclass. On
 * unbind it clears that view before the superclass clears the shared fields.
 */
package com.belrebex.qoffice.biz.collection.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.sscy.R;

public class CollectionsAdapter$PictureViewHolder_ViewBinding extends CollectionsAdapter$CommonViewHolder_ViewBinding {
  private CollectionsAdapter.PictureViewHolder target;

  public CollectionsAdapter$PictureViewHolder_ViewBinding(CollectionsAdapter.PictureViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    CollectionsAdapter.PictureViewHolder target = this.target;
    // Throws on a repeated unbind, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeView = null;

    super.unbind();
  }
}
