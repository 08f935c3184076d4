/*
 * Builds the enterprise service tab. onCreateView binds the views and creates an
 * EnterpriseServicePresenter that answers through the EnterpriseServiceView callbacks. It fills
 * the banners from presenter.getCustomizes lists keyed 7, 5 and 4 and starts the server-info load,
 * plus the business-hall load when applicable. Badges come from chat conversation counts, and the
 * red dot from an upgrade check and a preference; both are refreshed on resume and by the
 * onEventMainThread handlers. The show methods null-check their views because results can arrive
 * while the bound fields are null.
 */
package com.belrebex.qoffice.biz.enterpriseserve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventCustomize;
import com.belrebex.core.eventbus.EventRedDotRemove;
import com.belrebex.core.eventbus.EventServiceTabAppLoad;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.UiHelper;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.enterpriseserve.presenter.EnterpriseServicePresenter;
import com.belrebex.qoffice.biz.enterpriseserve.presenter.EnterpriseServiceView;
import com.belrebex.qoffice.biz.enterpriseserve.model.ChinaMobileInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.view.AppLayoutView;
import com.belrebex.qoffice.biz.enterpriseserve.view.BannerView;
import com.belrebex.qoffice.biz.enterpriseserve.view.BusinessHallView;
import com.belrebex.qoffice.biz.enterpriseserve.view.CustomizedAppLayoutView;
import com.belrebex.qoffice.biz.enterpriseserve.view.IndustryBannerView;
import com.belrebex.qoffice.biz.enterpriseserve.view.NotOpenAppLayoutView;
import com.belrebex.qoffice.biz.enterpriseserve.view.TitleBannerView;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.setting.activity.FeedbackActivity;
import com.belrebex.qoffice.biz.setting.activity.SettingActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.upgrade.UpgradeManager;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;
import com.umeng.analytics.MobclickAgent;

/**
 * 企业服务
 */
public class EnterpriseServiceFragment extends MBaseFragment implements AppBaseActivity.OnActivityEventListener, EnterpriseServiceView {
    @BindView(R.id.title_banner)
    TitleBannerView titleBannerView;
    @BindView(R.id.ct_app_layout)
    CustomizedAppLayoutView ctAppLayout;
    @BindView(R.id.industry_banner)
    IndustryBannerView industryBanner;
    @BindView(R.id.communication_banner)
    BannerView communicationBanner;
    @BindView(R.id.assistant_layout)
    LinearLayout assistantLayout;
    @BindView(R.id.business_hall_view)
    BusinessHallView businessHallView;
    @BindView(R.id.app_layout)
    AppLayoutView appLayout;
    @BindView(R.id.red_dot)
    View redDot;
    @BindView(R.id.dot_tv)
    TextView dotTv;
    @BindView(R.id.fuli_icon)
    View fuliIcon;
    @BindView(R.id.not_open_app_list)
    NotOpenAppLayoutView notOpenAppLayoutView;
    @BindView(com.belrebex.base.R.id.kf_dot)
    View mKefuDot1;
    @BindView(R.id.kf_dot_2)
    View mKefuDot2;
    private EnterpriseServicePresenter presenter;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created before refreshBanners uses it, and binding happens before it
        // too, because refreshBanners writes into the bound views.
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        presenter = new EnterpriseServicePresenter(this);
        
        ButterKnife.bind(this, view);
        
        refreshBanners();
        
