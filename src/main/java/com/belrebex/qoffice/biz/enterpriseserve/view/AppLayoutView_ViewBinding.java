/*
 * Connects AppLayoutView's title and list fields to views found in an inflated layout, and clears
 * them again on unbind.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class AppLayoutView_ViewBinding implements Unbinder {
  private AppLayoutView target;

  public AppLayoutView_ViewBinding(AppLayoutView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.appList = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'appList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppLayoutView target = this.target;
    // The target is nulled before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.appList = null;
  }
}
