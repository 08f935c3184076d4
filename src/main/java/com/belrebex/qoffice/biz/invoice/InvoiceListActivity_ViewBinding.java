/*
 * Connects InvoiceListActivity's views and its btnClick handler to the views under a given root.
 * The fi_scan view is both stored in mFiScan and given a listener, while fi_add only gets a
 * listener. Both debounced listeners call btnClick, which tells the views apart by id. The pager
 * id comes from com.belrebex.base.R and the others from the app's R. unbind nulls the fields,
 * detaches both listeners, and throws if it runs twice.
 */
package com.belrebex.qoffice.biz.invoice;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class InvoiceListActivity_ViewBinding implements Unbinder {
  private InvoiceListActivity target;

  /**
   * Held only so that unbind can remove the listeners from these two views.
   */
  private View viewFiScan;

  private View viewFiAdd;

  public InvoiceListActivity_ViewBinding(final InvoiceListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'mTvPage'", TextView.class);
    target.mTvPageTotal = Utils.findRequiredViewAsType(source, R.id.tv_page_total, "field 'mTvPageTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fi_scan, "field 'mFiScan' and method 'btnClick'");
    target.mFiScan = view;
    viewFiScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fi_add, "method 'btnClick'");
    viewFiAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPage = null;
    target.mTvPageTotal = null;
    target.mFiScan = null;
    target.mViewPager = null;

    viewFiScan.setOnClickListener(null);
    viewFiScan = null;
    viewFiAdd.setOnClickListener(null);
    viewFiAdd = null;
  }
}
