package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

/**
 * ButterKnife binding for AdminOptHolder: required views are looked up by id and clicks go through a
 * DebouncingOnClickListener.
 */
public class AdminOptHolder_ViewBinding implements Unbinder {
  private AdminOptHolder target;

  public AdminOptHolder_ViewBinding(final AdminOptHolder target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdminOptHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
