/*
 * Fills CameraManagerActivity's two view fields from a source view by resource id, and clears them
 * on unbind. A missing view or one of the wrong type makes the lookup fail with the quoted field
 * name.
 */
package com.belrebex.qoffice.biz.qianliyan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class CameraManagerActivity_ViewBinding implements Unbinder {
  private CameraManagerActivity target;

  public CameraManagerActivity_ViewBinding(CameraManagerActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CameraManagerActivity target = this.target;
    // Nulls target before clearing the fields, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.recyclerView = null;
  }
}
