/*
 * Binds the wage list row views into a WageListAdapter.ViewHolder. The constructor finds each view
 * by id in the inflated row and stores it on the holder, and unbind later clears those fields.
 * Butter Knife's required lookups throw if an id is missing or a view has another type, so the row
 * layout must contain all six ids.
 */
package com.belrebex.qoffice.biz.wage.wagelist.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class WageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WageListAdapter.ViewHolder target;

  public WageListAdapter$ViewHolder_ViewBinding(WageListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
  }

  @Override
  public void unbind() {
    WageListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.typeTv = null;
    target.time = null;
    target.tvLock = null;
    target.item = null;
    target.lineView = null;
  }
}
