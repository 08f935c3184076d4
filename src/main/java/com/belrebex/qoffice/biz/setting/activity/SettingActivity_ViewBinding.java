/*
 * Binds SettingActivity's views for Butterknife. The constructor looks up each required view in
 * source, stores five of them on the target's fields, and gives fifteen rows a debouncing click
 * listener that calls the matching target method. unbind reverses this once: it clears the target
 * fields, detaches every listener and drops the held views. A second unbind throws.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that the bindings were already cleared.
   */
  private SettingActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener; the listeners capture target,
   * so leaving them attached would keep the activity reachable from the views.
   */
  private View settingFaqView;

  private View baseSettingLayoutView;

  private View safeSettingLayoutView;

  private View view2131298662View;

  private View contactsSettingLayoutView;

  private View mailSettingLayoutView;

  private View aboutLayoutView;

  private View view2131298541View;

  private View workbenchSettingLayoutView;

  private View pushSettingLayoutView;

  private View inviteLayoutView;

  private View view2131299537View;

  private View view2131297000View;

  private View logoutView;

  private View feedbackLayoutView;

  /**
   * Utils.findRequiredView throws IllegalStateException when an id is missing from source; the
   * quoted description names the field or method in that message.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The three red dot views are only stored on the target; they get no listener and so no kept
    // reference here.
    target.redDotView = Utils.findRequiredView(source, R.id.contacts_red_dot, "field 'redDotView'");
    target.baseSettingRedDot = Utils.findRequiredView(source, R.id.base_setting_red_dot, "field 'baseSettingRedDot'");
    target.appDotView = Utils.findRequiredView(source, R.id.app_red_dot, "field 'appDotView'");
    view = Utils.findRequiredView(source, R.id.setting_faq, "method 'lookTutorial'");
    settingFaqView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run a posted
    // re-enable, and all such listeners share that gate, so two rows tapped at once trigger only
    // one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookTutorial();
      }
    });
    view = Utils.findRequiredView(source, R.id.base_setting_layout, "method 'goBaseSetting'");
    baseSettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBaseSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_setting_layout, "method 'goSafeSetting'");
    safeSettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSafeSetting();
      }
    });
    // This view is found by the literal id passed here and kept under the matching field name.
    view = Utils.findRequiredView(source, 2131298662, "method 'goNewMsgSetting'");
    view2131298662View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNewMsgSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.contacts_setting_layout, "method 'goContactsSetting'");
    contactsSettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goContactsSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.mail_setting_layout, "method 'goMailSetting'");
    mailSettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMailSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'goAboutSetting'");
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAboutSetting();
      }
    });
    view = Utils.findRequiredView(source, 2131298541, "method 'goMessageSetting'");
    view2131298541View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMessageSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.workbench_setting_layout, "method 'goWorkbenchSetting'");
    workbenchSettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goWorkbenchSetting();
      }
    });
    // The push row is both a target field and a click target, so the same view is assigned twice:
    // once for the activity and once for unbind.
    view = Utils.findRequiredView(source, R.id.push_setting_layout, "field 'pushView' and method 'goPushSetting'");
    target.pushView = view;
    pushSettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPushSetting();
      }
    });
    // Same double assignment as the push row, here for the invite row calling goinvite.
    view = Utils.findRequiredView(source, R.id.invite_layout, "field 'inviteLayout' and method 'goinvite'");
    target.inviteLayout = view;
    inviteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goinvite();
      }
    });
    view = Utils.findRequiredView(source, 2131299537, "method 'share'");
    view2131299537View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, 2131297000, "method 'help'");
    view2131297000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
    // Logout is debounced like the other rows, so repeated taps arriving before the re-enable runs
    // call goLogout once.
    view = Utils.findRequiredView(source, R.id.logout, "method 'goLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'goFeedback'");
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFeedback();
      }
    });
  }

  /**
   * Must be called at most once; the first call nulls target, and any later call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the activity's references to the bound views.
    target.redDotView = null;
    target.baseSettingRedDot = null;
    target.appDotView = null;
    target.pushView = null;
    target.inviteLayout = null;

    // Detaching each listener removes its hold on the target, and nulling each field leaves this
    // binding holding no view.
    settingFaqView.setOnClickListener(null);
    settingFaqView = null;
    baseSettingLayoutView.setOnClickListener(null);
    baseSettingLayoutView = null;
    safeSettingLayoutView.setOnClickListener(null);
    safeSettingLayoutView = null;
    view2131298662View.setOnClickListener(null);
    view2131298662View = null;
    contactsSettingLayoutView.setOnClickListener(null);
    contactsSettingLayoutView = null;
    mailSettingLayoutView.setOnClickListener(null);
    mailSettingLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
    view2131298541View.setOnClickListener(null);
    view2131298541View = null;
    workbenchSettingLayoutView.setOnClickListener(null);
    workbenchSettingLayoutView = null;
    pushSettingLayoutView.setOnClickListener(null);
    pushSettingLayoutView = null;
    inviteLayoutView.setOnClickListener(null);
    inviteLayoutView = null;
    view2131299537View.setOnClickListener(null);
    view2131299537View = null;
    view2131297000View.setOnClickListener(null);
    view2131297000View = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    // Unbind covers every view bound in the constructor; a view added there must be released here
    // too.
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
  }
}
