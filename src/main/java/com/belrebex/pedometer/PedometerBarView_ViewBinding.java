/*
 * Binds three child views of a PedometerBarView into its fields: the step count text, the bar
 * image and the weekday label. There are no click handlers, so unbind only clears those three
 * fields, and it throws if called a second time.
 */
package com.belrebex.pedometer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;


/**
 * ButterKnife binding for PedometerBarView: the count, the bar and the day label.
 */
public class PedometerBarView_ViewBinding implements Unbinder {
  private PedometerBarView target;


  public PedometerBarView_ViewBinding(final PedometerBarView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source, so a layout lacking any of the three
    // views fails when the binding is made, not later.
    target.mTvStepCount = Utils.findRequiredViewAsType(source, R.id.tv_step_count, "field 'mTvStepCount'", TextView.class);
    target.mImgPedometerBar = Utils.findRequiredViewAsType(source, R.id.img_pedometer_bar, "field 'mImgPedometerBar'", ImageView.class);
    target.mTvWeekName = Utils.findRequiredViewAsType(source, R.id.tv_week_name, "field 'mTvWeekName'", TextView.class);
  }

  @Override
  public void unbind() {
    PedometerBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStepCount = null;
    target.mImgPedometerBar = null;
    target.mTvWeekName = null;
  }
}
