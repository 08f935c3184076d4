/*
 * Wires GoalActivity to its layout. The constructor looks up each required view by id, stores it
 * in the activity's fields, and attaches debounced click listeners to the confirm and back views.
 * unbind reverses all of it. The two clickable views are also kept in this binding, because unbind
 * needs them to remove the listeners after the activity's fields have been cleared.
 */
package com.belrebex.pedometer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.pedometer.widget.PedometerSectionSeekBar;

/**
 * ButterKnife binding for GoalActivity: the goal figures and slider, confirm and back.
 */
public class GoalActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already released.
   */
  private GoalActivity target;

  private View viewBtnOk;
  private View viewBack;

  public GoalActivity_ViewBinding(final GoalActivity target, View source) {
    this.target = target;

    View view;
    target.tvConsume = Utils.findRequiredViewAsType(source, R.id.tv_mile, "field 'tvConsume'", TextView.class);
    target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'tvGoal'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.mSectionSeekBar = Utils.findRequiredViewAsType(source, R.id.section_seek_bar, "field 'mSectionSeekBar'", PedometerSectionSeekBar.class);
    // The description string only names the bound method in the error raised when R.id.btn_ok is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickBtnOk'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GoalActivity target = this.target;
    // A second unbind fails here instead of reaching the button fields, which are already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConsume = null;
    target.tvGoal = null;
    target.tvDistance = null;
    target.tvTime = null;
    target.mSectionSeekBar = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
