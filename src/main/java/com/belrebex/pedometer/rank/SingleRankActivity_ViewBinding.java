/*
 * Binds SingleRankActivity's empty view and sends taps on the header back view to back(). unbind
 * clears both and throws if called a second time.
 */
package com.belrebex.pedometer.rank;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.pedometer.R;

/**
 * ButterKnife binding for SingleRankActivity: the empty view and back.
 */
public class SingleRankActivity_ViewBinding implements Unbinder {
  private SingleRankActivity target;

  private View viewBaseHeaderBack;

  public SingleRankActivity_ViewBinding(final SingleRankActivity target, View source) {
    this.target = target;

    View view;
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", StandardEmptyView.class);
    // The back view is bound only for its click, so no field is set on the activity. The view
    // itself is kept so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.base_header_back, "method 'back'");
    viewBaseHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SingleRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;

    viewBaseHeaderBack.setOnClickListener(null);
    viewBaseHeaderBack = null;
  }
}
