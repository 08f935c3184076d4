/*
 * Shows a hidden-until-filled, swipeable strip of image banners, one Customize per page, with a
 * dot indicator when there are two or more banners. The constructor inflates and binds the layout,
 * sizes the ViewPager from the screen width and registers a page listener that moves the
 * indicator. setData rebuilds the pages through createBannerItem and adds the indicator through
 * initHintView. Tapping a banner reports an event and follows its action.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.AppContext;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.MViewPageAdapter;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TitleBannerView extends LinearLayout {

    @BindView(R.id.content_layout)
    LinearLayout layout;

    @BindView(R.id.view_page)
    ViewPager viewPager;

    /**
     * Read once, as each view is created, from the application context's display metrics.
     */
    private int screenWidth = AppContext.getContext().getResources().getDisplayMetrics().widthPixels;

    private Context context;

    private ShapeHintView hintView;

    public TitleBannerView(Context context) {
        this(context, null);
    }

    public TitleBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.fragment_service_title_banner_layout, this);
        ButterKnife.bind(this);

        // Stays hidden until setData receives a non-empty list.
        setVisibility(GONE);

        // banner keeps a 320:120 aspect ratio within the horizontal margins
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        // Multiplying before dividing keeps integer precision; on a 1080 px screen where
        // dpToPx(30) returns 90, the height is (1080 - 90) * 120 / 320 = 371 px, with the fraction
        // dropped.
        lp.height = (screenWidth - CommonUtils.dpToPx(30)) * 120 / 320;
        viewPager.setLayoutParams(lp);

        // Registered once, so the listener keeps working after setData replaces the adapter.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (hintView != null)
                    hintView.setCurrent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setData(List<Customize> customizes) {
        // Removes the indicator added by an earlier setData call, so repeated calls do not stack
        // indicators.
        layout.removeAllViews();
        List<View> viewList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(customizes)) {
            setVisibility(VISIBLE);
            for (Customize customize : customizes) {
                viewList.add(createBannerItem(customize));
            }
            MViewPageAdapter adapter = new MViewPageAdapter(viewList);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            // Each banner is one page, so the list size is the page count; this runs after
            // setCurrentItem(0) so the indicator starts on page 0.
            initHintView(customizes.size());
        } else {
            setVisibility(GONE);
        }
    }

    private void initHintView(int count) {
        // A single banner needs no indicator, so none is created.
        if (count >= 2) {
            hintView = new ShapeHintView(context) {
                @Override
                public Drawable getFocusDrawable() {
                    return getResources().getDrawable(com.belrebex.base.R.drawable.hint_banner_focus);
                }

                @Override
                public Drawable getNormalDrawable() {
                    return getResources().getDrawable(com.belrebex.base.R.drawable.hint_banner_normal);
                }
            };
            hintView.setPadding(0, 0, 0, CommonUtils.dpToPx(15));

            RelativeLayout.LayoutParams hintLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            hintLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hintView.setLayoutParams(hintLayoutParams);
            hintView.init(count, 1);
            layout.addView(hintView);
            // Syncs the new indicator to the page already shown, since onPageSelected fires only
            // on later changes.
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    private View createBannerItem(Customize customize) {
        // With a null parent, the layout attributes on the item's root element are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_service_title_banner_item, null);
        SimpleDraweeView bannerImg = view.findViewById(R.id.banner_img);
        // An empty or null URL leaves the image unset rather than passing an empty string to the
        // loader.
        if (!TextUtils.isEmpty(customize.getImgUrl())) {
            bannerImg.setImageURI(customize.getImgUrl());
        }

        // throttled click: report and follow the banner's action
        RxView.clicks(bannerImg).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // A banner with no action ignores taps and reports no event; otherwise the event is
            // reported before the redirect starts, and taps within 500 ms of an accepted one are
            // dropped.
            if (!TextUtils.isEmpty(customize.getAction())) {
                EventReporter.onEvent(EventIds.TITLE_BANNER_CLICK);
                CommonRedirectActivity.start(context, customize.getAction());
            }
        });

        return view;
    }
}
