/*
 * Looks up the views of SearchActivity in a root view, stores them in the activity's fields, and
 * clears those fields again on unbind. Some views are checked against a widget class (TabLayout,
 * GridView, EditText, TextView, AutoLoadListView), while the rest are kept as plain View. No
 * listeners are set here, so unbind only has fields to null and nothing to detach.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.component.widget.AutoLoadListView;
import com.belrebex.core.widget.designtablayout.TabLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the whole window through its decor view, so this constructor only works after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is required, so a layout missing any of these ids fails here at bind time. The ids
   * come from both com.belrebex.base.R and com.belrebex.sscy.R, so the layout has to carry ids from
   * both classes.
   */
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.gd_users, "field 'mGridView'", GridView.class);
    // historyView, noHistoryTv, deleteImg, noResultView, clearBtn and mContactView use
    // findRequiredView, which checks that the view is present but not its widget class.
    target.historyView = Utils.findRequiredView(source, com.belrebex.sscy.R.id.sv_history_layout, "field 'historyView'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    target.noHistoryTv = Utils.findRequiredView(source, com.belrebex.sscy.R.id.no_history_tv, "field 'noHistoryTv'");
    target.noResultTV = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'noResultTV'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.global_search_listview, "field 'listView'", AutoLoadListView.class);
    target.deleteImg = Utils.findRequiredView(source, R.id.img_delete, "field 'deleteImg'");
    target.noResultView = Utils.findRequiredView(source, R.id.no_result_view, "field 'noResultView'");
    target.clearBtn = Utils.findRequiredView(source, com.belrebex.sscy.R.id.clear_btn, "field 'clearBtn'");
    target.mContactView = Utils.findRequiredView(source, com.belrebex.sscy.R.id.contact_update_layout, "field 'mContactView'");
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws IllegalStateException, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mGridView = null;
    target.historyView = null;
    target.editText = null;
    target.noHistoryTv = null;
    target.noResultTV = null;
    target.listView = null;
    target.deleteImg = null;
    target.noResultView = null;
    target.clearBtn = null;
    target.mContactView = null;
  }
}
