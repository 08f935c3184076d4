/*
 * Looks up HardWareHolder's five views by id and assigns them to its fields. tv_title uses base R
 * and the other four use sscy R, matching the holder's annotations. findRequiredViewAsType throws
 * when a view is missing or has another type. unbind nulls all five fields and releases the
 * target.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.core.widget.fonticon.FontIcon;

public class HardWareHolder_ViewBinding implements Unbinder {
  private HardWareHolder target;

  public HardWareHolder_ViewBinding(HardWareHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvNew = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.iv_new, "field 'mIvNew'", ImageView.class);
    target.mFiOpt = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.fi_opt, "field 'mFiOpt'", FontIcon.class);
    target.mSdvImg = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.sdv_img, "field 'mSdvImg'", SimpleDraweeView.class);
    target.mTvLearnMore = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_learn_more, "field 'mTvLearnMore'", TextView.class);
  }

  @Override
  public void unbind() {
    HardWareHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvNew = null;
    target.mFiOpt = null;
    target.mSdvImg = null;
    target.mTvLearnMore = null;
  }
}
