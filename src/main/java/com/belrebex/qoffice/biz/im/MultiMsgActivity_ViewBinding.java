/*
 * Binds MultiMsgActivity's title TextView and RecyclerView by id; the two ids come from different
 * R classes. unbind() nulls both fields and may run only once.
 */
package com.belrebex.qoffice.biz.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hpplay.link.R;

public class MultiMsgActivity_ViewBinding implements Unbinder {
  private MultiMsgActivity target;

  public MultiMsgActivity_ViewBinding(MultiMsgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or of another type; the quoted name
    // labels the field in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MultiMsgActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.recyclerView = null;
  }
}
