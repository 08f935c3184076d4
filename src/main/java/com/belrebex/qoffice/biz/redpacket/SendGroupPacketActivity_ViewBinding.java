/*
 * Binds the tab layout and view pager of the group red-packet send screen, on top of the views the
 * parent binding sets up. unbind clears both fields and then the parent's fields, and it may run
 * only once.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.sscy.R;

public class SendGroupPacketActivity_ViewBinding extends SendBasePacketActivity_ViewBinding {
  private SendGroupPacketActivity target;

  public SendGroupPacketActivity_ViewBinding(final SendGroupPacketActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SendGroupPacketActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}
