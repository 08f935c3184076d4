/*
 * Binds the three views of a NewAddedCameraAdapter.ViewHolder from its item view by resource id
 * and clears them again on unbind; findRequiredViewAsType fails when a view is missing or has the
 * wrong type.
 */
package com.belrebex.qoffice.biz.qianliyan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class NewAddedCameraAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewAddedCameraAdapter.ViewHolder target;

  public NewAddedCameraAdapter$ViewHolder_ViewBinding(NewAddedCameraAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", FontIcon.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.dragFi = Utils.findRequiredViewAsType(source, R.id.drag_fi, "field 'dragFi'", FontIcon.class);
  }

  @Override
  public void unbind() {
    NewAddedCameraAdapter.ViewHolder target = this.target;
    // The target is nulled below, so a second unbind call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteIv = null;
    target.titleTv = null;
    target.dragFi = null;
  }
}
