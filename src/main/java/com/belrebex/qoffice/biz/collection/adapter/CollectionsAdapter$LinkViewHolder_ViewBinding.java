/*
 * Binds the link row's preview image and title after the superclass binds the shared row views.
 * unbind clears these two, then defers to the superclass, which clears the rest.
 */
package com.belrebex.qoffice.biz.collection.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.sscy.R;

public class CollectionsAdapter$LinkViewHolder_ViewBinding extends CollectionsAdapter$CommonViewHolder_ViewBinding {
  private CollectionsAdapter.LinkViewHolder target;

  public CollectionsAdapter$LinkViewHolder_ViewBinding(CollectionsAdapter.LinkViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.picView = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'picView'", SimpleDraweeView.class);
    target.linkTitleTv = Utils.findRequiredViewAsType(source, R.id.link_title_tv, "field 'linkTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionsAdapter.LinkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This level keeps its own target reference, separate from the superclass's, so each level
    // checks for a repeated unbind on its own.
    this.target = null;

    target.picView = null;
    target.linkTitleTv = null;

    super.unbind();
  }
}
