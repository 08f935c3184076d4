/*
 * Looks up DataAreaHolder's rl_root and vp_content views by id and stores them in its fields;
 * findRequiredViewAsType throws when a view is missing or has another type. unbind nulls both
 * fields and drops the target, and a second unbind throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class DataAreaHolder_ViewBinding implements Unbinder {
  private DataAreaHolder target;

  public DataAreaHolder_ViewBinding(DataAreaHolder target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRoot'", RelativeLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DataAreaHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mVpContent = null;
  }
}
