/*
 * Binds LoginForMailActivity's views from the inflated layout and routes their clicks back to it.
 * The constructor looks up each required view by id and writes it into the activity's field. For
 * the eight clickable views it also installs a debouncing listener that forwards to the activity's
 * onClick. It keeps references to those eight views so unbind can detach their listeners. unbind
 * clears the activity's fields and those listeners, and it can run only once per binding.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.sscy.R;

/**
 * ButterKnife binding for LoginForMailActivity: the address and password fields, the domain list, the org binding rows, and the eight clickable views (their ids keep the numbers the activity binds) that all go to onClick.
 */
public class LoginForMailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and relies on that to detect a
   * second call.
   */
  private LoginForMailActivity target;

  /**
   * The clickable views are held here only so unbind can remove their listeners. The back and help
   * views have no field in the activity, so these are their only references.
   */
  private View viewBindIv;
  private View viewClearBtn;
  private View viewIbSubmit;
  private View viewBindCb;
  private View viewRootLayout;
  private View viewBack;
  private View viewClearPasswordBtn;
  private View viewHelpIv;

  public LoginForMailActivity_ViewBinding(final LoginForMailActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup. Each clickable view is assigned to it, cast into the
    // activity's field and remembered before its listener is set.
    View view;
    // findRequiredView throws when source has no view with this id, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout' and method 'onClick'");
    target.rootLayout = Utils.castView(view, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    viewRootLayout = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have no click method use findRequiredViewAsType, which does the lookup and the
    // type check in one call.
    target.usernameEt = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'usernameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_btn, "field 'clearBtn' and method 'onClick'");
    target.clearBtn = Utils.castView(view, R.id.clear_btn, "field 'clearBtn'", ImageView.class);
    viewClearBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_iv, "field 'bind_iv' and method 'onClick'");
    target.bind_iv = Utils.castView(view, R.id.bind_iv, "field 'bind_iv'", ImageView.class);
    viewBindIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_password_btn, "field 'clearPasswordBtn' and method 'onClick'");
    target.clearPasswordBtn = Utils.castView(view, R.id.clear_password_btn, "field 'clearPasswordBtn'", ImageView.class);
    viewClearPasswordBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_submit, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.ib_submit, "field 'loginBtn'", CustomizedButton.class);
    viewIbSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dropList = Utils.findRequiredViewAsType(source, R.id.drop_list, "field 'dropList'", ListView.class);
    target.bindLayout = Utils.findRequiredViewAsType(source, R.id.bind_layout, "field 'bindLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bind_cb, "field 'bindCb' and method 'onClick'");
    target.bindCb = Utils.castView(view, R.id.bind_cb, "field 'bindCb'", CheckBox.class);
    viewBindCb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orgNameTv = Utils.findRequiredViewAsType(source, R.id.org_name_tv, "field 'orgNameTv'", TextView.class);
    // This view is bound only for its click. The activity has no field for it, so viewBack is the
    // sole reference unbind uses.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_iv, "method 'onClick'");
    viewHelpIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginForMailActivity target = this.target;
    // A second unbind fails at once instead of calling into the view fields that were already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields means the activity no longer holds the views after unbinding.
    target.rootLayout = null;
    target.usernameEt = null;
    target.clearBtn = null;
    target.bind_iv = null;
    target.passwordEt = null;
    target.clearPasswordBtn = null;
    target.loginBtn = null;
    target.dropList = null;
    target.bindLayout = null;
    target.bindCb = null;
    target.orgNameTv = null;

    // Removing each listener drops the anonymous listener's captured target, and then the view
    // reference is cleared.
    viewBindIv.setOnClickListener(null);
    viewBindIv = null;
    viewClearBtn.setOnClickListener(null);
    viewClearBtn = null;
    viewIbSubmit.setOnClickListener(null);
    viewIbSubmit = null;
    viewBindCb.setOnClickListener(null);
    viewBindCb = null;
    viewRootLayout.setOnClickListener(null);
    viewRootLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClearPasswordBtn.setOnClickListener(null);
    viewClearPasswordBtn = null;
    viewHelpIv.setOnClickListener(null);
    viewHelpIv = null;
  }
}
