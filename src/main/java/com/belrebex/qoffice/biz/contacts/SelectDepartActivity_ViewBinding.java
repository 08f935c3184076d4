/*
 * Connects SelectDepartActivity to its layout. Each annotated field is looked up by id and cast to
 * its declared type, and clicks on the confirm, clear, search and back views are routed to the
 * matching activity methods. unbind clears those fields and listeners once and refuses a second
 * call.
 */
package com.belrebex.qoffice.biz.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.textview.NestedEditText;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.sscy.R;

public class SelectDepartActivity_ViewBinding implements Unbinder {
  private SelectDepartActivity target;

  /**
   * Clicked views are kept here so that unbind can remove their listeners later.
   */
  private View view2131296880;

  private View view2131299574;

  private View view2131298045;

  private View view2131296536;

  /**
   * With no root given, the window's decor view is used, so every id is searched in the whole
   * activity layout.
   */
  public SelectDepartActivity_ViewBinding(SelectDepartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDepartActivity_ViewBinding(final SelectDepartActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing makes binding fail with an error naming this field and
    // method, instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'confirm'");
    target.mConfirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'", CustomizedButton.class);
    view2131296880 = view;
    // DebouncingOnClickListener drops a click that follows another one too quickly, so rapid taps
    // do not run confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'mTitleView'", TextView.class);
    target.mSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mSelectRecyclerView'", RecyclerView.class);
    target.mSearchTextView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.et_search, "field 'mSearchTextView'", NestedEditText.class);
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.img_delete, "field 'mSearchCloseView' and method 'onClearText'");
    target.mSearchCloseView = Utils.castView(view, com.belrebex.base.R.id.img_delete, "field 'mSearchCloseView'", ImageView.class);
    view2131298045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearText();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearchView' and method 'onSearch'");
    target.mSearchView = view;
    view2131299574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    target.mSearchLayout = Utils.findRequiredView(source, R.id.et_search_layout, "field 'mSearchLayout'");
    // The back view is bound only for its click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    SelectDepartActivity target = this.target;
    // Binding can be cleared only once; a second unbind fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmBtn = null;
    target.mTitleView = null;
    target.mSelectRecyclerView = null;
    target.mSearchTextView = null;
    target.mSearchCloseView = null;
    target.mSearchView = null;
    target.mSearchLayout = null;

    // Removing the listeners drops the views' references to the activity held by the click
    // handlers.
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131298045.setOnClickListener(null);
    view2131298045 = null;
    view2131299574.setOnClickListener(null);
    view2131299574 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
  }
}
