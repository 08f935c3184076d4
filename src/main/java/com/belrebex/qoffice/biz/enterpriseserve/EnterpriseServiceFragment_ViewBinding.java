/*
 * Wires EnterpriseServiceFragment to its layout through ButterKnife. The constructor looks up each
 * view by id, casting typed fields and failing when a required view is missing. It attaches
 * DebouncingOnClickListeners that forward to the fragment's click methods, with assistant_layout
 * and kf_icon both calling onKfIconClicked. The clickable views are kept in fields of their own,
 * so that unbind can detach their listeners after nulling every bound fragment field.
 */
package com.belrebex.qoffice.biz.enterpriseserve;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.qoffice.biz.enterpriseserve.view.AppLayoutView;
import com.belrebex.qoffice.biz.enterpriseserve.view.BannerView;
import com.belrebex.qoffice.biz.enterpriseserve.view.BusinessHallView;
import com.belrebex.qoffice.biz.enterpriseserve.view.CustomizedAppLayoutView;
import com.belrebex.qoffice.biz.enterpriseserve.view.IndustryBannerView;
import com.belrebex.qoffice.biz.enterpriseserve.view.NotOpenAppLayoutView;
import com.belrebex.qoffice.biz.enterpriseserve.view.TitleBannerView;
import com.belrebex.sscy.R;

public class EnterpriseServiceFragment_ViewBinding implements Unbinder {
  private EnterpriseServiceFragment target;

  /**
   * Held only so unbind can remove the listeners; kf_icon, feed_back and setting_btn have no
   * fragment field of their own.
   */
  private View assistantLayoutClickListenerView;
  private View fuliIconView;
  private View kfIconView;
  private View feedBackView;
  private View settingBtnView;

  public EnterpriseServiceFragment_ViewBinding(final EnterpriseServiceFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleBannerView = Utils.findRequiredViewAsType(source, R.id.title_banner, "field 'titleBannerView'", TitleBannerView.class);
    target.ctAppLayout = Utils.findRequiredViewAsType(source, R.id.ct_app_layout, "field 'ctAppLayout'", CustomizedAppLayoutView.class);
    target.industryBanner = Utils.findRequiredViewAsType(source, R.id.industry_banner, "field 'industryBanner'", IndustryBannerView.class);
    target.communicationBanner = Utils.findRequiredViewAsType(source, R.id.communication_banner, "field 'communicationBanner'", BannerView.class);
    // One lookup serves both the field and the click binding, and the message names both for the
    // failure text.
    view = Utils.findRequiredView(source, R.id.assistant_layout, "field 'assistantLayout' and method 'onKfIconClicked'");
    target.assistantLayout = Utils.castView(view, R.id.assistant_layout, "field 'assistantLayout'", LinearLayout.class);
    assistantLayoutClickListenerView = view;
    // DebouncingOnClickListener ignores further clicks in quick succession after one is handled,
    // so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKfIconClicked();
      }
    });
    target.businessHallView = Utils.findRequiredViewAsType(source, R.id.business_hall_view, "field 'businessHallView'", BusinessHallView.class);
    target.appLayout = Utils.findRequiredViewAsType(source, R.id.app_layout, "field 'appLayout'", AppLayoutView.class);
    // redDot and fuliIcon are plain View fields, so no cast is needed.
    target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
    target.dotTv = Utils.findRequiredViewAsType(source, R.id.dot_tv, "field 'dotTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fuli_icon, "field 'fuliIcon' and method 'onfuliClicked'");
    target.fuliIcon = view;
    fuliIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onfuliClicked();
      }
    });
    target.notOpenAppLayoutView = Utils.findRequiredViewAsType(source, R.id.not_open_app_list, "field 'notOpenAppLayoutView'", NotOpenAppLayoutView.class);
    // kf_dot comes from the base module's R class, unlike the other ids here.
    target.mKefuDot1 = Utils.findRequiredView(source, com.belrebex.base.R.id.kf_dot, "field 'mKefuDot1'");
    target.mKefuDot2 = Utils.findRequiredView(source, R.id.kf_dot_2, "field 'mKefuDot2'");
    // kf_icon is bound only for its click; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.kf_icon, "method 'onKfIconClicked'");
    kfIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKfIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back, "method 'onFeedBackClicked'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn, "method 'onSettingClicked'");
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EnterpriseServiceFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields become null here, which is why the fragment's show methods check them before
    // use.
    target.titleBannerView = null;
    target.ctAppLayout = null;
    target.industryBanner = null;
    target.communicationBanner = null;
    target.assistantLayout = null;
    target.businessHallView = null;
    target.appLayout = null;
    target.redDot = null;
    target.dotTv = null;
    target.fuliIcon = null;
    target.notOpenAppLayoutView = null;
    target.mKefuDot1 = null;
    target.mKefuDot2 = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // fragment reachable.
    assistantLayoutClickListenerView.setOnClickListener(null);
    assistantLayoutClickListenerView = null;
    fuliIconView.setOnClickListener(null);
    fuliIconView = null;
    kfIconView.setOnClickListener(null);
    kfIconView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
  }
}
