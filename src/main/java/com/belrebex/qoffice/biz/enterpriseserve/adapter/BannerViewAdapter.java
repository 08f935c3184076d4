/*
 * Binds Customize banners into image cells whose size comes from a design ratio given through
 * setRatio. A tap on the image passes the banner's action string to OnBannerClickListener. Only
 * the three-argument convert fills a cell, and the image is loaded only when its URL is non-empty.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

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
 * @desc:企业服务 - banner - adapter
 */

public class BannerViewAdapter extends CommonAdapter<Customize> {

    private OnBannerClickListener listener;

    private float widthRatio;
    private float heightRatio;

    /**
     * Both values are stored doubled and used by every later bind. Call this before binding,
     * because with the default 0 the width computes to 0 and the height to 0/0, which the int cast
     * turns into 0.
     */
    public void setRatio(float width, float height) {
        this.widthRatio = 2 * width;
        this.heightRatio = 2 * height;
    }

    public interface OnBannerClickListener{
        /**
         * Receives the banner's action string, not a field read from an app.
         */
        void onBannerClick(String appId);
    }

    public BannerViewAdapter(Context context, int layoutId, List<Customize> datas, OnBannerClickListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, Customize banner) {
        bindBanner(viewHolder, banner);
    }

    /**
     * Callers that pass a view type get the full binding here.
     */
    @Override
    public void convert(ViewHolder viewHolder, Customize banner, int type) {
        bindBannerItem(viewHolder, banner, type);
    }

    protected void bindBanner(ViewHolder viewHolder, final Customize banner) {

    }

    public void bindBannerItem(ViewHolder viewHolder, final Customize banner, int type) {
        // 设置banner image
        SimpleDraweeView imgSdv = viewHolder.getView(R.id.banner_img);
        ViewGroup.LayoutParams iconSdvParams = imgSdv.getLayoutParams();
        int screenWidth = AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
        // The width scales the doubled design width against a 750-unit screen, and the height
        // keeps the design aspect ratio. For example, setRatio(375, 150) stores 750 and 300, so on
        // a 1080 px screen the width is 750/750*1080 = 1080 and the height is 300/750*1080 = 432.
        iconSdvParams.width = (int) (widthRatio / 750 * screenWidth);
        iconSdvParams.height = (int) (heightRatio / widthRatio * iconSdvParams.width);
        imgSdv.setLayoutParams(iconSdvParams);
        // An empty URL leaves whatever the image view already shows.
        if (!TextUtils.isEmpty(banner.getImgUrl())) {
            imgSdv.setImageURI(banner.getImgUrl());
        }

        // Only the first tap in each 500 ms window passes, and with no listener the tap does
        // nothing.
        RxView.clicks(viewHolder.getView(R.id.banner_img)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                if (listener != null) {
                    listener.onBannerClick(banner.getAction());
                }
            }
        });
    }
}
