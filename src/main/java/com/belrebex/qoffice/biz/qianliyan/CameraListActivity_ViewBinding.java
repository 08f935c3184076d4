/*
 * Fills CameraListActivity's three view fields from a source view by resource id, and nulls them
 * on unbind. findRequiredViewAsType fails when a view is missing or has another type, and the
 * string argument names the field in that error.
 */
package com.belrebex.qoffice.biz.qianliyan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class CameraListActivity_ViewBinding implements Unbinder {
  private CameraListActivity target;

  public CameraListActivity_ViewBinding(CameraListActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CameraListActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rightTv = null;
    target.recyclerView = null;
  }
}
