/*
 * Binds SportFragment's step ring, scrolling count, histogram, goal and hint views into its
 * fields, and attaches debounced listeners. Back and the hint both go to onClick(View), while
 * settings, pause and help each call their own method. The hint is the one view that is both a
 * field and a click target, so it is looked up once and then cast. unbind nulls the eleven fields,
 * removes the five listeners and throws on a second call.
 */
package com.belrebex.pedometer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.pedometer.widget.PedometerProgress;
import com.belrebex.pedometer.widget.PedometerScrollTxt;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ButterKnife binding for SportFragment: the step ring, counts, histogram and rank hint, and the clicks on back, hint, settings, pause and help.
 */
public class SportFragment_ViewBinding implements Unbinder {
  private SportFragment target;

  private View viewBack;
  private View viewTvHint;
  private View viewStepSetting;
  private View viewPause;
  private View viewHelp;

  public SportFragment_ViewBinding(final SportFragment target, View source) {
    this.target = target;

    View view;
    // Only the histogram view itself is bound here; its inner views are handled by their own
    // binding class.
    target.histogramView = Utils.findRequiredViewAsType(source, R.id.histogram_view, "field 'histogramView'", PedometerHistogramView.class);
    target.txtResult = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'txtResult'", TextView.class);
    target.pedometerProgress = Utils.findRequiredViewAsType(source, R.id.pedometer_progress, "field 'pedometerProgress'", PedometerProgress.class);
    target.mStepCount = Utils.findRequiredViewAsType(source, R.id.step_count, "field 'mStepCount'", PedometerScrollTxt.class);
    target.mSdvRedPackage = Utils.findRequiredViewAsType(source, R.id.sdv_red_package, "field 'mSdvRedPackage'", SimpleDraweeView.class);
    target.mTvGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'mTvGoal'", TextView.class);
    // The description names both the field and the method, so a missing R.id.tv_hint is reported
    // for both.
    view = Utils.findRequiredView(source, R.id.tv_hint, "field 'tvHint' and method 'onClick'");
    // castView checks that the view already found is a TextView, instead of looking it up a second
    // time.
    target.tvHint = Utils.castView(view, R.id.tv_hint, "field 'tvHint'", TextView.class);
    viewTvHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iconShare is bound as a field only; no click listener is attached to it in this binding.
    target.iconShare = Utils.findRequiredViewAsType(source, R.id.ft_share, "field 'iconShare'", FontIcon.class);
    // mTargetLayout and mLowVersionView are plain Views, so any view type at those ids is
    // accepted.
    target.mTargetLayout = Utils.findRequiredViewAsType(source, R.id.target_layout, "field 'mTargetLayout'", View.class);
    target.mLowVersionView = Utils.findRequiredViewAsType(source, R.id.low_version_view, "field 'mLowVersionView'", View.class);
    target.mTextStepCount = Utils.findRequiredViewAsType(source, R.id.step_count_text, "field 'mTextStepCount'", TextView.class);
    // Back shares onClick(View) with the hint. The clicked view passed as p0 is what tells the two
    // apart.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.step_setting, "method 'stepSetting'");
    viewStepSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stepSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "method 'onPauseClick'");
    viewPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'showHelp'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHelp();
      }
    });
  }

  @Override
  public void unbind() {
    SportFragment target = this.target;
    // A second unbind throws here, before the view fields below, which are already null, could be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.histogramView = null;
    target.txtResult = null;
    target.pedometerProgress = null;
    target.mStepCount = null;
    target.mSdvRedPackage = null;
    target.mTvGoal = null;
    target.tvHint = null;
    target.iconShare = null;
    target.mTargetLayout = null;
    target.mLowVersionView = null;
    target.mTextStepCount = null;

    // Removing the listeners matters because each anonymous listener captured the fragment and
    // would keep it reachable from the views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvHint.setOnClickListener(null);
    viewTvHint = null;
    viewStepSetting.setOnClickListener(null);
    viewStepSetting = null;
    viewPause.setOnClickListener(null);
    viewPause = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
