/*
 * Binds TopicSearchActivity's views from the given root view and routes clicks on the delete icon
 * and the search view to textClear and search. The two clickable views are also kept in their own
 * fields, so unbind can remove their listeners after clearing the activity's fields. A second
 * unbind throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.reportform;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class TopicSearchActivity_ViewBinding implements Unbinder {
  private TopicSearchActivity target;

  /**
   * Kept only so unbind can detach the click listener set on the delete icon.
   */
  private View imgDeleteView;

  private View searchView;

  public TopicSearchActivity_ViewBinding(final TopicSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mClearView' and method 'textClear'");
    target.mClearView = view;
    imgDeleteView = view;
    // DebouncingOnClickListener ignores a click that arrives before the debounce from the previous
    // click is reset, so a quick double tap calls textClear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textClear();
      }
    });
    // The search id comes from com.belrebex.sscy.R while the others come from com.belrebex.base.R.
    // The layout must contain ids from both.
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.search, "field 'mSearchView' and method 'search'");
    target.mSearchView = view;
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    // Each required lookup throws if its id is missing, and names the field in its message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mNoResultView = Utils.findRequiredView(source, R.id.no_result_view, "field 'mNoResultView'");
    target.mNoResultTextView = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'mNoResultTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mClearView = null;
    target.mSearchView = null;
    target.mListView = null;
    target.mNoResultView = null;
    target.mNoResultTextView = null;

    // The listeners hold the final target captured in the constructor, so they are removed here to
    // stop clicks reaching an unbound activity.
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
