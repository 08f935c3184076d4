/*
 * ButterKnife binding for ActCreateNewVote. The constructor looks up the limit layout and the two
 * limit TextViews and routes the TextViews' clicks to lowerLimitClick and upperLimitClick. unbind
 * clears those fields and listeners once, and throws if it is called again.
 */
package com.belrebex.qoffice.biz.vote;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

/**
 * ButterKnife binding for ActCreateNewVote: required views are looked up by id and clicks go through a
 * DebouncingOnClickListener.
 */
public class ActCreateNewVote_ViewBinding implements Unbinder {
  private ActCreateNewVote target;

  /**
   * The bound views are also kept here so unbind can remove their click listeners after clearing
   * the target's fields.
   */
  private View upperLimitTvView;

  private View lowerLimitTvView;

  public ActCreateNewVote_ViewBinding(final ActCreateNewVote target, View source) {
    this.target = target;

    View view;
    target.limitLayout = Utils.findRequiredViewAsType(source, R.id.limit_layout, "field 'limitLayout'", LinearLayout.class);
    // The description text goes into the error raised when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.lower_limit_tv, "field 'lowerLimitTv' and method 'lowerLimitClick'");
    target.lowerLimitTv = Utils.castView(view, R.id.lower_limit_tv, "field 'lowerLimitTv'", TextView.class);
    lowerLimitTvView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick reaches the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lowerLimitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upper_limit_tv, "field 'upperLimitTv' and method 'upperLimitClick'");
    target.upperLimitTv = Utils.castView(view, R.id.upper_limit_tv, "field 'upperLimitTv'", TextView.class);
    upperLimitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upperLimitClick();
      }
    });
  }

  @Override
  public void unbind() {
    ActCreateNewVote target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.limitLayout = null;
    target.lowerLimitTv = null;
    target.upperLimitTv = null;

    upperLimitTvView.setOnClickListener(null);
    upperLimitTvView = null;
    lowerLimitTvView.setOnClickListener(null);
    lowerLimitTvView = null;
  }
}
