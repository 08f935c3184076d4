/*
 * Binds the record RecyclerView of TrailMyReceivedActivity by id for ButterKnife and clears it
 * again on unbind.
 */
package com.belrebex.qoffice.biz.trail.presenter.myreceived;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class TrailMyReceivedActivity_ViewBinding implements Unbinder {
  private TrailMyReceivedActivity target;

  public TrailMyReceivedActivity_ViewBinding(TrailMyReceivedActivity target, View source) {
    this.target = target;

    // Throws if the layout has no rv_record or it is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrailMyReceivedActivity target = this.target;
    // A second unbind call throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
