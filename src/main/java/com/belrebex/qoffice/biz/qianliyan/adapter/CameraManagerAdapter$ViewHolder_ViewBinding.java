/*
 * Fills the holder's itemView field from the view with id item_view and clears it on unbind. This
 * is the field declared in CameraManagerAdapter.ViewHolder, which hides the superclass field of
 * the same name. A second unbind throws.
 */
package com.belrebex.qoffice.biz.qianliyan.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.sscy.R;

public class CameraManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CameraManagerAdapter.ViewHolder target;

  public CameraManagerAdapter$ViewHolder_ViewBinding(CameraManagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", CommonItemView.class);
  }

  @Override
  public void unbind() {
    CameraManagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
  }
}
