/*
 * Binds Placeholder's single image view by id and later clears it. The holder reference is dropped
 * first, so a second unbind throws.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class Placeholder_ViewBinding implements Unbinder {
  private Placeholder holder;

  public Placeholder_ViewBinding(Placeholder holder, View view) {
    this.holder = holder;
    // Throws if iv_placeholder is missing or is not an ImageView.
    holder.mIvPlaceholder = Utils.findRequiredViewAsType(view, R.id.iv_placeholder, "field 'mIvPlaceholder'", ImageView.class);
  }

  @Override
  public void unbind() {
    Placeholder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mIvPlaceholder = null;
  }
}
