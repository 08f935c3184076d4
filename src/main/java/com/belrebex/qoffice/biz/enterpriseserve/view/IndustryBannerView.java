/*
 * Compound view for a horizontal row of industry news items plus a "more" link. setData and
 * setMoreAction are independent. The first controls the visibility of the whole view, the second
 * only the "more" button, so a link set while the list is empty stays hidden along with the view.
 * Tapping an item or "more" opens a screen and then reports a click event.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.IndustryBannerViewAdapter;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 行业资讯：横向的资讯条目和"更多"链接。setData 收到非空列表前一直隐藏。
 */
public class IndustryBannerView extends LinearLayout {

    private Context context;
    private TextView titleTv;
    private View more;
    private RecyclerView bannerList;

    public IndustryBannerView(Context context) {
        this(context, null);
    }

    public IndustryBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndustryBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.c_white));
        LayoutInflater.from(context).inflate(R.layout.fragment_service_banner_view, this);
        titleTv = findViewById(R.id.title_tv);
        more = findViewById(R.id.more);
        bannerList = findViewById(R.id.banner_list);
        titleTv.setText(R.string.services_industry_info);
        // Horizontal and not reversed, so items run left to right in list order.
        bannerList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Starts hidden, so an empty frame never shows before data arrives.
        setVisibility(GONE);
    }

    /**
     * Null or empty hides the view; otherwise a new adapter replaces the old one.
     */
    public void setData(List<Customize> customizes) {
        if (CollectionUtils.isEmpty(customizes)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The adapter hands back the tapped item's action, which goes to the generic redirect
        // screen. The click event is reported after that screen is started.
        bannerList.setAdapter(new IndustryBannerViewAdapter(context, customizes, action -> {
            CommonRedirectActivity.start(context, action);
            EventReporter.onEvent(EventIds.CLICK_SERVICE_INDUSTRY_BANNER);
        }));
    }

    /**
     * Null or empty link hides "more"; otherwise it opens the link in a web view with cookies.
     */
    public void setMoreAction(String link) {
        if (TextUtils.isEmpty(link)) {
            // The previous click listener is left in place, but the hidden view cannot be tapped.
            more.setVisibility(GONE);
        } else {
            more.setVisibility(VISIBLE);
            // Each call sets a new listener, so only the most recent link is opened.
            more.setOnClickListener(v -> {
                CommonWebViewActivity.startWithCookieAndShare(context, link, true, false);
                EventReporter.onEvent(EventIds.CLICK_SERVICE_BANNER_MORE);
            });
        }
    }
}
