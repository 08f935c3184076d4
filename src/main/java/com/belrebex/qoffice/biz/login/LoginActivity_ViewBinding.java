/*
 * Binds the login screen's views to fields of a LoginActivity, sends their clicks to the
 * activity's handler methods, and undoes this in unbind. The constructor finds each view by id
 * inside the source view and assigns it to the activity's fields. For each clickable view it also
 * keeps a private reference and installs a DebouncingOnClickListener that calls the matching
 * activity method. Those references exist so unbind can detach the listeners later. unbind clears
 * the activity fields and the listeners, and may run only once: a second call throws.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.textview.PhoneEditText;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.sscy.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards means the bindings are cleared, which unbind checks.
   */
  private LoginActivity activity;

  /**
   * Each of these views is kept only so unbind can remove its click listener. Several of them,
   * such as the remember and reset-password views, are not stored on the activity at all.
   */
  private View loginContainerView;
  private View clearPhoneView;
  private View clearPasswordView;
  private View submitView;
  private View mobileLoginView;
  private View rememberView;
  private View resetPasswordView;
  private View moreView;
  private View cannotLoginView;
  private View newUserView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.activity = target;

    View view;
    // findRequiredView throws if source has no view with this id. The description string names the
    // field and method that an error message reports.
    view = Utils.findRequiredView(source, R.id.rlLoginContainer, "field 'llLoginContainer' and method 'clickAll'");
    target.llLoginContainer = view;
    loginContainerView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before it re-enables,
    // so a quick double tap on the container runs clickAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAll();
      }
    });
    target.slogan = Utils.findRequiredView(source, R.id.login_slogan, "field 'slogan'");
    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleHeader = Utils.findRequiredViewAsType(source, R.id.title_userhead, "field 'mTitleHeader'", AvatarImageView.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_username, "field 'mTitleName'", TextView.class);
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.userhead, "field 'mUserIcon'", AvatarImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mNameView'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mEtPhone'", PhoneEditText.class);
    view = Utils.findRequiredView(source, R.id.clear_phone_number, "field 'mClearPhoneContentBtn' and method 'clickClearPhone'");
    // castView checks that the view already found is an ImageView before storing it. The untyped
    // view variable is what gets the listener and is kept for unbind.
    target.mClearPhoneContentBtn = Utils.castView(view, R.id.clear_phone_number, "field 'mClearPhoneContentBtn'", ImageView.class);
    clearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClearPhone();
      }
    });
    target.mEtPasswd = Utils.findRequiredViewAsType(source, R.id.tvPasswd, "field 'mEtPasswd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_password_content, "field 'mClearPasswordContentBtn' and method 'clickClearPsw'");
    target.mClearPasswordContentBtn = Utils.castView(view, R.id.clear_password_content, "field 'mClearPasswordContentBtn'", ImageView.class);
    clearPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClearPsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_submit, "field 'submit' and method 'clickSubmit'");
    // Same find, cast and listen pattern for the submit button, cast to CustomizedButton, whose
    // click runs clickSubmit.
    target.submit = Utils.castView(view, R.id.ib_submit, "field 'submit'", CustomizedButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSubmit();
      }
    });
    target.mRememberPasswordBtn = Utils.findRequiredViewAsType(source, R.id.remember_passwd, "field 'mRememberPasswordBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mobile_login, "field 'mLoginMobile' and method 'mobileLogin'");
    target.mLoginMobile = view;
    mobileLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mobileLogin();
      }
    });
    target.mLoginMobileDivide = Utils.findRequiredView(source, R.id.mobile_login_divide, "field 'mLoginMobileDivide'");
    // Only a method is bound here. The bottom layout is not stored on the activity, so a click
    // anywhere inside it reaches clickRemember.
    view = Utils.findRequiredView(source, R.id.RelativeLayoutBottom, "method 'clickRemember'");
    rememberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRemember();
      }
    });
    // The reset-password, more, cannot-login and new-user views likewise bind only click handlers
    // and set no activity fields.
    view = Utils.findRequiredView(source, R.id.reset_password, "method 'resetPassword'");
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'clickMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cannot_login, "method 'clickNotLogin'");
    cannotLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNotLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_user, "method 'clickNewUser'");
    newUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNewUser();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.activity;
    // Blocks a second unbind. The reference is read and then cleared, so any later call reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling the activity's view fields lets the activity drop its references to the views once
    // unbinding is done.
    target.llLoginContainer = null;
    target.slogan = null;
    target.mTitleLayout = null;
    target.mTitleHeader = null;
    target.mTitleName = null;
    target.mContentLayout = null;
    target.mUserIcon = null;
    target.mNameView = null;
    target.mEtPhone = null;
    target.mClearPhoneContentBtn = null;
    target.mEtPasswd = null;
    target.mClearPasswordContentBtn = null;
    target.submit = null;
    target.mRememberPasswordBtn = null;
    target.mLoginMobile = null;
    target.mLoginMobileDivide = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity. The earlier null check keeps these calls from running twice.
    loginContainerView.setOnClickListener(null);
    loginContainerView = null;
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    clearPasswordView.setOnClickListener(null);
    clearPasswordView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    mobileLoginView.setOnClickListener(null);
    mobileLoginView = null;
    rememberView.setOnClickListener(null);
    rememberView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    cannotLoginView.setOnClickListener(null);
    cannotLoginView = null;
    newUserView.setOnClickListener(null);
    newUserView = null;
  }
}
