/*
 * Connects AddContactsFriendActivity's back and empty-view fields to views inside the given source
 * view, and routes clicks on the search view to the activity's onClick(); unbind reverses all of
 * it.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.sscy.R;

public class AddContactsFriendActivity_ViewBinding implements Unbinder {
  private AddContactsFriendActivity target;

  private View viewSearch;

  public AddContactsFriendActivity_ViewBinding(final AddContactsFriendActivity target,
      View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.noRecordEmptyview = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.no_record_emptyview, "field 'noRecordEmptyview'", StandardEmptyView.class);
    // findRequiredView throws if the id is absent, so the layout must contain back,
    // no_record_emptyview and search.
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddContactsFriendActivity target = this.target;
    // A second unbind fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.noRecordEmptyview = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
