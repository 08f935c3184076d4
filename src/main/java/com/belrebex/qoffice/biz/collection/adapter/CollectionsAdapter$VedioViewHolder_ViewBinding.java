/*
 * Binds the video row's thumbnail, mask overlay, size label and duration label on top of the
 * shared row views. unbind nulls all four, then lets the superclass clear the shared ones.
 */
package com.belrebex.qoffice.biz.collection.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.sscy.R;

public class CollectionsAdapter$VedioViewHolder_ViewBinding extends CollectionsAdapter$CommonViewHolder_ViewBinding {
  private CollectionsAdapter.VedioViewHolder target;

  public CollectionsAdapter$VedioViewHolder_ViewBinding(CollectionsAdapter.VedioViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // The view is looked up under vedio_image but stored in the simpleDraweeView field.
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.vedio_image, "field 'simpleDraweeView'", SimpleDraweeView.class);
    // The mask is bound as a plain View, so unlike the other fields no type check is made.
    target.mask = Utils.findRequiredView(source, R.id.vedio_image_mask, "field 'mask'");
    target.sizeView = Utils.findRequiredViewAsType(source, R.id.vedio_size, "field 'sizeView'", TextView.class);
    target.durationView = Utils.findRequiredViewAsType(source, R.id.vedio_duration, "field 'durationView'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionsAdapter.VedioViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeView = null;
    target.mask = null;
    target.sizeView = null;
    target.durationView = null;

    super.unbind();
  }
}
