/*
 * Connects NewMyCardActivity's annotated fields and click methods to views under a root view, and
 * undoes that in unbind. The constructor looks up each required view by id and casts it into the
 * activity field. For clickable views it also installs a DebouncingOnClickListener that calls the
 * matching activity method. Those views are kept in private fields because unbind needs them to
 * remove the listeners after it has nulled the activity's fields. unbind may run only once; a
 * second call throws.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.component.widget.viewpager.ImageDotView;
import com.belrebex.qoffice.biz.contacts.view.ScrollViewpager;
import com.belrebex.sscy.R;

public class NewMyCardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  private NewMyCardActivity target;

  /**
   * Held only so unbind can detach their click listeners.
   */
  private View shareWxClickable;
  private View shareQqClickable;
  private View cancelClickable;
  private View finishClickable;
  private View settingClickable;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  public NewMyCardActivity_ViewBinding(NewMyCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewMyCardActivity_ViewBinding(NewMyCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mPage = Utils.findRequiredViewAsType(source, R.id.page, "field 'mPage'", ScrollViewpager.class);
    target.mDotView = Utils.findRequiredViewAsType(source, R.id.chat_add_dot, "field 'mDotView'", ImageDotView.class);
    target.mTitleRl = Utils.findRequiredView(source, com.belrebex.base.R.id.rlTitle, "field 'mTitleRl'");
    // One lookup serves both the field and the click method, so the same view is cast into
    // mshareWXTv and wired to shareTowx.
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "field 'mshareWXTv' and method 'shareTowx'");
    target.mshareWXTv = Utils.castView(view, R.id.tv_share_wx, "field 'mshareWXTv'", TextView.class);
    shareWxClickable = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its posted
    // re-enable runs, across all such listeners, so near-simultaneous taps trigger only one
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareTowx();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "field 'mshareQQTv' and method 'shareToqq'");
    target.mshareQQTv = Utils.castView(view, R.id.tv_share_qq, "field 'mshareQQTv'", TextView.class);
    shareQqClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToqq();
      }
    });
    target.privateSettingLayout = Utils.findRequiredView(source, R.id.private_setting_layout, "field 'privateSettingLayout'");
    target.titleSetSbtn = Utils.findRequiredViewAsType(source, R.id.title_set_sbtn, "field 'titleSetSbtn'", SwitchButton.class);
    target.phoneSetSbtn = Utils.findRequiredViewAsType(source, R.id.phone_set_sbtn, "field 'phoneSetSbtn'", SwitchButton.class);
    target.mailSetSbtn = Utils.findRequiredViewAsType(source, R.id.mail_set_sbtn, "field 'mailSetSbtn'", SwitchButton.class);
    target.addressSetSbtn = Utils.findRequiredViewAsType(source, R.id.address_set_sbtn, "field 'addressSetSbtn'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.private_cancel_tv, "field 'privateCancelTv' and method 'private_cancel'");
    target.privateCancelTv = Utils.castView(view, R.id.private_cancel_tv, "field 'privateCancelTv'", TextView.class);
    cancelClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.private_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.private_finish_tv, "field 'privateFinishTv' and method 'private_finish'");
    target.privateFinishTv = Utils.castView(view, R.id.private_finish_tv, "field 'privateFinishTv'", TextView.class);
    finishClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.private_finish();
      }
    });
    // The setting view has a click method but no field, so it is looked up with findRequiredView
    // and kept only for unbind.
    view = Utils.findRequiredView(source, R.id.setting, "method 'privateSetting'");
    settingClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privateSetting();
      }
    });
  }

  @Override
  public void unbind() {
    NewMyCardActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPage = null;
    target.mDotView = null;
    target.mTitleRl = null;
    target.mshareWXTv = null;
    target.mshareQQTv = null;
    target.privateSettingLayout = null;
    target.titleSetSbtn = null;
    target.phoneSetSbtn = null;
    target.mailSetSbtn = null;
    target.addressSetSbtn = null;
    target.privateCancelTv = null;
    target.privateFinishTv = null;

    // Removing the listeners stops the views from holding references back to this binding and its
    // activity.
    shareWxClickable.setOnClickListener(null);
    shareWxClickable = null;
    shareQqClickable.setOnClickListener(null);
    shareQqClickable = null;
    cancelClickable.setOnClickListener(null);
    cancelClickable = null;
    finishClickable.setOnClickListener(null);
    finishClickable = null;
    settingClickable.setOnClickListener(null);
    settingClickable = null;
  }
}
