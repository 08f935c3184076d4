/*
 * Finds the title, big-icon container, grid container and opt icon of a ShortcutHolder by id under
 * its root view and stores them on the holder; unbind sets them back to null.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.fonticon.FontIcon;

public class ShortcutHolder_ViewBinding implements Unbinder {
  private ShortcutHolder target;

  public ShortcutHolder_ViewBinding(ShortcutHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has another type, so the
    // row layout must define all four ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlBigContainer = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.ll_big_container, "field 'mLlBigContainer'", LinearLayout.class);
    target.mLlShortcutGroup = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.ll_shortcut_group, "field 'mLlShortcutGroup'", LinearLayout.class);
    target.mFiOpt = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.fi_opt, "field 'mFiOpt'", FontIcon.class);
  }

  @Override
  public void unbind() {
    ShortcutHolder target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLlBigContainer = null;
    target.mLlShortcutGroup = null;
    target.mFiOpt = null;
  }
}
