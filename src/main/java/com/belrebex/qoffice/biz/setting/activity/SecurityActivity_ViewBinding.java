/*
 * Connects SecurityActivity's annotated fields and click methods to the views of a given root. The
 * constructor finds each required view by id, casts it to the field's type and assigns it to the
 * target. For each clickable view it keeps a reference in a private field and sets a
 * DebouncingOnClickListener that calls the matching target method. unbind reverses all of this
 * once.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.sscy.R;

/**
 * Holds the target and the five clickable views so their listeners can be removed in unbind.
 */
public class SecurityActivity_ViewBinding implements Unbinder {
  private SecurityActivity target;

  private View view2131299710;

  private View view2131299693;

  private View view2131299707;

  private View view2131299709;

  private View view2131299708;

  /**
   * Utils.findRequiredView throws if an id is missing from the source, and the quoted text names
   * the field or method in that error.
   */
  public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
    this.target = target;

    View view;
    // The reset row is both a field and a click target, so the one lookup serves both.
    view = Utils.findRequiredView(source, R.id.setting_security_gesture_reset, "field 'rlReset' and method 'resetGesturePassword'");
    target.rlReset = Utils.castView(view, R.id.setting_security_gesture_reset, "field 'rlReset'", RelativeLayout.class);
    view2131299708 = view;
    // DebouncingOnClickListener drops clicks that come too soon after one it has already passed
    // on, so a double tap opens the lock screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetGesturePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_security_gesture_forget, "field 'rlForget' and method 'forgetGesturePassword'");
    target.rlForget = Utils.castView(view, R.id.setting_security_gesture_forget, "field 'rlForget'", RelativeLayout.class);
    view2131299707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetGesturePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_commonly_device, "field 'rlCommonlyDevice' and method 'goCommonlyDevices'");
    target.rlCommonlyDevice = Utils.castView(view, R.id.setting_commonly_device, "field 'rlCommonlyDevice'", RelativeLayout.class);
    view2131299693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCommonlyDevices();
      }
    });
    // These three views only need assigning; their listeners are set by SecurityActivity itself.
    target.btnGesture = Utils.findRequiredViewAsType(source, R.id.switch_btn_gesture, "field 'btnGesture'", SwitchButton.class);
    target.orgInfoBtn = Utils.findRequiredViewAsType(source, R.id.org_info_btn, "field 'orgInfoBtn'", ItemMenuView.class);
    target.groupInfoBtn = Utils.findRequiredViewAsType(source, R.id.group_set, "field 'groupInfoBtn'", ItemMenuView.class);
    // Tips and password-reset rows have no field in the activity; their views are kept only so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.setting_security_tips, "method 'goSafetyTips'");
    view2131299710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSafetyTips();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_security_reset, "method 'goResetPassword'");
    view2131299709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goResetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    SecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer reference the layout.
    target.rlReset = null;
    target.rlForget = null;
    target.rlCommonlyDevice = null;
    target.btnGesture = null;
    target.orgInfoBtn = null;
    target.groupInfoBtn = null;

    // Removing each listener drops its reference to the target, then the view reference is
    // cleared.
    view2131299708.setOnClickListener(null);
    view2131299708 = null;
    view2131299707.setOnClickListener(null);
    view2131299707 = null;
    view2131299693.setOnClickListener(null);
    view2131299693 = null;
    view2131299710.setOnClickListener(null);
    view2131299710 = null;
    view2131299709.setOnClickListener(null);
    view2131299709 = null;
  }
}
