/*
 * Looks up SelectChatActivity's views in the source view and writes them into the activity's
 * fields, then wires four views to the activity's confirm, multiClick, clickSearch and onBack
 * methods through DebouncingOnClickListener. Each findRequired call throws when its id is absent,
 * so the source must already hold the full layout. unbind undoes all of this once, clearing fields
 * and listeners; a second call throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belrebex.core.widget.CustomizedButton;

import com.belrebex.sscy.R;

/**
 * Binds SelectChatActivity's views and click handlers; unbind clears them.
 */
public class SelectChatActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  private SelectChatActivity target;

  /**
   * This and the next three view fields are kept only so that unbind can remove each listener from
   * the same view it was set on.
   */
  private View view_confirm;

  private View view_multiClick;

  private View view_clickSearch;

  private View view_onBack;

  public SelectChatActivity_ViewBinding(final SelectChatActivity target, View source) {
    this.target = target;

    View view;
    target.mBottomView = Utils.findRequiredView(source, R.id.select_bottom_layout, "field 'mBottomView'");
    target.mChooseContact = Utils.findRequiredView(source, R.id.choose_contact, "field 'mChooseContact'");
    // btn_confirm is looked up twice: here as a typed field, and below as the click target for
    // confirm.
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mConfirmBtn'", CustomizedButton.class);
    target.mContactLayout = Utils.findRequiredView(source, R.id.select_contact_layout, "field 'mContactLayout'");
    target.mChatLayout = Utils.findRequiredView(source, R.id.select_chat_layout, "field 'mChatLayout'");
    target.mSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mSelectRecyclerView'", RecyclerView.class);
    target.mMultiView = Utils.findRequiredViewAsType(source, R.id.multi_select, "field 'mMultiView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.search_listview, "field 'mSearchListView'", ListView.class);
    // The "method '...'" text only goes into the exception message that findRequiredView raises
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view_confirm = view;
    // A debounced listener ignores a click that arrives before the first click's handling has
    // re-enabled it, so a quick double tap calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_select, "method 'multiClick'");
    view_multiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.multiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'clickSearch'");
    view_clickSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.reback, "method 'onBack'");
    view_onBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    SelectChatActivity target = this.target;
    // Copying target to a local and nulling the field first means a repeated unbind stops at this
    // check instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomView = null;
    target.mChooseContact = null;
    target.mConfirmBtn = null;
    target.mContactLayout = null;
    target.mChatLayout = null;
    target.mSelectRecyclerView = null;
    target.mMultiView = null;
    target.mListView = null;
    target.mSearchListView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that reference the activity.
    view_confirm.setOnClickListener(null);
    view_confirm = null;

    view_multiClick.setOnClickListener(null);
    view_multiClick = null;

    view_clickSearch.setOnClickListener(null);
    view_clickSearch = null;

    view_onBack.setOnClickListener(null);
    view_onBack = null;
  }
}
