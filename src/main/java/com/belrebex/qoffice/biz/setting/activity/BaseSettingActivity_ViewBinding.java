/*
 * Connects BaseSettingActivity to its layout. The constructor finds each required view by id,
 * casts and stores the nine views the activity uses as fields, and attaches debounced click
 * listeners that call the activity's annotated handlers. It keeps references to the six clickable
 * views, so unbind can detach their listeners and clear every field. After that the binder cannot
 * be used again.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.sscy.R;

public class BaseSettingActivity_ViewBinding implements Unbinder {
  private BaseSettingActivity target;

  /**
   * Each of these view fields exists only so unbind can reach the view and remove its listener.
   */
  private View callSettingLayoutView;

  private View msgSignLayoutView;

  private View clearLayoutView;

  private View fontSizeLayoutView;

  private View ipCallContainerView;

  private View defTabLayoutView;

  public BaseSettingActivity_ViewBinding(final BaseSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view is not of the given type; the
    // quoted text names the field in that error.
    target.btnCallAssistant = Utils.findRequiredViewAsType(source, R.id.switch_btn_call_assistant, "field 'btnCallAssistant'", SwitchButton.class);
    target.btnEarphone = Utils.findRequiredViewAsType(source, R.id.switch_btn_earphone, "field 'btnEarphone'", SwitchButton.class);
    target.btnDoubleCard = Utils.findRequiredViewAsType(source, R.id.switch_btn_double_card, "field 'btnDoubleCard'", SwitchButton.class);
    target.btnBrowser = Utils.findRequiredViewAsType(source, R.id.switch_btn_browser, "field 'btnBrowser'", SwitchButton.class);
    target.tvMsgSign = Utils.findRequiredViewAsType(source, R.id.tvMsgSign, "field 'tvMsgSign'", TextView.class);
    target.tvIpSetting = Utils.findRequiredViewAsType(source, R.id.tv_ip_setting, "field 'tvIpSetting'", TextView.class);
    target.callDivide = Utils.findRequiredView(source, R.id.call_setting_divide, "field 'callDivide'");
    // call_setting_layout is both a field and a click target, so one lookup serves both and the
    // same view is stored twice.
    view = Utils.findRequiredView(source, R.id.call_setting_layout, "field 'callLayout' and method 'goCallSetting'");
    target.callLayout = view;
    callSettingLayoutView = view;
    // All bound listeners share the debounce, so a tap that arrives before the previous click has
    // been released is dropped, even on a different row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCallSetting();
      }
    });
    // Stored only as a field; the red dot has no click handler.
    target.fontSizeRedDot = Utils.findRequiredView(source, R.id.font_size_red_dot, "field 'fontSizeRedDot'");
    view = Utils.findRequiredView(source, R.id.msg_sign_layout, "method 'goMsgSignSetting'");
    msgSignLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMsgSignSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_layout, "method 'goClearCache'");
    clearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goClearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.font_size_layout, "method 'goFontSize'");
    fontSizeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goFontSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.ip_call_container, "method 'goIpCall'");
    ipCallContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goIpCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.def_tab_layout, "method 'onViewClicked'");
    defTabLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BaseSettingActivity target = this.target;
    // A second call fails here rather than dereferencing the view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves the activity's view fields null, so any use of them after unbind throws a
    // NullPointerException.
    target.btnCallAssistant = null;
    target.btnEarphone = null;
    target.btnDoubleCard = null;
    target.btnBrowser = null;
    target.tvMsgSign = null;
    target.tvIpSetting = null;
    target.callDivide = null;
    target.callLayout = null;
    target.fontSizeRedDot = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    callSettingLayoutView.setOnClickListener(null);
    callSettingLayoutView = null;
    msgSignLayoutView.setOnClickListener(null);
    msgSignLayoutView = null;
    clearLayoutView.setOnClickListener(null);
    clearLayoutView = null;
    fontSizeLayoutView.setOnClickListener(null);
    fontSizeLayoutView = null;
    ipCallContainerView.setOnClickListener(null);
    ipCallContainerView = null;
    defTabLayoutView.setOnClickListener(null);
    defTabLayoutView = null;
  }
}
