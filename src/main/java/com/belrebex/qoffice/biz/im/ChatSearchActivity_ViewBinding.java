/*
 * Looks up ChatSearchActivity's list, search input, delete button and no-result views from a
 * source view and stores them in the activity's fields. Clicks on the delete button are routed to
 * the activity's delete method. unbind nulls those fields and detaches the listener, and it may
 * run only once.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

/**
 * Binds ChatSearchActivity's views and click handlers; unbind clears them.
 */
public class ChatSearchActivity_ViewBinding implements Unbinder {
  private ChatSearchActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View view_delete;

  public ChatSearchActivity_ViewBinding(final ChatSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchView'", EditText.class);
    target.mDeleteView = Utils.findRequiredView(source, R.id.img_delete, "field 'mDeleteView'");
    target.noResultView = Utils.findRequiredView(source, R.id.no_result_view, "field 'noResultView'");
    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'noResultTv'", TextView.class);
    // The same img_delete view is looked up again, this time for its click handler.
    view = Utils.findRequiredView(source, R.id.img_delete, "method 'delete'");
    view_delete = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    ChatSearchActivity target = this.target;
    // A second call throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSearchView = null;
    target.mDeleteView = null;
    target.noResultView = null;
    target.noResultTv = null;

    view_delete.setOnClickListener(null);
    view_delete = null;
  }
}
