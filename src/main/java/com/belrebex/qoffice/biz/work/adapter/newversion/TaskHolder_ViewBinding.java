/*
 * Fills TaskHolder's eight view fields from the item layout by id and nulls them on unbind.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class TaskHolder_ViewBinding implements Unbinder {
  private TaskHolder target;

  /**
   * All eight lookups are required, so a layout that lacks any of these ids, or holds a view of
   * another type, makes binding throw. Unlike the schedule layout, the task layout needs no fi_opt
   * or fi_more.
   */
  public TaskHolder_ViewBinding(TaskHolder target, View source) {
    this.target = target;

    target.mLlLookMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlLookMore'", LinearLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mRlLoadingRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_root, "field 'mRlLoadingRoot'", RelativeLayout.class);
    target.mRlLoadingFailedRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_failed_root, "field 'mRlLoadingFailedRoot'", RelativeLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.tv_empty, "field 'mEmptyView'");
    target.mTvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'mTvCreate'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSample = Utils.findRequiredView(source, R.id.iv_sample, "field 'mIvSample'");
  }

  @Override
  public void unbind() {
    TaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the check above and throws
    // instead of touching a holder that was already released.
    this.target = null;

    target.mLlLookMore = null;
    target.mLlContainer = null;
    target.mRlLoadingRoot = null;
    target.mRlLoadingFailedRoot = null;
    target.mEmptyView = null;
    target.mTvCreate = null;
    target.mTvTitle = null;
    target.mIvSample = null;
  }
}
