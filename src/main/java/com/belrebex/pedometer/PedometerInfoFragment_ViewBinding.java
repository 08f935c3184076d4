/*
 * Binds PedometerInfoFragment's profile and totals views into its fields. Clicks on back and on
 * the goal, gender, height and weight rows all go to one handler, onClick(View), with the clicked
 * view as the argument, so only that view separates the five clicks. Each clickable view is kept
 * in its own field here so that unbind can detach its listener. unbind also nulls the eleven bound
 * fields and refuses a second call.
 */
package com.belrebex.pedometer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;

/**
 * ButterKnife binding for PedometerInfoFragment: profile and totals, and the clicks that open the editors.
 */
public class PedometerInfoFragment_ViewBinding implements Unbinder {
  private PedometerInfoFragment target;

  /**
   * One field per clickable view. They belong to this binding only, not to the fragment, and exist
   * only so unbind can reach the views again.
   */
  private View viewBack;
  private View viewLlGoal;
  private View viewLlGender;
  private View viewLlHeight;
  private View viewLlWeight;

  public PedometerInfoFragment_ViewBinding(final PedometerInfoFragment target, View source) {
    this.target = target;

    // A scratch variable that is reused for each clickable view: the view is looked up into it,
    // saved to its field, then given a listener.
    View view;
    // The avatar is bound as AvatarImageView, so the view at R.id.iv_sender_avatar must be of that
    // type or the type check throws.
    target.mIvSenderAvatar = Utils.findRequiredViewAsType(source, R.id.iv_sender_avatar, "field 'mIvSenderAvatar'", AvatarImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mTxtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'mTxtGender'", TextView.class);
    target.mTxtHeight = Utils.findRequiredViewAsType(source, R.id.txt_height, "field 'mTxtHeight'", TextView.class);
    target.mTxtWeight = Utils.findRequiredViewAsType(source, R.id.txt_weight, "field 'mTxtWeight'", TextView.class);
    target.mTxtGoal = Utils.findRequiredViewAsType(source, R.id.txt_goal, "field 'mTxtGoal'", TextView.class);
    target.mTxtTotalCalorie = Utils.findRequiredViewAsType(source, R.id.txt_total_calorie, "field 'mTxtTotalCalorie'", TextView.class);
    target.mTxtTotalKilometer = Utils.findRequiredViewAsType(source, R.id.txt_total_kilometer, "field 'mTxtTotalKilometer'", TextView.class);
    target.mTxtTotalDay = Utils.findRequiredViewAsType(source, R.id.txt_total_day, "field 'mTxtTotalDay'", TextView.class);
    target.mTxtKilUnit = Utils.findRequiredViewAsType(source, R.id.txt_kil_unit, "field 'mTxtKilUnit'", TextView.class);
    target.mTxtCalUnit = Utils.findRequiredViewAsType(source, R.id.txt_cal_unit, "field 'mTxtCalUnit'", TextView.class);
    // Each anonymous listener captures the final target parameter, not this.target. It would keep
    // calling the fragment even after unbind nulls this.target, so removing the listener in unbind
    // is what actually stops these calls.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and it is the only thing that separates this click from the
        // other four once they reach onClick.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goal, "method 'onClick'");
    viewLlGoal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gender, "method 'onClick'");
    viewLlGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_height, "method 'onClick'");
    viewLlHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight, "method 'onClick'");
    viewLlWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PedometerInfoFragment target = this.target;
    // Throwing on a second call keeps the setOnClickListener calls below from running on view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSenderAvatar = null;
    target.mTxtName = null;
    target.mTxtGender = null;
    target.mTxtHeight = null;
    target.mTxtWeight = null;
    target.mTxtGoal = null;
    target.mTxtTotalCalorie = null;
    target.mTxtTotalKilometer = null;
    target.mTxtTotalDay = null;
    target.mTxtKilUnit = null;
    target.mTxtCalUnit = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLlGoal.setOnClickListener(null);
    viewLlGoal = null;
    viewLlGender.setOnClickListener(null);
    viewLlGender = null;
    viewLlHeight.setOnClickListener(null);
    viewLlHeight = null;
    viewLlWeight.setOnClickListener(null);
    viewLlWeight = null;
  }
}
