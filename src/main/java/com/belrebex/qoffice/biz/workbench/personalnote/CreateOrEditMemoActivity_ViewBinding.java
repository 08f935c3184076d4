/*
 * Connects the views of the memo create/edit layout to CreateOrEditMemoActivity. Some views are
 * only assigned to fields, some only get a click handler, and some get both. Each handler is a
 * DebouncingOnClickListener that forwards to a method of the target. Several views share onClick,
 * which receives the tapped view so the target can tell them apart. Every view given a listener is
 * kept in a viewX field so unbind can remove its listener; unbind also nulls the target's fields
 * and may run only once.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.sscy.R;

public class CreateOrEditMemoActivity_ViewBinding implements Unbinder {
    private CreateOrEditMemoActivity target;

    /**
     * Views with a click listener but no target field (left_iv, remind_time_layout and water_pay
     * through week_pay) are known only here, so these fields are the only way unbind can reach
     * them.
     */
    private View viewLeftIv;

    private View viewRightTv;

    private View viewRemindTimeLayout;

    private View viewRemindFrequencyLayout;

    private View viewPhoneRemindTv;

    private View viewMsgRemindTv;

    private View viewAppRemindTv;

    private View viewWaterPay;

    private View viewCardPay;

    private View viewBirthMemo;

    private View viewMonthPay;

    private View viewWeekPay;

    public CreateOrEditMemoActivity_ViewBinding(final CreateOrEditMemoActivity target, View source) {
        this.target = target;

        // One local is reused for each view that gets a listener, with or without a field.
        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
        // findRequiredView and castView split the lookup from the cast, so the same View can be
        // kept for unbind and cast for the field. The description string names both the field and
        // the method for the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'clickRightBtn'");
        target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
        viewRightTv = view;
        // DebouncingOnClickListener ignores a click that arrives too soon after a previous one, so
        // a quick double tap does not call clickRightBtn twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRightBtn();
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", CustomScrollView.class);
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", SmileEditText.class);
        target.mRecordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'mRecordView'", RecordProgressView.class);
        target.mRemindTimeTv = Utils.findRequiredViewAsType(source, R.id.remind_time_tv, "field 'mRemindTimeTv'", TextView.class);
        // The three remind-way views and the frequency layout all call onClick with the tapped
        // view, so the target must branch on which view it got.
        view = Utils.findRequiredView(source, R.id.msg_remind_tv, "field 'msgRemindTv' and method 'onClick'");
        target.msgRemindTv = Utils.castView(view, R.id.msg_remind_tv, "field 'msgRemindTv'", TextView.class);
        viewMsgRemindTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_remind_tv, "field 'appRemindTv' and method 'onClick'");
        target.appRemindTv = Utils.castView(view, R.id.app_remind_tv, "field 'appRemindTv'", TextView.class);
        viewAppRemindTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_remind_tv, "field 'phoneRemindTv' and method 'onClick'");
        target.phoneRemindTv = Utils.castView(view, R.id.phone_remind_tv, "field 'phoneRemindTv'", TextView.class);
        viewPhoneRemindTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mTextCount'", TextView.class);
        target.rlCountHint = Utils.findRequiredViewAsType(source, R.id.rl_count_hint, "field 'rlCountHint'", LinearLayout.class);
        target.remindFrequencyTv = Utils.findRequiredViewAsType(source, R.id.remind_frequency_tv, "field 'remindFrequencyTv'", TextView.class);
        target.remindFrequencyTitleTv = Utils.findRequiredViewAsType(source, R.id.remind_frequency_title_tv, "field 'remindFrequencyTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.remind_frequency_layout, "field 'remindFrequencyLayout' and method 'onClick'");
        target.remindFrequencyLayout = Utils.castView(view, R.id.remind_frequency_layout, "field 'remindFrequencyLayout'", RelativeLayout.class);
        viewRemindFrequencyLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A plain View, bound without a cast or a listener.
        target.remindBottomLine = Utils.findRequiredView(source, R.id.remind_bottom_line, "field 'remindBottomLine'");
        // left_iv gets no field, only clickBack, so the description names just the method.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'clickBack'");
        viewLeftIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.remind_time_layout, "method 'clickRemindTime'");
        viewRemindTimeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRemindTime();
            }
        });
        // These five views only forward taps to their own target methods.
        view = Utils.findRequiredView(source, R.id.water_pay, "method 'waterPay'");
        viewWaterPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.waterPay();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_pay, "method 'cardPay'");
        viewCardPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardPay();
            }
        });
        view = Utils.findRequiredView(source, R.id.birth_memo, "method 'birthMemo'");
        viewBirthMemo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.birthMemo();
            }
        });
        view = Utils.findRequiredView(source, R.id.month_pay, "method 'monthPay'");
        viewMonthPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.monthPay();
            }
        });
        view = Utils.findRequiredView(source, R.id.week_pay, "method 'weekPay'");
        viewWeekPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.weekPay();
            }
        });
    }

    @Override
    public void unbind() {
        CreateOrEditMemoActivity target = this.target;
        // A repeated unbind throws here rather than reaching the view fields below, which are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields can be nulled before the listeners are removed, because this object holds its
        // own references to the views.
        target.mTitleTv = null;
        target.mRightTv = null;
        target.mScrollView = null;
        target.mContentEt = null;
        target.mRecordView = null;
        target.mRemindTimeTv = null;
        target.msgRemindTv = null;
        target.appRemindTv = null;
        target.phoneRemindTv = null;
        target.mTextCount = null;
        target.rlCountHint = null;
        target.remindFrequencyTv = null;
        target.remindFrequencyTitleTv = null;
        target.remindFrequencyLayout = null;
        target.remindBottomLine = null;

        // Removing each listener drops the reference the anonymous listener holds to the target,
        // so a view that outlives the binding cannot call into the activity.
        viewLeftIv.setOnClickListener(null);
        viewLeftIv = null;
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
        viewRemindTimeLayout.setOnClickListener(null);
        viewRemindTimeLayout = null;
        viewRemindFrequencyLayout.setOnClickListener(null);
        viewRemindFrequencyLayout = null;
        viewPhoneRemindTv.setOnClickListener(null);
        viewPhoneRemindTv = null;
        viewMsgRemindTv.setOnClickListener(null);
        viewMsgRemindTv = null;
        viewAppRemindTv.setOnClickListener(null);
        viewAppRemindTv = null;
        viewWaterPay.setOnClickListener(null);
        viewWaterPay = null;
        viewCardPay.setOnClickListener(null);
        viewCardPay = null;
        viewBirthMemo.setOnClickListener(null);
        viewBirthMemo = null;
        viewMonthPay.setOnClickListener(null);
        viewMonthPay = null;
        viewWeekPay.setOnClickListener(null);
        viewWeekPay = null;
    }
}
