/*
 * Connects TabSettingActivity to its layout: the constructor stores the recycler view found by id
 * in the activity, and unbind clears it.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class TabSettingActivity_ViewBinding implements Unbinder {
  private TabSettingActivity target;

  public TabSettingActivity_ViewBinding(TabSettingActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TabSettingActivity target = this.target;
    // A second unbind fails here, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
