/*
 * Renders one attendance card in a RecyclerView list and routes its taps. bind stores the card and
 * its list position in fields, then picks a layout by the card's show type: a loading cover, a
 * failed cover that retries on tap, or a summary with an attended/total figure and one row per
 * remark type. Listeners set once in the constructor read those fields when clicked, so after the
 * holder is recycled they act on the card bound last. Date changes, retries and pending requests
 * all go through WorkCardView.onAttendanceSigned, while detail taps open web pages built from the
 * card's org, department and date parameters.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.work.WorkCardView;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import java.util.TreeMap;

/**
 * Most click handlers check workCardView first and do nothing when it is null; the hide icon and
 * the count row do not.
 */
public class AttendanceHolder extends RecyclerView.ViewHolder {

    /**
     * All these fields are filled by ButterKnife.bind in the constructor and are null before that
     * call.
     */
    @BindView(R.id.fi_count)
    FontIcon mFiCount;
    @BindView(R.id.fi_opt)
    FontIcon mFiOpt;
    @BindView(R.id.tv_dept_name)
    TextView mTvDeptName;
    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.tv_time_desc)
    TextView mTvTimeDesc;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_people)
    TextView mTvPeople;
    /**
     * Remark rows come in threes: a count text, a label text and the enclosing layout that takes
     * the tap, all three passed together to bindRemark.
     */
    @BindView(R.id.tv_normal_count)
    TextView mTvNormalCount;
    @BindView(R.id.tv_normal)
    TextView mTvNormal;
    @BindView(R.id.ll_normal)
    LinearLayout mLlNormal;
    @BindView(R.id.tv_late_count)
    TextView mTvLateCount;
    @BindView(R.id.tv_late)
    TextView mTvLate;
    @BindView(R.id.ll_late)
    LinearLayout mLlLate;
    @BindView(R.id.tv_early_count)
    TextView mTvEarlyCount;
    @BindView(R.id.tv_early)
    TextView mTvEarly;
    @BindView(R.id.ll_early)
    LinearLayout mLlEarly;
    @BindView(R.id.tv_out_count)
    TextView mTvOutCount;
    @BindView(R.id.tv_out)
    TextView mTvOut;
    @BindView(R.id.ll_out)
    LinearLayout mLlOut;
    @BindView(R.id.tv_no_sign_count)
    TextView mTvNoSignCount;
    @BindView(R.id.tv_no_sign)
    TextView mTvNoSign;
    @BindView(R.id.ll_no_sign)
    LinearLayout mLlNoSign;
    @BindView(R.id.tv_leave_count)
    TextView mTvLeaveCount;
    @BindView(R.id.tv_leave)
    TextView mTvLeave;
    @BindView(R.id.ll_leave)
    LinearLayout mLlLeave;
    @BindView(R.id.tv_business_count)
    TextView mTvBusinessCount;
    @BindView(R.id.tv_business)
    TextView mTvBusiness;
    @BindView(R.id.ll_business)
    LinearLayout mLlBusiness;
    @BindView(R.id.tv_outside_count)
    TextView mTvOutsideCount;
    @BindView(R.id.tv_outside)
    TextView mTvOutside;
    @BindView(R.id.ll_outside)
    LinearLayout mLlOutside;

    @BindView(R.id.ll_members)
    LinearLayout mLlMembers;
    @BindView(R.id.ll_count)
    LinearLayout mLlCount;

    @BindView(R.id.rl_loading_root)
    RelativeLayout mRlLoadingRoot;
    @BindView(R.id.rl_loading_failed_root)
    RelativeLayout mRlLoadingFailedRoot;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;

    @BindView(R.id.iv_sample)
    ImageView mIvSample;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;

    /**
     * Created on the first tap of the time row and reused afterwards; its callback reads the card
     * field at selection time, not the card bound when it was created.
     */
    private DateTimePickerDialog dateTimePicker = null;
    private Activity              activity;
    private WorkCardView          workCardView;
    /**
     * card and cardPosition are replaced on every bind, and the constructor's listeners read them
     * only when clicked.
     */
    private BaseCardData<CardAttendance> card;
    private int cardPosition;

    /**
     * Attached to the root only while a sample card (show type 1) is unclicked. It notifies the
     * card view, opens a fixed help page, then sets the shared event id's name before reporting
     * it.
     */
    private View.OnClickListener sampleClickListener = view -> {
        if (workCardView != null) {
            workCardView.onCardItemClick(getAdapterPosition(), 14L, card);
            CommonWebViewActivity.start(activity, "https://statics.example/FAQ/app/book.html");
            EventIds.ATTENDANCE_SAMPLE_CLICK.setEventName("card_attendance_click_sample");
            EventReporter.onEvent(EventIds.ATTENDANCE_SAMPLE_CLICK);
        }
    };

    public AttendanceHolder(View itemView, Activity activity, WorkCardView workCardView) {
        super(itemView);
        // Must run before the listener setup below, since the view fields it assigns are
        // dereferenced there.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.workCardView = workCardView;

        mLlTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (AttendanceHolder.this.workCardView != null) {
                    if (dateTimePicker == null) {
                        dateTimePicker = new DateTimePickerDialog(activity, time -> {
                            // time is in epoch milliseconds; a date later than now only shows a
                            // toast, and nothing is stored or requested.
                            if (time > System.currentTimeMillis()) {
                                ToastUtils.showToast(AttendanceHolder.this.activity, "选择的时间不能大于当前时间");
                            } else if (card.getCardData() != null) {
                                // The date is written into the card data before the request, so
                                // the card and its later detail URLs use the same date string.
                                String timeStr = DateUtils.formatDate(time);
                                CardAttendance cardAttendance = card.getCardData();
                                cardAttendance.setParamsTime(timeStr);
                                if (workCardView != null) {
                                    workCardView.onAttendanceSigned(getAdapterPosition(),
                                            card, cardPosition,
                                            cardAttendance.getParamsDeptId(),
                                            timeStr, cardAttendance.getDeptName());
                                }

                            }
                        }, "yyyy-MM-dd");
                    }

                    dateTimePicker.show();
                    // The picker is preset only when the card already holds a non-empty date
                    // string.
                    if (card != null && card.getCardData() != null
                            && !TextUtils.isEmpty(card.getCardData().getParamsTime())) {
                        dateTimePicker.setSelectedTime(DateUtils.parseDate(card.getCardData().getParamsTime()));
                    }
                }

            }
        });
        mLlMembers.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (AttendanceHolder.this.workCardView != null) {
                    AttendanceHolder.this.workCardView.onAttendanceLoaded(getAdapterPosition(), card);
                }
            }
        });

        mLlMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (AttendanceHolder.this.workCardView != null) {
                    CommonRedirectActivity.start(AttendanceHolder.this.activity, card.getMoreAction());
                }
            }
        });

        if (mFiOpt != null) {
            mFiOpt.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    WorkCardHelper.hideCardWithTips(AttendanceHolder.this.activity, workCardView, 14L, 1);
                }
            });
        }
    }

    /**
     * Called each time the holder is (re)used. Both covers are hidden first, so only the branch
     * for the current show type shows anything; an unknown show type leaves them hidden and only
     * updates the title.
     */
    public void bind(BaseCardData<CardAttendance> card, int cardPosition) {
        this.card = card;
        this.cardPosition = cardPosition;

        mRlLoadingRoot.setVisibility(View.GONE);
        mRlLoadingFailedRoot.setVisibility(View.GONE);
        // Keeps the failed cover from taking taps after a recycled holder showed a failed card;
        // show type 2 makes it clickable again by setting its listener.
        mRlLoadingFailedRoot.setClickable(false);
        mTvTitle.setText(card.getName());

        // show types: 0 loading, 1 sample, 2 load failed, 3 data
        if (card.getShowType() == 0) {
            mRlLoadingRoot.setVisibility(View.VISIBLE);
        } else if (card.getShowType() == 1 || card.getShowType() == 3) {


            // A sample card shows the sample image, hides the more link and makes the count texts
            // not clickable; a data card does the reverse.
            if (card.getShowType() == 1) {
                mLlMore.setVisibility(View.GONE);
                mIvSample.setVisibility(View.VISIBLE);

                setClickable(false, mTvNormalCount, mTvLateCount, mTvEarlyCount, mTvOutCount,
                        mTvNoSignCount, mTvLeaveCount, mTvBusinessCount, mTvOutsideCount);
            } else {
                mLlMore.setVisibility(View.VISIBLE);
                mIvSample.setVisibility(View.GONE);

                setClickable(true, mTvNormalCount, mTvLateCount, mTvEarlyCount, mTvOutCount,
                        mTvNoSignCount, mTvLeaveCount, mTvBusinessCount, mTvOutsideCount);

            }

            // Without card data the total shows a placeholder at a smaller size, the people label
            // and count icon are hidden, three of the hideable rows are hidden and the department
            // name keeps its previous text.
            if (card.getCardData() == null) {
                mLlOutside.setVisibility(View.GONE);
                mLlBusiness.setVisibility(View.GONE);
                mLlLeave.setVisibility(View.GONE);

                mTvTotal.setText(R.string.attendance_empty);
                mTvTotal.setTextSize(40f);
                mTvPeople.setVisibility(View.GONE);
                mTvTimeDesc.setText(R.string.attendance_today);
                mFiCount.setVisibility(View.GONE);

                mLlCount.setClickable(false);
            } else {
                final CardAttendance cardData = card.getCardData();

                // Example: 18 attending out of 20 gives "18/20".
                String total = cardData.getAttendance() + "/" + cardData.getTotal();

                mTvTotal.setText(total);
                mTvTotal.setTextSize(61f);
                mTvPeople.setVisibility(View.VISIBLE);
                mTvTimeDesc.setText(cardData.getTime());
                mTvDeptName.setText(cardData.getDeptName());
                // Even with data, a sample card keeps the count row inert; only a data card gets
                // the count icon and a listener.
                if (card.getShowType() == 1) {
                    mFiCount.setVisibility(View.GONE);
                    mLlCount.setClickable(false);
                } else {
                    mFiCount.setVisibility(View.VISIBLE);
                    mLlCount.setClickable(true);

                    // The lambda captures this bind's cardData, so each bind replaces the
                    // listener. With org 5 and department 9 the URL is attendanceListUrl followed
                    // by orgId=5&departmentId=9&date=<stored date>&mode=13.
                    mLlCount.setOnClickListener(v -> {

                        String urlSuffix = UbanUrls.attendanceListUrl +
                                String.format("orgId=%s&departmentId=%s&date=%s&mode=%s",
                                        cardData.getParamsOrgId(),
                                        cardData.getParamsDeptId(),
                                        cardData.getParamsTime(),
                                        13);
                        CommonWebViewActivity.start(activity, urlSuffix);

                    });
                }

                // Each row looks up its own remark type key, and the boolean says whether the row
                // hides at a zero count. When remarks is null the rows keep their previous text,
                // visibility and listeners.
                TreeMap<Integer, Pair<Integer, String>> remarks = cardData.getRemarks();
                if (remarks != null) {
                    bindRemark(mTvNormalCount, mTvNormal, remarks, 11, false, mLlNormal, cardData);
                    bindRemark(mTvLateCount, mTvLate, remarks, 1, false, mLlLate, cardData);
                    bindRemark(mTvEarlyCount, mTvEarly, remarks, 2, false, mLlEarly, cardData);
                    bindRemark(mTvOutCount, mTvOut, remarks, 3, true, mLlOut, cardData);
                    bindRemark(mTvNoSignCount, mTvNoSign, remarks, 16, false, mLlNoSign, cardData);
                    bindRemark(mTvLeaveCount, mTvLeave, remarks, 5, true, mLlLeave, cardData);
                    bindRemark(mTvBusinessCount, mTvBusiness, remarks, 6, true, mLlBusiness, cardData);
                    bindRemark(mTvOutsideCount, mTvOutside, remarks, 7, true, mLlOutside, cardData);
                }
            }
        } else if (card.getShowType() == 2) {
            // A tap asks the card view to reload with -1 and empty strings, the same call made
            // below for a card flagged as needing a request.
            mRlLoadingFailedRoot.setVisibility(View.VISIBLE);
            mRlLoadingFailedRoot.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (AttendanceHolder.this.workCardView != null) {
                        AttendanceHolder.this.workCardView
                                .onAttendanceSigned(getAdapterPosition(), card, cardPosition, -1L, "", "");
                    }
                }
            });
        }

        // Runs after the views are set, for every show type.
        if (card.isNeedRequest() && workCardView != null) {
            workCardView.onAttendanceSigned(getAdapterPosition(), card, cardPosition, -1L, "", "");
        }

        // an unclicked sample card opens the sample page
        if (card.getShowType() == 1 && card.getClicked() == 0) {
            if (workCardView != null) {
                mRlRoot.setOnClickListener(sampleClickListener);
            }
        } else {
            // setClickable(false) stops taps without removing a listener that an earlier bind may
            // have attached.
            mRlRoot.setClickable(false);
        }

    }

    /**
     * Applies the same flag to every view given; with no views it does nothing.
     */
    private void setClickable(boolean clickable, View... views) {
        for (View view : views) {
            if (clickable) {
                view.setClickable(true);
            } else {
                view.setClickable(false);
            }
        }
    }

    /**
     * Fills one remark row and sets its tap target. A missing remark type becomes a count of 0
     * with the placeholder label, so each row always shows a count and a label.
     */
    private void bindRemark(TextView tvCount, TextView tvRemark,
                            TreeMap<Integer, android.util.Pair<Integer, String>> remarks,
                            final int remarkType, boolean needHide, View detailStepLayout,
                            final CardAttendance cardAttendance) {
        android.util.Pair<Integer, String> remark = remarks.get(remarkType);
        if (remark == null) {
            remark = new android.util.Pair<>(0, "无");
        }

        // Only rows with needHide true disappear at a count of 0; the others stay visible showing
        // 0. Example: remarks holding only type 1 with count 3 shows 3 on the late row, while the
        // out row (type 3, needHide) gets 0 and is hidden.
        if (needHide) {
            if (remark.first == 0) {
                detailStepLayout.setVisibility(View.GONE);
            } else {
                detailStepLayout.setVisibility(View.VISIBLE);
            }
        }

        tvCount.setText(remark.first + "");
        tvRemark.setText(remark.second);

        final android.util.Pair<Integer, String> current = remark;
        // The listener captures this call's remark and card data. Any remark whose label equals
        // the placeholder, substituted or sent as is, gets this type's empty-state toast instead
        // of a page.
        detailStepLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (workCardView != null) {
                    if ("无".equals(current.second)) {
                        ToastUtils.showToast(activity, WorkCardHelper.getEmptyTip(remarkType));
                    } else {
                        String urlSuffix = null;

                        // remark type 16 uses its own page
                        if (remarkType == 16) {
                            urlSuffix = UbanUrls.signLackUrl +
                                    String.format("orgId=%s&departmentId=%s&date=%s&mode=%s",
                                            cardAttendance.getParamsOrgId(),
                                            cardAttendance.getParamsDeptId(),
                                            cardAttendance.getParamsTime(),
                                            remarkType);
                        } else {
                            // Other types open the attendance list with the remark type as mode;
                            // type 2 gives a URL ending in &mode=2.
                            urlSuffix = UbanUrls.attendanceListUrl +
                                    String.format("orgId=%s&departmentId=%s&date=%s&mode=%s",
                                            cardAttendance.getParamsOrgId(),
                                            cardAttendance.getParamsDeptId(),
                                            cardAttendance.getParamsTime(),
                                            remarkType);
                        }

                        CommonWebViewActivity.start(activity, urlSuffix);
                    }
                }
            }
        });


    }
}
