/*
 * Binds CommonToolActivity's back and search icons, title, right text and fragment container by id
 * from the inflated layout, and unbind clears those references. Each required lookup throws if the
 * id is absent or the view has another type.
 */
package com.belrebex.qoffice.biz.work;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class CommonToolActivity_ViewBinding implements Unbinder {
  private CommonToolActivity target;

  public CommonToolActivity_ViewBinding(CommonToolActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.searchFi = Utils.findRequiredViewAsType(source, R.id.search_fi, "field 'searchFi'", FontIcon.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CommonToolActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rightTv = null;
    target.searchFi = null;
    target.frameLayout = null;
  }
}
