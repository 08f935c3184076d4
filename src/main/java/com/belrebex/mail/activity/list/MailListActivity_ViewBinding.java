/*
 * Binds MailListActivity's annotated view fields and click handlers to views found in a source
 * view, and clears them again in unbind. Each required view is looked up by id and, where the
 * field has a type, cast to it. A missing view or wrong type makes the Utils lookup throw, with
 * the description string in the message. Clickable views are also kept in private fields so unbind
 * can detach their listeners, and unbind works once per binding.
 */
package com.belrebex.mail.activity.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.widget.NoScrollViewPager;
import com.belrebex.sscy.R;

public class MailListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private MailListActivity target;

  /**
   * View references kept only so unbind can remove their click listeners; viewActionNewEmail and
   * viewTvCancel back handler methods that have no matching field.
   */
  private View viewBack;
  private View viewTvDel;
  private View viewTvSet;
  private View viewTvSetAllRead;
  private View viewTvSelect;
  private View viewTopBtn;
  private View viewActionSearch;
  private View viewActionNewEmail;
  private View viewTvCancel;

  public MailListActivity_ViewBinding(final MailListActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method and appears in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
    viewBack = view;
    // DebouncingOnClickListener ignores further taps until it re-enables itself, so a fast double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // title uses an id from another R class than most views; it still has to be present in the
    // inflated layout.
    target.title = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tab_layout, "field 'tabLayout'",
        TabLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.viewpager, "field 'viewPager'",
        NoScrollViewPager.class);
    target.editMenu = Utils.findRequiredViewAsType(source, R.id.edit_menu, "field 'editMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onClick'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    viewTvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onClick'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    viewTvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_all_read, "field 'tvSetAllRead' and method 'onClick'");
    target.tvSetAllRead = Utils.castView(view, R.id.tv_set_all_read, "field 'tvSetAllRead'", TextView.class);
    viewTvSetAllRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.selectSize = Utils.findRequiredViewAsType(source, R.id.tv_select_size, "field 'selectSize'", TextView.class);
    // tv_select calls selectAll rather than onClick, unlike the other bar buttons.
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'selectAll'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    viewTvSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAll();
      }
    });
    target.editBar = Utils.findRequiredView(source, R.id.editBar, "field 'editBar'");
    target.topBar = Utils.findRequiredView(source, com.belrebex.base.R.id.topBar, "field 'topBar'");
    // toTopBtn and actionSearch are plain View fields, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.top_btn, "field 'toTopBtn' and method 'onClick'");
    target.toTopBtn = view;
    viewTopBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.action_search,
        "field 'actionSearch' and method 'onClick'");
    target.actionSearch = view;
    viewActionSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // action_new_email and tv_cancel have no field; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.action_new_email, "method 'onClick'");
    viewActionNewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cacleSelect'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cacleSelect();
      }
    });
  }

  @Override
  public void unbind() {
    MailListActivity target = this.target;
    // A second unbind throws rather than working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy is used to null the activity's fields after this binding drops its own
    // reference.
    this.target = null;

    target.back = null;
    target.title = null;
    target.tabLayout = null;
    target.progress = null;
    target.viewPager = null;
    target.editMenu = null;
    target.tvDel = null;
    target.tvSet = null;
    target.tvSetAllRead = null;
    target.selectSize = null;
    target.tvSelect = null;
    target.editBar = null;
    target.topBar = null;
    target.toTopBtn = null;
    target.actionSearch = null;

    // Removing the listeners stops these views from holding them, since each listener captures the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvDel.setOnClickListener(null);
    viewTvDel = null;
    viewTvSet.setOnClickListener(null);
    viewTvSet = null;
    viewTvSetAllRead.setOnClickListener(null);
    viewTvSetAllRead = null;
    viewTvSelect.setOnClickListener(null);
    viewTvSelect = null;
    viewTopBtn.setOnClickListener(null);
    viewTopBtn = null;
    viewActionSearch.setOnClickListener(null);
    viewActionSearch = null;
    viewActionNewEmail.setOnClickListener(null);
    viewActionNewEmail = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
