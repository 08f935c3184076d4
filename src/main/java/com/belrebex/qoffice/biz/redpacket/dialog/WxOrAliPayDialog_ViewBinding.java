/*
 * Connects the WxOrAliPayDialog layout to the dialog's fields. The constructor looks up seven
 * views by id under source and stores them on the target, and unbind later drops them. Each lookup
 * is required, so a layout missing any of these ids fails at bind time.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.qoffice.widget.ImageItemView;
import com.belrebex.sscy.R;

public class WxOrAliPayDialog_ViewBinding implements Unbinder {
  private WxOrAliPayDialog target;

  /**
   * Views are looked up by id under source. findRequiredViewAsType also checks that each view has
   * the expected class before it is stored on the dialog.
   */
  public WxOrAliPayDialog_ViewBinding(WxOrAliPayDialog target, View source) {
    this.target = target;

    target.dialogBg = Utils.findRequiredView(source, R.id.dialog_bg, "field 'dialogBg'");
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.imageItemView = Utils.findRequiredViewAsType(source, R.id.image_item_view, "field 'imageItemView'", ImageItemView.class);
    target.goPayTv = Utils.findRequiredViewAsType(source, R.id.go_pay_tv, "field 'goPayTv'", TextView.class);
    target.bottomHintTv = Utils.findRequiredViewAsType(source, R.id.bottom_hint_tv, "field 'bottomHintTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WxOrAliPayDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBg = null;
    target.cancelTv = null;
    target.titleTv = null;
    target.hintTv = null;
    target.imageItemView = null;
    target.goPayTv = null;
    target.bottomHintTv = null;
  }
}
