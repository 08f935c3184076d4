/*
 * Finds the four views of one big shortcut icon by id under a source view, stores them on a
 * ShortcutHolder.BigIcon, and clears them again when unbind is called.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hpplay.link.R;

public class ShortcutHolder$BigIcon_ViewBinding implements Unbinder {
  private ShortcutHolder.BigIcon target;

  public ShortcutHolder$BigIcon_ViewBinding(ShortcutHolder.BigIcon target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing under
    // source or the view has another type, so the inflated layout must contain all four ids.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mAppDot = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.app_dot, "field 'mAppDot'", ImageView.class);
    target.mAppDotNew = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.app_dot_new, "field 'mAppDotNew'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortcutHolder.BigIcon target = this.target;
    // Target is set to null on the first unbind, so a second call fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTvName = null;
    target.mAppDot = null;
    target.mAppDotNew = null;
  }
}
