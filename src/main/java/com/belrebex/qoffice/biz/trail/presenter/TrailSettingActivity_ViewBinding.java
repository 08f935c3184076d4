/*
 * Binds TrailSettingActivity's views and click handlers for ButterKnife and releases them on
 * unbind. The constructor looks up the flow layout and close-type text by id. It wires
 * ll_close_type and tv_confirm to choseType and onConfirm through debouncing listeners, and keeps
 * those two views so unbind can detach their listeners.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.scrollview.FlowLayout;
import com.belrebex.sscy.R;

public class TrailSettingActivity_ViewBinding implements Unbinder {
  private TrailSettingActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View closeTypeView;

  private View confirmView;

  public TrailSettingActivity_ViewBinding(TrailSettingActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws if the layout lacks this id or the view has a different
    // type.
    target.mFlInformList = Utils.findRequiredViewAsType(source, R.id.fl_inform_list, "field 'mFlInformList'", FlowLayout.class);
    target.mTxtCloseType = Utils.findRequiredViewAsType(source, R.id.txt_close_type, "field 'mTxtCloseType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_close_type, "method 'choseType'");
    closeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choseType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    TrailSettingActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlInformList = null;
    target.mTxtCloseType = null;

    closeTypeView.setOnClickListener(null);
    closeTypeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
