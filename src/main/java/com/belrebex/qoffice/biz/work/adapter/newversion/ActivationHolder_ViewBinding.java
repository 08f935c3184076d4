/*
 * Assigns ActivationHolder's bound view fields from a row view and nulls them again on unbind,
 * keeping its own reference to the holder only until then.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.fonticon.FontIcon;

public class ActivationHolder_ViewBinding implements Unbinder {
  private ActivationHolder target;

  /**
   * Each lookup is required: a missing view, or one of another type, fails here, and the quoted
   * field name is used in that error.
   */
  public ActivationHolder_ViewBinding(ActivationHolder target, View source) {
    this.target = target;

    // tv_title resolves through the imported base R class and the rest through the sscy R class,
    // matching the holder's annotations.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mRlLoadingRoot = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.rl_loading_root, "field 'mRlLoadingRoot'", RelativeLayout.class);
    target.mRlLoadingFailedRoot = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.rl_loading_failed_root, "field 'mRlLoadingFailedRoot'", RelativeLayout.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mIvSample = Utils.findRequiredView(source, com.belrebex.sscy.R.id.iv_sample, "field 'mIvSample'");
    target.mFiOpt = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.fi_opt, "field 'mFiOpt'", FontIcon.class);
  }

  @Override
  public void unbind() {
    ActivationHolder target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mVpContent = null;
    target.mRlLoadingRoot = null;
    target.mRlLoadingFailedRoot = null;
    target.mRlRoot = null;
    target.mIvSample = null;
    target.mFiOpt = null;
  }
}
