/*
 * Binds Customize items into a fixed industry-banner layout with a square icon, a title and an
 * optional subtitle. A tap anywhere on the item passes the banner's action string to
 * OnIndustryBannerClickListener. Binding happens in the three-argument convert: the icon loads
 * only when its URL is non-empty, and the subtitle collapses when there is no description.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.AppContext;
import com.belrebex.core.widget.adapter.CommonAdapter;
import com.belrebex.core.widget.adapter.ViewHolder;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.sscy.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

/**
 * @desc: 行业广告
 */

public class IndustryBannerViewAdapter extends CommonAdapter<Customize> {

    /**
     * May be null, in which case taps are consumed with no effect.
     */
    private OnIndustryBannerClickListener listener;

    public interface OnIndustryBannerClickListener {
        void onIndustryBannerClick(String action);
    }

    /**
     * The layout is fixed here, so callers pass no layout id, and the ids looked up during binding
     * must exist in that layout.
     */
    public IndustryBannerViewAdapter(Context context, List<Customize> datas, OnIndustryBannerClickListener listener) {
        super(context, R.layout.fragment_service_industry_banner_item, datas);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, Customize banner) {
        bindIndustryBanner(viewHolder, banner);
    }

    @Override
    public void convert(ViewHolder viewHolder, Customize banner, int type) {
        // Callers that pass a view type get the full binding here.
        bindIndustryBannerItem(viewHolder, banner, type);
    }

    protected void bindIndustryBanner(ViewHolder viewHolder, final Customize banner) {

    }

    public void bindIndustryBannerItem(ViewHolder viewHolder, final Customize banner, int type) {
        // 设置app image
        SimpleDraweeView imgSdv = viewHolder.getView(R.id.banner_img);
        ViewGroup.LayoutParams iconSdvParams = imgSdv.getLayoutParams();
        int screenWidth = AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
        // This uses the same 80-of-750 design scaling as the app icons: on a 720 px screen
        // 80/750*720 = 76.8, truncated to 76 px, and the height copies the width.
        iconSdvParams.width = (int) ((80 / 750f) * screenWidth);
        iconSdvParams.height = iconSdvParams.width;
        imgSdv.setLayoutParams(iconSdvParams);
        if (!TextUtils.isEmpty(banner.getImgUrl())) {
            imgSdv.setImageURI(banner.getImgUrl());
        }

        TextView titleTv = viewHolder.getView(com.belrebex.base.R.id.tv_title);
        TextView subTitleTv = viewHolder.getView(com.belrebex.base.R.id.tv_sub_title);
        // The title is set on every bind, even when the name is empty.
        titleTv.setText(banner.getName());
        // GONE, rather than INVISIBLE, means an empty description takes no space. Setting VISIBLE
        // explicitly restores a subtitle that an earlier bind of the same ViewHolder had hidden.
        if (!TextUtils.isEmpty(banner.getDescription())) {
            subTitleTv.setText(banner.getDescription());
            subTitleTv.setVisibility(View.VISIBLE);
        } else {
            subTitleTv.setVisibility(View.GONE);
        }

        // Only the first tap on the item in each 500 ms window reaches the listener.
        RxView.clicks(viewHolder.getView(com.belrebex.base.R.id.item)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                if (listener != null) {
                    listener.onIndustryBannerClick(banner.getAction());
                }
            }
        });
    }
}
