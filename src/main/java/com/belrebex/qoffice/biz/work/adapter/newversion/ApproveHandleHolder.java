/*
 * Binds a work card listing approvals that wait for the current user, one pager page per item up
 * to five, with agree and reject buttons that act on the page in view. bindData stores the card
 * and picks a state from its show type: loading, content, failed, or a refreshed list with handled
 * items removed. It may then ask the WorkCardView listener to load data before choosing the click
 * mode. The page listener keeps currentPage in step with the pager, and the button handlers read
 * it together with the stored card at tap time.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.widget.adapter.PagerRefreshAdapter;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.protocol.approvestruct.AppUserInfo;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.WorkCardView;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle.ApproveHandle;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Work card listing approvals waiting for the current user, with agree and reject actions.
 */
public class ApproveHandleHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rl_loading_root)
    RelativeLayout rlLoadingRoot;
    @BindView(com.belrebex.base.R.id.tv_name)
    TextView mTvName;
    @BindView(com.belrebex.base.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_loading_failed_root)
    RelativeLayout rlLoadingFailedRoot;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_more)
    LinearLayout llLookMore;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.ll_operation)
    LinearLayout llOperation;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_agree)
    public TextView tvAgree;
    @BindView(R.id.tv_reject)
    public TextView tvReject;
    @BindView(R.id.divider_operation)
    public View dividerOperation;
    @BindView(R.id.fi_opt)
    FontIcon mFiOpt;
    @BindView(R.id.fi_more)
    FontIcon mFiMore;
    @BindView(R.id.iv_sample)
    View mIvSample;
    /**
     * Last indicator created; updateHintView detaches it on each content bind and builds a new one
     * only for two or more pages, so the field can still point at a detached view.
     */
    private ShapeHintView hintView;

    /**
     * Index of the page in view; the agree and reject handlers also use it as the index into the
     * card's item list, since pages follow the list order for the first five items.
     */
    private int currentPage = 0;
    private WorkCardView listener;
    private Context context;
    /**
     * Last bound card; the look-more, agree, reject and sample handlers read this field when
     * tapped, so they act on the latest bind.
     */
    private BaseCardData<CardApproveHandle> cardData;

    public ApproveHandleHolder(View itemView, Context context, WorkCardView listener) {
        super(itemView);
        // Views are null until this call, so the listeners below must be attached after it.
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.listener = listener;
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
                // Keeps the button target in step with swipes.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        llLookMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Taps before the first bind do nothing because no card is stored yet.
                if (cardData != null) {
                    CommonRedirectActivity.start(context, cardData.getMoreAction());

                    EventIds.APPROVAL_CARD_EVENT.setLabel("card_wait_my_approval_click_view_more");
                    EventReporter.onEvent(EventIds.APPROVAL_CARD_EVENT);
                }

            }
        });

        if(mFiOpt!=null) {
            mFiOpt.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    WorkCardHelper.hideCardWithTips(ApproveHandleHolder.this.context,
                            ApproveHandleHolder.this.listener,
                            10L,
                            1);
                }
            });
        }
    }

    public void bindData(BaseCardData<CardApproveHandle> cardData) {
        mTvName.setText(cardData.getName());
        // Stored before the switch because showContent builds pages whose click listeners are
        // attached only when this field is set.
        this.cardData = cardData;
        switch (cardData.getShowType()) {

            case 0:
                showLoading();
                break;

            case 1:
                // A card whose clicked value is 0 is drawn in sample mode.
                showContent(cardData.getCardData().getData(), cardData.getClicked() == 0);
                break;

            case 2:
                showLoadFailed(cardData);
                break;
            case 3:

                // A refreshed card with no data falls back to the empty panel. Otherwise handled
                // items are removed from the card's own list before drawing, so later taps index
                // the shortened list.
                if (cardData.getCardData() == null) {
                    showContent(null, false);
                } else {
                    removeGoneItems(cardData.getCardData().getData());
                    showContent(cardData.getCardData().getData(), false);
                }
                break;
        }
        // This runs after the switch, so for show type 3 both removeGoneItems and this check can
        // ask for a reload in the same bind.
        if (cardData.isNeedRequest() && listener != null) {
            listener.onApproveHandleLoaded(getAdapterPosition(), cardData);
        }

        // Click mode follows the state: type 1 with clicked 0 enables the sample tap, while type 1
        // otherwise and type 3 enable the buttons. Loading, failed or any other type turn clicks
        // off.
        if (cardData.getShowType() == 1) {
            if (cardData.getClicked() == 0) {
                enableRootClick();
            } else {
                bindApproveButtons();
            }
        } else if (cardData.getShowType() == 3) {
            bindApproveButtons();
        } else {
            disableClicks();
        }
    }

    private void disableClicks() {
        // Listeners stay attached; turning clickability off is what stops them firing.
        tvAgree.setClickable(false);
        tvReject.setClickable(false);
        rlRoot.setClickable(false);
    }

    private void enableRootClick() {
        // approveClickListener calls the listener without a null check, so it is attached only
        // when both are present.
        if (cardData == null || listener == null) {
            return;
        }
        rlRoot.setOnClickListener(approveClickListener);
        tvAgree.setClickable(false);
        tvReject.setClickable(false);
    }


    private void bindApproveButtons() {
        // Listeners are replaced on every bind; setOnClickListener also makes the buttons
        // clickable again after disableClicks or enableRootClick turned that off.
        tvAgree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null && cardData != null) {
                    List<ApproveHandle> dataList = cardData.getCardData().getData();
                    if (dataList != null) {
                        // currentPage picks the item under the visible page, because pages are
                        // built from this list in the same order.
                        ApproveHandle handle = dataList.get(currentPage);
                        if (handle != null) {
                            final List<AppUserInfo> nextApproves = handle.getNextApproves();
                            // Three cases: with no next approvers the agree action is sent at
                            // once, with exactly one it is set as the next approver first, and
                            // with several the user picks one in a dialog and the action is sent
                            // only after a pick.
                            if (CollectionUtils.isEmpty(nextApproves)) {
                                listener.onApproveHandleAction(getAdapterPosition(), handle, 1);
                            } else if (nextApproves.size() == 1) {
                                handle.setNextTo(nextApproves.get(0));
                                listener.onApproveHandleAction(getAdapterPosition(), handle, 1);
                            } else {
                                // Names keep the list order, so the dialog position maps straight
                                // back into nextApproves.
                                String[] users = new String[nextApproves.size()];
                                for (int i = 0; i < nextApproves.size(); i++) {
                                    users[i] = nextApproves.get(i).getName();
                                }
                                final ListDialog listDialog = new ListDialog(context, "选择下一步审批人", users);
                                listDialog.setOnItemClickListener((parent, view, position, id) -> {
                                    handle.setNextTo(nextApproves.get(position));
                                    listener.onApproveHandleAction(getAdapterPosition(), handle, 1);
                                    listDialog.dismiss();
                                });
                                listDialog.show();
                            }
                        }
                    }
                }
                // The event is reported on every tap, even when nothing was sent or the dialog is
                // still open.
                EventIds.APPROVAL_CARD_EVENT.setLabel("card_wait_my_approval_click_approve");
                EventReporter.onEvent(EventIds.APPROVAL_CARD_EVENT);

            }
        });

        tvReject.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null && cardData != null) {
                    List<ApproveHandle> dataList = cardData.getCardData().getData();
                    if (dataList != null) {
                        ApproveHandle handle = dataList.get(currentPage);
                        if (handle != null) {
                            // Reject passes 2 where agree passes 1, and sets no next approver.
                            listener.onApproveHandleAction(getAdapterPosition(), handle, 2);
                        }
                    }
                }

                EventIds.APPROVAL_CARD_EVENT.setLabel("card_wait_my_approval_click_reject");
                EventReporter.onEvent(EventIds.APPROVAL_CARD_EVENT);
            }
        });

        // Turns off the sample tap that enableRootClick may have set on the card root during an
        // earlier bind.
        rlRoot.setClickable(false);
    }


    // Drops handled items; asks for a reload when some were removed and five remain.
    private void removeGoneItems(List<ApproveHandle> data) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        boolean shouldCallback = false;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getGone()) {
                shouldCallback = true;
                data.remove(i);
                // Stepping back re-examines index i, which now holds the next item: in [A gone, B
                // gone, C], A is removed and i returns to 0. B is then removed the same way, and C
                // is kept.
                i--;
            }
        }

        if (data.size() == 5 && listener != null && shouldCallback) {
            listener.onApproveHandleLoaded(getAdapterPosition(), cardData);
        }
    }

    /**
     * Draws pages for up to five items, or the empty panel when there are none. isSimple shows the
     * sample marker, hides the more and option icons and makes look-more unclickable; otherwise it
     * does the reverse.
     */
    private void showContent(List<ApproveHandle> data, boolean isSimple) {
        if (CollectionUtils.isEmpty(data)) {
            showEmpty();
        } else {
            llLookMore.setVisibility(View.VISIBLE);
            vpContent.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            llOperation.setVisibility(View.VISIBLE);
            rlLoadingRoot.setVisibility(View.GONE);
            rlLoadingFailedRoot.setVisibility(View.GONE);
            rlLoadingFailedRoot.setClickable(false);
            llEmpty.setVisibility(View.GONE);
            PagerRefreshAdapter adapter = new PagerRefreshAdapter(buildContentViews(data, isSimple));
            vpContent.setAdapter(adapter);
            // Read back from the pager instead of assumed to be zero, so the buttons act on the
            // page the pager reports.
            currentPage = vpContent.getCurrentItem();
            // Dot count equals page count, which is at most five.
            updateHintView(adapter.getCount());
            if(isSimple){
                mIvSample.setVisibility(View.VISIBLE);
                mFiMore.setVisibility(View.GONE);
                mFiOpt.setVisibility(View.GONE);
                llLookMore.setClickable(false);
            } else {
                mIvSample.setVisibility(View.GONE);
                mFiMore.setVisibility(View.VISIBLE);
                mFiOpt.setVisibility(View.VISIBLE);
                llLookMore.setClickable(true);
            }

        }
    }

    private void showEmpty() {
        // showEmpty, showLoading and showLoadFailed each hide the pager, title, dots, divider and
        // buttons and show one panel; look-more stays visible in all three.
        llLookMore.setVisibility(View.VISIBLE);
        vpContent.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        viewDivider.setVisibility(View.GONE);
        llOperation.setVisibility(View.GONE);
        rlLoadingRoot.setVisibility(View.GONE);
        rlLoadingFailedRoot.setVisibility(View.GONE);
        rlLoadingFailedRoot.setClickable(false);
        llEmpty.setVisibility(View.VISIBLE);
        mIvSample.setVisibility(View.GONE);
    }

    private void showLoading() {
        llLookMore.setVisibility(View.VISIBLE);
        vpContent.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        viewDivider.setVisibility(View.GONE);
        llOperation.setVisibility(View.GONE);
        rlLoadingRoot.setVisibility(View.VISIBLE);
        rlLoadingFailedRoot.setVisibility(View.GONE);
        rlLoadingFailedRoot.setClickable(false);
        llEmpty.setVisibility(View.GONE);
        mIvSample.setVisibility(View.GONE);
    }

    private void showLoadFailed(BaseCardData<CardApproveHandle> cardData) {
        llLookMore.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
        vpContent.setVisibility(View.GONE);
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        viewDivider.setVisibility(View.GONE);
        llOperation.setVisibility(View.GONE);
        rlLoadingRoot.setVisibility(View.GONE);
        rlLoadingFailedRoot.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        mIvSample.setVisibility(View.GONE);
        // Retry passes the card given to this method, which bindData also stored in the cardData
        // field.
        rlLoadingFailedRoot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    listener.onApproveHandleLoaded(getAdapterPosition(), cardData);
                }
            }
        });
    }

    private void updateHintView(int size) {
        // The old indicator is removed first so dots never stack: one page gets no dots, while
        // three pages get three.
        rlRoot.removeView(hintView);
        if (size >= 2) {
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
            hintView.setPadding(0, 0, 0,
                    context.getResources().getDimensionPixelSize(R.dimen.hint_padding_bottom_approval_handle));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hintView.setLayoutParams(lp);
            hintView.initHints(size, 1);

            rlRoot.addView(hintView);
            // Highlights the dot for the page the pager currently shows.
            hintView.setCurrent(vpContent.getCurrentItem());
        }
    }


    // Builds at most five pages.
    private List<View> buildContentViews(List<ApproveHandle> list, boolean isSimple) {
        List<View> views = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            return views;
        }
        for (int i = 0; i < list.size() && i < 5; i++) {
            final ApproveHandle handle = list.get(i);
            View contentView = LayoutInflater.from(context).inflate(R.layout.new_item_approve_handle_content, null);
            final TextView tvApproveTitle = contentView.findViewById(R.id.tv_approve_title);
            // Fills the approve_handle_title string resource with the sender name and the approval
            // type description.
            tvApproveTitle.setText(context.getString(R.string.approve_handle_title, handle.getSenderName(), handle.getApproveTypeDesc()));
            views.add(contentView);
            // Without a stored card or listener the pages get no click listener, since
            // approveClickListener would call the listener unchecked.
            if (cardData == null || listener == null) {
                continue;
            }
            if (isSimple) {
                contentView.setOnClickListener(approveClickListener);
            } else {
                contentView.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // Opens a web view at an address formatted from the current org id and
                        // this item's id.
                        CommonWebViewActivity.start(context,
                                WorkCardHelper.formatCardText(AccountManager.getInstance().getCurrentOrgId(), handle.getId()));
                    }
                });
            }
        }
        return views;
    }


    /**
     * Sample-mode tap: reports the click on this card to the listener, opens a fixed help page in
     * a web view, then logs the sample event. It is attached only where the listener and cardData
     * were checked as non-null.
     */
    private View.OnClickListener approveClickListener = v -> {
        listener.onCardItemClick(getAdapterPosition(), 10L, cardData);
        CommonWebViewActivity.start(context, "https://docs.example/faq/apply.html");
        EventIds.APPROVAL_CARD_EVENT.setLabel("card_wait_my_approval_click_sample");
        EventReporter.onEvent(EventIds.APPROVAL_CARD_EVENT);
    };

}
