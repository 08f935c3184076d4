/*
 * Connects the activity's three LinearLayout fields to views in the inflated layout and routes
 * taps on the delete and re-upload layouts to the activity's onClick. The constructor does the
 * binding, and unbind undoes it by clearing the fields and listeners and keeping no reference to
 * the activity.
 */
package com.belrebex.qoffice.biz.vote;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class VoteShowImageActivity_ViewBinding implements Unbinder {
  private VoteShowImageActivity target;

  private View delLayoutView;
  private View reUploadLayoutView;

  public VoteShowImageActivity_ViewBinding(final VoteShowImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such view; the text names the field and method
    // that needed it, for the error message.
    view = Utils.findRequiredView(source, R.id.del_layout, "field 'delLayout' and method 'onClick'");
    target.delLayout = Utils.castView(view, R.id.del_layout, "field 'delLayout'", LinearLayout.class);
    delLayoutView = view;
    // ButterKnife's debouncing listener ignores a tap that arrives before the previous one has
    // been dispatched, so a double tap cannot finish twice or open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.re_upload_layout, "field 'reUploadLayout' and method 'onClick'");
    target.reUploadLayout = Utils.castView(view, com.belrebex.sscy.R.id.re_upload_layout, "field 'reUploadLayout'", LinearLayout.class);
    reUploadLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The action bar only needs its field set; it has no click handler, so its view is not kept
    // for unbind.
    target.actionBar = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.action_bar, "field 'actionBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VoteShowImageActivity target = this.target;
    // A second call to unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delLayout = null;
    target.reUploadLayout = null;
    target.actionBar = null;

    // Removing the listeners drops the anonymous classes, which still hold the activity.
    delLayoutView.setOnClickListener(null);
    delLayoutView = null;
    reUploadLayoutView.setOnClickListener(null);
    reUploadLayoutView = null;
  }
}
