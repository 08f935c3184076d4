/*
 * Binds a PedometerHistogramView's bar container, goal line and goal label into its fields. unbind
 * clears the three fields and may run only once; a second call throws.
 */
package com.belrebex.pedometer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;


/**
 * ButterKnife binding for PedometerHistogramView: the bar row, the goal line and its label.
 */
public class PedometerHistogramView_ViewBinding implements Unbinder {
  private PedometerHistogramView target;


  public PedometerHistogramView_ViewBinding(final PedometerHistogramView target, View source) {
    this.target = target;

    target.mHistogramLayout = Utils.findRequiredViewAsType(source, R.id.ll_histogram, "field 'mHistogramLayout'", LinearLayout.class);
    // The goal line is bound as a plain View, so any view type placed at R.id.target_line passes
    // the type check.
    target.mTargetLine = Utils.findRequiredViewAsType(source, R.id.target_line, "field 'mTargetLine'", View.class);
    target.mTvTargetStep = Utils.findRequiredViewAsType(source, R.id.tv_target_step, "field 'mTvTargetStep'", TextView.class);
  }

  @Override
  public void unbind() {
    PedometerHistogramView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistogramLayout = null;
    target.mTargetLine = null;
    target.mTvTargetStep = null;
  }
}
