/*
 * Looks up the three search-result views by id in the given root view and stores them in the
 * fragment, and unbind drops them again.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.belrebex.base.R;

/**
 * Binds the annotated views of SearchDepartmentFragment from its layout; a missing view makes the required lookup
 * throw.
 */
public class SearchDepartmentFragment_ViewBinding implements Unbinder {
  private SearchDepartmentFragment target;

  public SearchDepartmentFragment_ViewBinding(final SearchDepartmentFragment target, View source) {
    this.target = target;

    // A view of the wrong type makes the lookup fail here rather than later when it is used.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.search_listview, "field 'mListView'", ListView.class);
    target.noResultView = Utils.findRequiredView(source, R.id.no_result_view, "field 'noResultView'");
    target.noResultTV = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'noResultTV'", TextView.class);
  }

  /**
   * A second unbind throws because the first one clears target. Nulling the fields stops the
   * fragment from referencing the views.
   */
  @Override
  public void unbind() {
    SearchDepartmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.noResultView = null;
    target.noResultTV = null;
  }
}
