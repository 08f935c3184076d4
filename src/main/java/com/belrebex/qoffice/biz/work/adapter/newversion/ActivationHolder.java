/*
 * Binds a work card that shows member activation counts and a trend chart in a two-page pager, or
 * a loading or failed panel instead. The constructor links the pager to a dot indicator and the
 * option icon to a hide action. bindData picks one panel from the card's show type. When content
 * is shown, it builds both pages through buildViews and adds the indicator once. The WorkCardView
 * listener is asked to load data when the failed panel is tapped and whenever the card asks for a
 * request.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.adapter.PagerRefreshAdapter;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.work.WorkCardView;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.work.model.WorkMapper;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.widget.LineChart;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Work card showing the member activation overview and its trend chart.
 */
public class ActivationHolder extends RecyclerView.ViewHolder {

    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.rl_loading_root)
    RelativeLayout mRlLoadingRoot;
    @BindView(R.id.rl_loading_failed_root)
    RelativeLayout mRlLoadingFailedRoot;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.iv_sample)
    View mIvSample;

    @BindView(R.id.fi_opt)
    FontIcon mFiOpt;
    /**
     * May be null; the retry tap and the request at the end of bindData then do nothing.
     */
    private WorkCardView listener;
    /**
     * Created on the first content bind and kept for the life of the holder, so later binds reuse
     * the same dots.
     */
    private ShapeHintView hintView;
    private Context context;

    public ActivationHolder(View itemView, Context context, WorkCardView listener) {
        super(itemView);
        this.listener = listener;
        // Fields such as mVpContent are null until this bind runs, so the page listener below must
        // be added after it.
        ButterKnife.bind(this, itemView);
        this.context = context;
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stays null until content is first shown, so earlier page events only move the
                // pager.
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if(mFiOpt!=null){
            mFiOpt.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Context and listener are read from the holder at tap time, not captured when
                    // the constructor runs.
                    WorkCardHelper.hideCardWithTips(ActivationHolder.this.context,
                            ActivationHolder.this.listener,
                            15L,
                            1);
                }
            });
        }
    }

    /**
     * Resets both status panels, then shows one state: show type 0 shows the loading panel, 2 the
     * failed panel with a retry tap, and any other value the content pages. Type 1 also shows the
     * sample marker and hides the option icon. The request check at the end runs for every show
     * type, so a card can show loading and request its data in the same bind.
     */
    public void bindData(BaseCardData<CardOrgStatus> cardData) {
        mTvTitle.setText(cardData.getName());
        mRlLoadingRoot.setVisibility(View.GONE);
        mRlLoadingFailedRoot.setVisibility(View.GONE);
        // Clickability is cleared here because only the failed state calls setOnClickListener,
        // which makes the panel clickable again.
        mRlLoadingFailedRoot.setClickable(false);
        if (cardData.getShowType() == 0) {
            mRlLoadingRoot.setVisibility(View.VISIBLE);
        } else if (cardData.getShowType() == 2) {
            mRlLoadingFailedRoot.setVisibility(View.VISIBLE);
            mRlLoadingFailedRoot.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition is read at tap time, so the retry reports the row's
                        // current position even if rows moved after binding.
                        listener.onOrgStatusLoaded(getAdapterPosition(), cardData);
                    }
                }
            });
        } else {
            if(cardData.getShowType() == 1){
                mIvSample.setVisibility(View.VISIBLE);
                mFiOpt.setVisibility(View.GONE);
            } else {
                mIvSample.setVisibility(View.GONE);
                mFiOpt.setVisibility(View.VISIBLE);
            }
            // A fresh adapter on each bind replaces the previous pages outright instead of
            // updating them.
            PagerRefreshAdapter adapter = new PagerRefreshAdapter(buildViews(cardData.getCardData()));
            mVpContent.setAdapter(adapter);
            // A holder rebound while detached keeps its measured pager, which then never adds the pages.
            mVpContent.requestLayout();
            // The indicator always has two hints, matching the two pages from buildViews, so it is
            // built only once.
            if (hintView == null) {
                addHintView();
            }
        }

        if (cardData.isNeedRequest() && listener != null) {
            listener.onOrgStatusLoaded(getAdapterPosition(), cardData);
        }
    }

    private void addHintView() {
        hintView = new ShapeHintView(context) {
            @Override
            public Drawable createFocusDrawable() {
                return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_focus);
            }

            @Override
            public Drawable createNormalDrawable() {
                return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_normal);
            }
        };
        // Bottom padding of 15 dp, converted to pixels for the current screen density.
        hintView.setPadding(0, 0, 0, CommonUtils.dpToPx(15));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        hintView.setLayoutParams(lp);
        // Two hints, one per page built by buildViews.
        hintView.initHints(2, 1);
        mRlRoot.addView(hintView);
    }

    /**
     * Builds the overview page and then the chart page; the dot indicator follows this order.
     */
    private List<View> buildViews(CardOrgStatus cardData) {
        List<View> views = new ArrayList<>();
        View overview = LayoutInflater.from(context).inflate(R.layout.new_item_activation_overview, null);
        TextView tvPercent = overview.findViewById(R.id.tv_percent);
        TextView tvTotal = overview.findViewById(R.id.tv_total);
        TextView tvActive = overview.findViewById(R.id.tv_active);
        // Appending an empty string turns the int count into its decimal text.
        tvActive.setText(cardData.getActiveCount() + "");
        tvTotal.setText(cardData.getAllCount() + "");
        // The float cast avoids integer division, and the int cast truncates: 3 active of 8 gives
        // 0.375 * 100 = 37.5, shown as 37%.
        tvPercent.setText((int) (cardData.getActiveCount() / (float) cardData.getAllCount() * 100) + "%");
        views.add(overview);
        View detail = LayoutInflater.from(context).inflate(R.layout.new_item_activation_detail, null);
        LineChart lineChart = detail.findViewById(R.id.lc_chart);
        // WorkMapper converts the card's activity entries into the chart's data.
        lineChart.setChartData(WorkMapper.INSTANCE.vosToChartData(cardData.getActiveDesc()));
        views.add(detail);
        return views;
    }

}
