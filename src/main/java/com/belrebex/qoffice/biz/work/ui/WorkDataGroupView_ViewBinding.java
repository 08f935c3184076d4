/*
 * Connects a WorkDataGroupView to the views inside its layout. The constructor looks up each child
 * by id under source, checks its type and stores it in the matching field of the target, and
 * unbind clears those fields again.
 */
package com.belrebex.qoffice.biz.work.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class WorkDataGroupView_ViewBinding implements Unbinder {
  private WorkDataGroupView target;

  /**
   * Each lookup fails with an error naming the quoted field if the id is absent or the view has
   * another type.
   */
  public WorkDataGroupView_ViewBinding(WorkDataGroupView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.editFi = Utils.findRequiredViewAsType(source, R.id.edit_fi, "field 'editFi'", FontIcon.class);
    target.deleteFi = Utils.findRequiredViewAsType(source, R.id.delete_fi, "field 'deleteFi'", FontIcon.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkDataGroupView target = this.target;
    // A second unbind throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.editFi = null;
    target.deleteFi = null;
    target.recyclerView = null;
    target.descTv = null;
  }
}
