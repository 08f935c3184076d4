/*
 * Connects the views of a PacketRecordsActivity layout to its fields and releases them again, in
 * the ButterKnife binding pattern. The constructor looks up each view by id in the given root view
 * and assigns it to the matching field of the target, and unbind nulls those same fields. The
 * target reference is the only state: the constructor sets it and the first unbind clears it, so
 * each binding allows exactly one unbind.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.component.widget.viewpagerheader.ScrollableLayout;
import com.belrebex.core.widget.GeekTextView;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class PacketRecordsActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as released.
   */
  private PacketRecordsActivity target;

  public PacketRecordsActivity_ViewBinding(PacketRecordsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.remainTv = Utils.findRequiredViewAsType(source, R.id.remain_tv, "field 'remainTv'", GeekTextView.class);
    target.withdrawTv = Utils.findRequiredViewAsType(source, R.id.withdraw_tv, "field 'withdrawTv'", TextView.class);
    target.withdrawLayout = Utils.findRequiredViewAsType(source, R.id.withdraw_layout, "field 'withdrawLayout'", LinearLayout.class);
    target.aliNameTv = Utils.findRequiredViewAsType(source, R.id.ali_name_tv, "field 'aliNameTv'", TextView.class);
    target.aliPayLayout = Utils.findRequiredViewAsType(source, R.id.ali_pay_layout, "field 'aliPayLayout'", LinearLayout.class);
    // The tab layout id comes from the base module's R, unlike the other ids here.
    target.tabLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.helpFi = Utils.findRequiredViewAsType(source, R.id.help_fi, "field 'helpFi'", FontIcon.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", LinearLayout.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PacketRecordsActivity target = this.target;
    // A second unbind fails here instead of touching the fields of a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remainTv = null;
    target.withdrawTv = null;
    target.withdrawLayout = null;
    target.aliNameTv = null;
    target.aliPayLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.scrollableLayout = null;
    target.helpFi = null;
    target.hintLayout = null;
    target.rightTv = null;
  }
}
