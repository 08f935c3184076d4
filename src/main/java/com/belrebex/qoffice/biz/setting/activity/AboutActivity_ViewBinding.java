/*
 * Connects AboutActivity to its layout. The constructor looks up each required view by id, stores
 * the two views the activity keeps as fields, and attaches debounced click listeners that call the
 * activity's annotated handlers. It keeps its own reference to every clickable view, so unbind can
 * detach those listeners and clear the activity's fields. After that the binder cannot be used
 * again.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept only so unbind can remove the listener; the other view fields below serve the same
   * purpose.
   */
  private View tvAppNameView;

  private View welcomeLayoutView;

  private View newFeatureLayoutView;

  private View upgradeView;

  private View imgYoubanView;

  private View assistantLayoutView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the quoted text is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.tvAppName, "field 'tvAppName' and method 'openTool'");
    target.tvAppName = Utils.castView(view, R.id.tvAppName, "field 'tvAppName'", TextView.class);
    tvAppNameView = view;
    // The debounced listener drops a click that arrives before the previous bound click has been
    // released, even one on a different view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openTool(v);
      }
    });
    // Stored only as a field; the red dot has no click handler.
    target.appDotView = Utils.findRequiredView(source, R.id.app_red_dot, "field 'appDotView'");
    view = Utils.findRequiredView(source, R.id.welcome_layout, "method 'goWelcome'");
    welcomeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goWelcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_feature_layout, "method 'goNewFeature'");
    newFeatureLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNewFeature();
      }
    });
    view = Utils.findRequiredView(source, R.id.upgrade, "method 'upgrade'");
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upgrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_youban, "method 'switchLog'");
    imgYoubanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchLog(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistant_layout, "method 'click'");
    assistantLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call fails here instead of reaching the view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppName = null;
    target.appDotView = null;

    tvAppNameView.setOnClickListener(null);
    tvAppNameView = null;
    welcomeLayoutView.setOnClickListener(null);
    welcomeLayoutView = null;
    newFeatureLayoutView.setOnClickListener(null);
    newFeatureLayoutView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    imgYoubanView.setOnClickListener(null);
    imgYoubanView = null;
    assistantLayoutView.setOnClickListener(null);
    assistantLayoutView = null;
  }
}
