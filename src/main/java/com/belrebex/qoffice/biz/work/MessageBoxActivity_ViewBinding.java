/*
 * Binds MessageBoxActivity's tab layout and view pager from the source view by id, failing if
 * either is absent. unbind nulls both fields and drops the target.
 */
package com.belrebex.qoffice.biz.work;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.designtablayout.TabLayout;

/**
 * ButterKnife binding for MessageBoxActivity: required views are looked up by id and clicks go through a
 * DebouncingOnClickListener.
 */
public class MessageBoxActivity_ViewBinding implements Unbinder {
  private MessageBoxActivity target;

  public MessageBoxActivity_ViewBinding(final MessageBoxActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MessageBoxActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
