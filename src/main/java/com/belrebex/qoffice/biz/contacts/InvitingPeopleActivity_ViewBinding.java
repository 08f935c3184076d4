/*
 * The constructor looks up each required view under the root and assigns it to the activity's
 * field. It also wires three clickable views to target.onViewClicked. unbind undoes both and can
 * run only once per binding.
 */
package com.belrebex.qoffice.biz.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belrebex.sscy.R;

/**
 * Binds the annotated views of InvitingPeopleActivity from its layout; a missing view makes the required lookup
 * throw.
 */
public class InvitingPeopleActivity_ViewBinding implements Unbinder {
  private InvitingPeopleActivity target;
  private View view_submit_btn;
  private View view_select_dept_layout;
  private View view_select_phone_layout;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public InvitingPeopleActivity_ViewBinding(InvitingPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvitingPeopleActivity_ViewBinding(final InvitingPeopleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.deptTv = Utils.findRequiredViewAsType(source, R.id.select_dept_tv, "field 'deptTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    target.remarksEt = Utils.findRequiredViewAsType(source, R.id.remarks_et, "field 'remarksEt'", EditText.class);
    // The submit button is both a field and a click target, so it is looked up once, then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
    view_submit_btn = view;
    // DebouncingOnClickListener drops rapid repeat taps so onViewClicked does not run twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These layouts only take clicks; they are kept in fields just so unbind can clear their
    // listeners.
    view = Utils.findRequiredView(source, R.id.select_dept_layout, "method 'onViewClicked'");
    view_select_dept_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_phone_layout, "method 'onViewClicked'");
    view_select_phone_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InvitingPeopleActivity target = this.target;
    // A second unbind, or one after the bindings were cleared, throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deptTv = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.titleEt = null;
    target.remarksEt = null;
    target.submitBtn = null;

    // Clearing the listeners stops these views from calling into the activity after unbind.
    view_submit_btn.setOnClickListener(null);
    view_submit_btn = null;
    view_select_dept_layout.setOnClickListener(null);
    view_select_dept_layout = null;
    view_select_phone_layout.setOnClickListener(null);
    view_select_phone_layout = null;
  }
}