        // The icon is shown only when UiHelper.isCaiyunVersion() is true.
        if (UiHelper.isCaiyunVersion()) {
            fuliIcon.setVisibility(View.VISIBLE);
        } else {
            fuliIcon.setVisibility(View.GONE);
        }
        return view;
    }
    
    @Override
    public void onResume() {
        // Re-evaluated on every resume, so upgrade or preference changes made while away show on
        // return.
        refreshRedDot();
        super.onResume();
    }
    
    private void refreshRedDot() {
        // Visible when an upgrade is pending or the "red_dot_font_size" preference is true; an
        // absent preference counts as false.
        if (UpgradeManager.hasPendingUpgrade() || PreferenceManager.getInstance().getBoolean("red_dot_font_size", false)) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }
    
    private void refreshBanners() {
        titleBannerView.setData(presenter.getCustomizes(7));
        // The result is not returned here; it arrives later through showEntServerInfo.
        presenter.loadEntServerInfo();
        //营业厅banner
        refreshBusinessHall();
        //行业信息banner
        industryBanner.setData(presenter.getCustomizes(5));
        industryBanner.setMoreAction(UbanUrls.dajuheUrl);
        //通信服务banner
        communicationBanner.setBanners(presenter.getCustomizes(4), true);
        
        refreshDotBadges();
    }
    
    private void refreshDotBadges() {
        // Sums the loaded counts of two fixed conversations; a conversation that does not exist
        // adds nothing.
        ConversationImpl mc = ((ConversationImpl) AppContext.getInstance().getChatDataManager().getConversation("oa14061054"));
        ConversationImpl mc2 = ((ConversationImpl) AppContext.getInstance().getChatDataManager().getConversation("oa55556666"));
        int count = 0;
        if (mc != null) {
            count += mc.getLoadedCount();
        }
        if (mc2 != null) {
            count += mc2.getLoadedCount();
        }
        if (count > 0) {
            dotTv.setVisibility(View.VISIBLE);
            // Counts of 99 or more show "99+": 98 shows "98", while exactly 99 and 40 + 70 = 110
            // both show "99+".
            String text = "99+";
            if (count < 99) {
                text = String.valueOf(count);
            }
            dotTv.setText(text);
        } else {
            dotTv.setVisibility(View.GONE);
        }
        
        // Both customer-service dots follow this one conversation; if it does not exist their
        // visibility is left as it was.
        ConversationImpl kf = ((ConversationImpl) AppContext.getInstance().getChatDataManager().getConversation("10003"));
        if (kf != null) {
            if (kf.getLoadedCount() > 0) {
                mKefuDot1.setVisibility(View.VISIBLE);
                mKefuDot2.setVisibility(View.VISIBLE);
            } else {
                mKefuDot1.setVisibility(View.GONE);
                mKefuDot2.setVisibility(View.GONE);
            }
        }
    }
    
    
    private void refreshBusinessHall() {
        // Only when both checks pass is the view shown and the China Mobile info requested;
        // otherwise nothing is loaded.
        if (UiHelper.isCaiyunVersion() && AccountManager.getInstance().isDomesticArea()) {
            businessHallView.setVisibility(View.VISIBLE);
            presenter.loadChinaMobileInfo();
        } else {
            businessHallView.setVisibility(View.GONE);
        }
    }
    
    @OnClick({R.id.kf_icon, R.id.assistant_layout})
    public void onKfIconClicked() {
        EventReporter.onEvent(EventIds.EVENT_KF_ICON_CLICK);
        // The last argument tells showCallOptions whether the unread service dot, as set by
        // refreshDotBadges, is currently showing.
        AppUtils.showCallOptions(getActivity(), getString(com.belrebex.base.R.string.phone_to_caiyun), true, mKefuDot1.getVisibility() == View.VISIBLE);
    }

    @OnClick(R.id.feed_back)
    public void onFeedBackClicked() {
        FeedbackActivity.start(getActivity());
    }
    
    @OnClick(R.id.setting_btn)
    public void onSettingClicked() {
        EventReporter.onEvent(EventIds.EVENT_SETTING_CLICK);
        SettingActivity.launch(getActivity());
    }
    
    @OnClick(R.id.fuli_icon)
    public void onfuliClicked() {
        // Removing the two conversations also removes the badge's source, so a later
        // refreshDotBadges finds neither and keeps the count at 0.
        if (dotTv.getVisibility() == View.VISIBLE) {
            dotTv.setVisibility(View.GONE);
            AppContext.getInstance().getChatDataManager().removeConversation("oa14061054");
            AppContext.getInstance().getChatDataManager().removeConversation("oa55556666");
        }
        
        EventReporter.onEvent(EventIds.EVENT_FULI_CLICK);
        CommonWebViewActivity.startWithOrgId(getActivity(), UbanUrls.activityStoreUrl, AccountManager.getInstance().getCurrentOrgId());
    }
    
    @Override
    public void showError(String message) {
    
    }
    
    @Override
    public void showLoading() {
    
    }
    
    @Override
    public void hideLoading() {
    
    }
    
    @Override
    public void showChinaMobileInfo(ChinaMobileInfoVO vo) {
        // The field is null before binding and after unbind clears it, so a late result is
        // dropped.
        if (businessHallView != null) {
            businessHallView.setData(vo);
        }
    }
    
    @Override
    public void showEntServerInfo(EntServerInfoVO vo) {
        if (appLayout != null) {
            appLayout.setApps(vo.hotServerInfo, appInfoVo -> {
                AppUtils.openApp(getActivity(), appInfoVo);
                MobclickAgent.onEvent(getContext(), "service_hotservice_click", appInfoVo.getName());
            });
        }
        
        if (notOpenAppLayoutView != null) {
            notOpenAppLayoutView.setApps(vo.notOpenhotServerInfo, vo.url);
        }

        if (ctAppLayout != null) {
            ctAppLayout.setData(vo.ctServerInfo);
        }
    }
    
    /**
     * Refreshes only the industry and communication banners, from the same keys 5 and 4 used in
     * refreshBanners; the title banner and apps stay as they were.
     */
    public void onEventMainThread(EventCustomize event) {
        //行业Banner
        industryBanner.setData(presenter.getCustomizes(5));
        //通信服务banner
        communicationBanner.setBanners(presenter.getCustomizes(4), true);
    }
    
    /**
     * Either part may be null and is then skipped; present parts reuse the presenter callbacks.
     */
    public void onEventMainThread(EventServiceTabAppLoad event) {
        if (event.chinaMobileInfoVO != null) {
            showChinaMobileInfo(event.chinaMobileInfoVO);
        }
        if (event.serverInfoVO != null) {
            showEntServerInfo(event.serverInfoVO);
        }
    }
    
    public void onEventMainThread(EventConversationChange event) {
        // Conversation changes may alter unread counts, so both badges are recomputed.
        refreshDotBadges();
    }
    
    public void onEventMainThread(EventRedDotRemove event) {
        refreshRedDot();
    }
}
