/*
 * Wires ContactAdminActivity's view fields and click handling. The constructor looks up each
 * required view under source and stores it in the activity's field. For the back, recommend and
 * service buttons it also installs a DebouncingOnClickListener that forwards to target.onClick.
 * unbind reverses this by clearing the fields, detaching those listeners and dropping its own
 * references.
 */
package com.belrebex.qoffice.biz.contacts.manager.contactadmin;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.fonticon.FontIcon;

public class ContactAdminActivity_ViewBinding implements Unbinder {
  private ContactAdminActivity target;

  private View viewBack;
  private View viewRecommend;
  private View viewService;

  public ContactAdminActivity_ViewBinding(ContactAdminActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ContactAdminActivity_ViewBinding(final ContactAdminActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, com.belrebex.sscy.R.id.back, "field 'back'", FontIcon.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_recommend, "field 'btRecommend' and method 'onClick'");
    target.btRecommend = Utils.castView(view, R.id.bt_recommend, "field 'btRecommend'", TextView.class);
    viewRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.currentTv = Utils.findRequiredViewAsType(source, R.id.current_tv, "field 'currentTv'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_service, "field 'btnService' and method 'onClick'");
    target.btnService = Utils.castView(view, R.id.btn_service, "field 'btnService'", TextView.class);
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContactAdminActivity target = this.target;
    // target is set to null right after this check, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.back = null;
    target.btRecommend = null;
    target.currentTv = null;
    target.tipTv = null;
    target.mTitle = null;
    target.btnService = null;

    // Detaching the listeners removes their references to the activity from the button views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRecommend.setOnClickListener(null);
    viewRecommend = null;
    viewService.setOnClickListener(null);
    viewService = null;
  }
}
