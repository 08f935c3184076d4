/*
 * Binds the single ToolGroupView of a group row by its id, failing at construction if the layout
 * lacks it or holds another type, and nulls it on unbind; a second unbind throws because target is
 * cleared first.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.qoffice.biz.work.ui.ToolGroupView;
import com.belrebex.sscy.R;

public class AllToolGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllToolGroupAdapter.ViewHolder target;

  public AllToolGroupAdapter$ViewHolder_ViewBinding(AllToolGroupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.toolGroupView = Utils.findRequiredViewAsType(source, R.id.tool_group_view, "field 'toolGroupView'", ToolGroupView.class);
  }

  @Override
  public void unbind() {
    AllToolGroupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolGroupView = null;
  }
}
