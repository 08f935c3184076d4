/*
 * Connects RolodexMainFragment's card list and empty view to the views with those ids in the
 * inflated layout, failing if either is missing or of another type. unbind clears both fields and
 * drops the target.
 */
package com.belrebex.qoffice.biz.main.contacts.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.qoffice.biz.rolodex.widget.PinnedHeaderListView;
import com.belrebex.sscy.R;

public class RolodexMainFragment_ViewBinding implements Unbinder {
  private RolodexMainFragment target;

  public RolodexMainFragment_ViewBinding(RolodexMainFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'mListView'", PinnedHeaderListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.empty_view, "field 'emptyView'", StandardEmptyView.class);
  }

  @Override
  public void unbind() {
    RolodexMainFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.emptyView = null;
  }
}
