/*
 * Binds ReportFormActivity's tab layout and view pager from the given root view and clears both
 * fields in unbind. unbind may run once; a second call throws IllegalStateException because target
 * is already null.
 */
package com.belrebex.qoffice.biz.reportform;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.sscy.R;

public class ReportFormActivity_ViewBinding implements Unbinder {
  private ReportFormActivity target;

  public ReportFormActivity_ViewBinding(ReportFormActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and names
    // the field in its message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_container, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_container, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ReportFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
