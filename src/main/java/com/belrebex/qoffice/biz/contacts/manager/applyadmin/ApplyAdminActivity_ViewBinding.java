/*
 * Connects the activity's six view fields and its two click handlers to the views of its layout,
 * and undoes both on unbind. The one-argument constructor binds against the window's decor view,
 * so it must run after setContentView. Clicks on the help and back views go through debouncing
 * listeners to the activity's onClick, which switches on the view id. The two listener views are
 * kept in fields so unbind can detach their listeners; a second unbind call throws.
 */
package com.belrebex.qoffice.biz.contacts.manager.applyadmin;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hpplay.link.R;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.core.widget.RollPagerBtnView;

public class ApplyAdminActivity_ViewBinding implements Unbinder {
  private ApplyAdminActivity target;

  private View backView;

  private View btnHelpView;

  public ApplyAdminActivity_ViewBinding(ApplyAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyAdminActivity_ViewBinding(final ApplyAdminActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One lookup serves both the field and the click listener, so the help view is found once and
    // then cast.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.btn_help, "field 'mBtnHelp' and method 'onClick'");
    target.mBtnHelp = Utils.castView(view, com.belrebex.base.R.id.btn_help, "field 'mBtnHelp'", TextView.class);
    btnHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnApply = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.btn_apply, "field 'mBtnApply'", CustomizedButton.class);
    target.tvRule = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.mBtRecommend = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.btn_recommend, "field 'mBtRecommend'", CustomizedButton.class);
    target.rollPagerView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.roll_view, "field 'rollPagerView'", RollPagerBtnView.class);
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyAdminActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mBtnHelp = null;
    target.mBtnApply = null;
    target.tvRule = null;
    target.mBtRecommend = null;
    target.rollPagerView = null;

    // Listeners are detached as well as fields nulled, so the views no longer reach the activity
    // through the anonymous listeners.
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
