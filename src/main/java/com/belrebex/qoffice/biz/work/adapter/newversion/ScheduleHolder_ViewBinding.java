/*
 * Connects ScheduleHolder's annotated view fields to the views inside its item layout and clears
 * them again on unbind. The constructor fills each field from the source view by id and unbind
 * nulls them, so the holder's views are only usable between the two calls.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class ScheduleHolder_ViewBinding implements Unbinder {
  private ScheduleHolder target;

  /**
   * Each lookup is required: ButterKnife's Utils throws if an id is missing from the layout or the
   * view has the wrong type, so the item layout must contain all ten ids. mEmptyView and mIvSample
   * use the untyped lookup because their fields are plain View.
   */
  public ScheduleHolder_ViewBinding(ScheduleHolder target, View source) {
    this.target = target;

    target.mLlLookMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlLookMore'", LinearLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mRlLoadingRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_root, "field 'mRlLoadingRoot'", RelativeLayout.class);
    target.mRlLoadingFailedRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_failed_root, "field 'mRlLoadingFailedRoot'", RelativeLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.tv_empty, "field 'mEmptyView'");
    target.mTvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'mTvCreate'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSample = Utils.findRequiredView(source, R.id.iv_sample, "field 'mIvSample'");
    target.mFiOpt = Utils.findRequiredViewAsType(source, R.id.fi_opt, "field 'mFiOpt'", FontIcon.class);
    target.mFiMore = Utils.findRequiredViewAsType(source, R.id.fi_more, "field 'mFiMore'", FontIcon.class);
  }

  @Override
  public void unbind() {
    ScheduleHolder target = this.target;
    // A second unbind fails fast instead of running twice, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlLookMore = null;
    target.mLlContainer = null;
    target.mRlLoadingRoot = null;
    target.mRlLoadingFailedRoot = null;
    target.mEmptyView = null;
    target.mTvCreate = null;
    target.mTvTitle = null;
    target.mIvSample = null;
    target.mFiOpt = null;
    target.mFiMore = null;
  }
}
