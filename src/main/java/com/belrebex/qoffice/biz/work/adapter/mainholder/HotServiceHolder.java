/*
 * Shows a titled carousel of hot service ads, two per page, in a ViewPager with a dot indicator.
 * bind sets the title, pairs the Customize list into pages with buildPages, swaps in a new
 * PagerRefreshAdapter, and rebuilds the indicator with updateHint. A page listener registered once
 * in the constructor moves the indicator as pages change. Each ad image loads at half the screen
 * width minus margins and redirects to its own action on click.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.adapter.PagerRefreshAdapter;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.work.model.HotService;

import java.util.ArrayList;
import java.util.List;

public class HotServiceHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(com.belrebex.sscy.R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    /**
     * Used for inflation, screen measurement and redirects.
     */
    private Activity mActivity;
    private ShapeHintView mHintView;

    public HotServiceHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mActivity = activity;

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) {
                    mHintView.setCurrent(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void bind(HotService hotService) {
        mTvTitle.setText(hotService.getName());
        List<View> pages = buildPages(hotService.getCustomizes());
        PagerRefreshAdapter adapter = new PagerRefreshAdapter(pages);
        mViewPager.setAdapter(adapter);
        updateHint(adapter.getCount());
    }

    /**
     * i advances by two inside the loop body. Example: five items make pages at i = 0, 2 and 4,
     * giving three pages, and the last page fills only its first slot. An empty list gives no
     * pages.
     */
    private List<View> buildPages(List<Customize> customizes) {
        List<View> pages = new ArrayList<>();

        for (int i = 0; i < customizes.size(); ) {
            View view = LayoutInflater.from(mActivity).inflate(com.belrebex.sscy.R.layout.item_work_hot_service_view, mViewPager, false);
            pages.add(view);
            //获取两个广告数据
            Customize customize = customizes.get(i);
            loadAd(view.findViewById(com.belrebex.sscy.R.id.sdv_ad_1), customize);

            if (i + 1 < customizes.size()) {
                customize = customizes.get(i + 1);
            } else {
                // When the last item has no partner, null is passed so loadAd hides the second
                // slot.
                customize = null;
            }
            loadAd(view.findViewById(com.belrebex.sscy.R.id.sdv_ad_2), customize);
            i = i + 2;
        }

        return pages;
    }

    private void loadAd(SimpleDraweeView sdvAd, Customize customize) {
        if (customize == null) {
            // INVISIBLE rather than GONE keeps the empty slot's space, so a lone ad keeps its
            // half-width position.
            sdvAd.setVisibility(View.INVISIBLE);
        } else {
            // Any exception while measuring, parsing the URL or loading is caught and dropped, and
            // that slot then gets no click listener.
            try {
                // Both slots share the screen width minus 40dp. For example, 1080px at density 3
                // gives (1080 - 120) / 2 = 480px wide by 225px high.
                int w = (CommonUtils.getScreenWidth(mActivity) - CommonUtils.dpToPx(40)) / 2;
                int h = CommonUtils.dpToPx(75);
                AppUtils.loadResizedImage(sdvAd, Uri.parse(customize.getImgUrl()), w, h);
                sdvAd.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // customize is a parameter of this call, so each slot redirects to its own
                        // ad.
                        CommonRedirectActivity.redirect(mActivity, customize.getAction());
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * 更新进度指示器
     *
     * @param count
     */
    private void updateHint(int count) {
        // The previous indicator is removed first so a rebind does not leave a stale one, and
        // fewer than two pages get none. The new one sits at the bottom of rl_container with 10dp
        // bottom padding.
        mRlContainer.removeView(mHintView);
        if (count >= 2) {
            mHintView = new ShapeHintView(mActivity) {
                @Override
                public Drawable createFocusDrawable() {
                    return getResources().getDrawable(R.drawable.hint_work_focus);

                }

                @Override
                public Drawable createNormalDrawable() {
                    return getResources().getDrawable(R.drawable.hint_work_normal);
                }
            };
            mHintView.setPadding(0, 0, 0, CommonUtils.dpToPx(10));
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mHintView.setLayoutParams(param);
            mHintView.initHints(count, 1);
            mRlContainer.addView(mHintView);
            // Synced to the pager's position right after the new adapter is set.
            mHintView.setCurrent(mViewPager.getCurrentItem());
        }
    }
}
