/*
 * Looks up HotServiceHolder's title, pager and container views by id, mixing base R and sscy R ids
 * as the holder's annotations do, and stores them in its fields; findRequiredViewAsType throws on
 * a missing or wrongly typed view. unbind nulls the three fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class HotServiceHolder_ViewBinding implements Unbinder {
  private HotServiceHolder target;

  public HotServiceHolder_ViewBinding(HotServiceHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HotServiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mViewPager = null;
    target.mRlContainer = null;
  }
}
