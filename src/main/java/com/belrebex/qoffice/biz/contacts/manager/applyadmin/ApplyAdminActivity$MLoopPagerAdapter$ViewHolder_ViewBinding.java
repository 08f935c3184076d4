/*
 * Binds the two views of one banner item to its holder and clears them again on unbind. Unbind may
 * run only once: a second call finds the target already null and throws, so the constructor must
 * run first.
 */
package com.belrebex.qoffice.biz.contacts.manager.applyadmin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;

public class ApplyAdminActivity$MLoopPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplyAdminActivity.MLoopPagerAdapter.ViewHolder target;

  public ApplyAdminActivity$MLoopPagerAdapter$ViewHolder_ViewBinding(
      ApplyAdminActivity.MLoopPagerAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup throws at bind time if the item layout lacks this id.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.close = Utils.findRequiredView(source, com.belrebex.sscy.R.id.close, "field 'close'");
  }

  @Override
  public void unbind() {
    ApplyAdminActivity.MLoopPagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.close = null;
  }
}
