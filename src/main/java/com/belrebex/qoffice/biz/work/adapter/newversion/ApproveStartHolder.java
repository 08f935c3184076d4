/*
 * Displays one work card listing approvals the user has started. It shows them as a swipeable
 * pager of up to five items with page dots, or shows a loading, failed or empty state. bind reads
 * the card's show type, switches view visibility, may ask the presenter to load data, and then
 * wires the clicks that suit that state. The page listener and the prompt's click handler share
 * currentPage, so the urge action targets whichever approval is on screen. Because the holder is
 * recycled, each bind resets the visibility and click handlers left by the previous card.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.widget.adapter.PagerRefreshAdapter;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.WorkCardView;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class ApproveStartHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_more)
    LinearLayout llLookMore;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_sample)
    View mIvSample;
    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.tv_prompt)
    protected TextView tvPrompt;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.rl_loading_root)
    RelativeLayout rlLoadingRoot;
    @BindView(R.id.rl_loading_failed_root)
    RelativeLayout rlLoadingFailedRoot;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    private Context context;
    private WorkCardView presenter;
    /**
     * Card last passed to bind. The click handlers and buildApproveViews read it, so it must be
     * stored before the pages are built.
     */
    private BaseCardData<CardApproveStart> cardData;
    /**
     * Page-dot view that updateHintView adds to rlRoot. It stays null until a card with two or
     * more pages is shown.
     */
    private ShapeHintView hintView;
    /**
     * Index of the visible page. The page listener updates it, and showApprovals resets it after
     * setting each new adapter. The urge click uses it to pick the approval.
     */
    private int currentPage = 0;

    public ApproveStartHolder(View itemView, Context context, WorkCardView presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.presenter = presenter;

        // Keeps the dots and currentPage in step with swipes. Only page selection matters here.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        llLookMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view-more tap does nothing until a card has been bound, since the redirect
                // action comes from cardData.
                if (cardData != null) {
                    CommonRedirectActivity.start(ApproveStartHolder.this.context, cardData.getMoreAction());
                    EventIds.CARD_MY_APPROVAL.setName("card_my_approval_click_click_view_more");
                    EventReporter.onEvent(EventIds.CARD_MY_APPROVAL);
                }
            }
        });
    }

    /**
     * Expects showType 0 (loading), 1 (approvals, with the sample hint when getClicked() is 0), 2
     * (failed) or 3 (approvals without the sample hint). Any other value leaves visibility as the
     * previous card set it and only disables clicks.
     */
    public void bind(BaseCardData<CardApproveStart> cardData) {
        mTvTitle.setText(cardData.getName());
        // Stored before the switch, because buildApproveViews attaches page clicks only when this
        // field is set.
        this.cardData = cardData;
        switch (cardData.getShowType()) {
            case 0:
                showLoading();
                break;
            case 1:
                showApprovals(cardData.getCardData().getData(), cardData.getClicked() == 0);
                break;
            case 2: {
                showLoadingFailed();
            }
            break;
            case 3: {
                showApprovals(cardData.getCardData().getData(), false);
            }
            break;
        }

        // Asks the presenter for data only when the card is flagged as needing a request, passing
        // this row's adapter position along with the card.
        if (cardData.isNeedRequest() && presenter != null) {
            presenter.onApproveStartLoaded(getAdapterPosition(), cardData);
        }

        // Clicks are wired after visibility so each case replaces the previous card's handlers.
        // Type 1 with getClicked() 0 makes the whole root open the sample. Type 1 otherwise, and
        // type 3, make the prompt urge or start an approval. Other types leave nothing clickable.
        if (cardData.getShowType() == 1) {
            if (cardData.getClicked() == 0) {//没有审批流
                enableSampleClick();
            } else {                                     //有审批流
                bindUrgeClick();
            }
        } else if (cardData.getShowType() == 3) {
            bindUrgeClick();
        } else {
            disableClicks();
        }
    }

    /**
     * Shared by the root view and by every page when there is no approval flow. It reports the tap
     * to the presenter, then opens the sample web page and logs the sample event.
     */
    private View.OnClickListener sampleClickListener = view -> {//去做示例的点击事件
        presenter.onCardItemClick(getAdapterPosition(), 11L, cardData);
        CommonWebViewActivity.start(context, "https://static.example/FAQ/app/apply.html");
        EventIds.CARD_MY_APPROVAL.setName("card_my_approval_click_sample");
        EventReporter.onEvent(EventIds.CARD_MY_APPROVAL);
    };

    private void enableSampleClick() {//没有审批流时点击Item   进入示例
        if (cardData == null || presenter == null) return;
        // setOnClickListener also makes rlRoot clickable again, undoing the setClickable(false)
        // that an earlier urge or disabled bind left on this recycled view.
        rlRoot.setOnClickListener(sampleClickListener);
        // The prompt may still hold the urge listener from an earlier bind, so it is made
        // unclickable rather than left active.
        tvPrompt.setClickable(false);
    }

    /**
     * With a presenter, a card and at least one approval, the prompt urges the approval on the
     * current page. In every other case it falls back to AppUtils.openAppByTarget.
     */
    private void bindUrgeClick() {//点击  去发起    或  催促
        tvPrompt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (presenter != null && cardData != null) {
                    List<CardApproveStart.ApproveStart> data = cardData.getCardData().getData();
                    if (data != null && data.size() > 0) {
                        // currentPage indexes the built pages, which are the first items of data,
                        // so it stays inside the list. For example, with three approvals and the
                        // user on the third page, currentPage is 2 and data.get(2) is urged.
                        CardApproveStart.ApproveStart approveStart = data.get(currentPage);
                        if (approveStart != null) {
                            presenter.onMessage(approveStart.getId());
                            EventIds.CARD_MY_APPROVAL.setName("card_my_approval_click_urge");
                            EventReporter.onEvent(EventIds.CARD_MY_APPROVAL);
                        }
                        // Returning here, even when the entry is null, keeps a non-empty list from
                        // ever reaching the fallback below.
                        return;
                    }
                }
                // Reached when presenter or cardData is null, or when the list is null or empty.
                AppUtils.openAppByTarget(context, "5", "", "", 1, true);
            }
        });
        // The root keeps any sample listener from an earlier bind but stops responding to it.
        rlRoot.setClickable(false);
    }

    /**
     * Used for loading, failed and unknown show types. Existing listeners stay attached but no
     * longer fire.
     */
    private void disableClicks() {//没有任何事件
        tvPrompt.setClickable(false);
        rlRoot.setClickable(false);
    }

    /**
     * 显示审批列表, 数据为空时显示空状态
     *
     * @param noApproveFlow 是否没有审批流
     */
    private void showApprovals(List<CardApproveStart.ApproveStart> data, boolean noApproveFlow) {
        // A null or empty list shows the empty state but still sets the prompt text, so the
        // visible prompt reads as a call to start an approval.
        if (CollectionUtils.isEmpty(data)) {
            showEmpty();
            tvPrompt.setText(R.string.start_approval);
            return;
        }
        vpContent.setVisibility(View.VISIBLE);
        viewDivider.setVisibility(View.VISIBLE);
        tvPrompt.setText(R.string.work_card_approve_prompt);
        tvPrompt.setVisibility(View.VISIBLE);
        rlLoadingRoot.setVisibility(View.GONE);
        rlLoadingFailedRoot.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        // A new adapter is built on every bind. currentPage is therefore re-read from the pager
        // right after setting it, and the dots are rebuilt for the new page count.
        PagerRefreshAdapter pagerRefreshAdapter = new PagerRefreshAdapter(buildApproveViews(data, noApproveFlow));
        vpContent.setAdapter(pagerRefreshAdapter);
        currentPage = vpContent.getCurrentItem();
        updateHintView(pagerRefreshAdapter.getCount());
        if (noApproveFlow) {//显示 去看示例
            mIvSample.setVisibility(View.VISIBLE);
            llLookMore.setVisibility(View.GONE);
        } else {
            mIvSample.setVisibility(View.GONE);
            llLookMore.setVisibility(View.VISIBLE);
        }
    }

    private void showEmpty() {
        vpContent.setVisibility(View.GONE);
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        viewDivider.setVisibility(View.GONE);
        tvPrompt.setVisibility(View.VISIBLE);
        rlLoadingRoot.setVisibility(View.GONE);
        rlLoadingFailedRoot.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        mIvSample.setVisibility(View.GONE);
        llLookMore.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        mIvSample.setVisibility(View.GONE);
        llLookMore.setVisibility(View.VISIBLE);
        vpContent.setVisibility(View.GONE);
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        viewDivider.setVisibility(View.GONE);
        tvPrompt.setVisibility(View.GONE);
        rlLoadingRoot.setVisibility(View.VISIBLE);
        rlLoadingFailedRoot.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
    }

    private void showLoadingFailed() {
        mIvSample.setVisibility(View.GONE);
        llLookMore.setVisibility(View.VISIBLE);
        vpContent.setVisibility(View.GONE);
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        viewDivider.setVisibility(View.GONE);
        tvPrompt.setVisibility(View.GONE);
        rlLoadingRoot.setVisibility(View.GONE);
        rlLoadingFailedRoot.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    /**
     * Removes the previous dots first so a recycled holder never shows two sets. With fewer than
     * two pages no dots are added: one approval gives none, three give three dots.
     */
    private void updateHintView(int count) {
        rlRoot.removeView(hintView);
        if (count < 2) {
            return;
        }
        hintView = new ShapeHintView(context) {
            @Override
            public Drawable getNormalDrawable() {
                return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_normal);
            }

            @Override
            public Drawable getSelectedDrawable() {
                return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_normal);
            }
        };
        // Full width, wrap height and aligned to the bottom of rlRoot, with bottom padding from
        // resources, so the dots sit at the bottom of the card.
        hintView.setPadding(0,0,0, context.getResources().getDimensionPixelSize(R.dimen.hint_padding_bottom_approval_handle));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        hintView.setLayoutParams(params);
        hintView.init(count, 1);
        rlRoot.addView(hintView);
        // Marks the pager's current item so the dots match a pager that is not on page 0.
        hintView.setCurrent(vpContent.getCurrentItem());
    }

    /**
     * Builds one inflated page per approval and stops after five. For example, eight approvals
     * give five pages and three give three. A null or empty list gives an empty list of pages.
     */
    private List<View> buildApproveViews(List<CardApproveStart.ApproveStart> data, boolean noApproveFlow) {
        List<View> views = new ArrayList<>();
        if (CollectionUtils.isEmpty(data)) {
            return views;
        }

        int loopCount = 0;

        // 最多显示 5 条
        for (CardApproveStart.ApproveStart approveStart : data) {
            // Inflated without a parent, so the page is not attached here; the caller hands the
            // pages to the pager adapter.
            View itemView = LayoutInflater.from(context).inflate(R.layout.new_item_approve_start_content, null);
            TextView tvApproveTitle = (TextView) itemView.findViewById(R.id.tv_approve_title);
            TextView tvApproveTime = (TextView) itemView.findViewById(R.id.tv_approve_time);
            AvatarImageView avHandlePerson = (AvatarImageView) itemView.findViewById(R.id.av_handle_person);
            TextView tvHandlePersonName = (TextView) itemView.findViewById(R.id.tv_handle_person_name);
            TextView tvUseTime = (TextView) itemView.findViewById(R.id.tv_use_time);
            tvApproveTitle.setText(context.getString(R.string.work_card_approve_my, approveStart.getApproveTypeDesc()));
            tvApproveTime.setText(DateUtils.formatDate(approveStart.getStartTime()));
            avHandlePerson.setUser(approveStart.getName(), approveStart.getUid());
            tvHandlePersonName.setText(context.getString(R.string.work_card_approve_wait_person, approveStart.getName()));
            tvUseTime.setText(context.getString(R.string.work_card_approve_consuming, WorkCardHelper.formatElapsed(approveStart.getTimeConsuming())));
            views.add(itemView);
            // Page taps need both the stored card and the presenter. Without them, pages are built
            // with no click handler.
            if (cardData != null && presenter != null) {
                if (noApproveFlow) {
                    itemView.setOnClickListener(sampleClickListener);
                } else {
                    itemView.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            // Opens a web page whose address WorkCardHelper.formatCardText builds
                            // from the current organisation id and this approval's id.
                            CommonWebViewActivity.start(context, WorkCardHelper.formatCardText(AccountManager.getInstance().getCurrentOrgId(), approveStart.getId()));
                        }
                    });
                }
            }
            // The count rises after the page is added, so the fifth page is kept before the loop
            // stops.
            ++loopCount;
            if (loopCount == 5) break;
        }
        return views;
    }
}
