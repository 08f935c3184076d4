/*
 * Finds the banner item's image and close views in an inflated layout and stores them on a
 * BannerLoopPagerAdapter.ViewHolder, then clears those fields again on unbind.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;

public class BannerLoopPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BannerLoopPagerAdapter.ViewHolder target;

  public BannerLoopPagerAdapter$ViewHolder_ViewBinding(BannerLoopPagerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.close = Utils.findRequiredView(source, com.belrebex.sscy.R.id.close, "field 'close'");
  }

  @Override public void unbind() {
    BannerLoopPagerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the line below nulls the target after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.close = null;
  }
}
