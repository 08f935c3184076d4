/*
 * Lets the user write a personal memo with an optional voice clip, remind time, remind channels
 * and repeat frequency, then saves it through MemoPresenter. The MemoVO from the "memo" extra, or
 * a new one, is the single model. The text watcher, time picker, channel toggles, frequency screen
 * result and template buttons all write into it, and bindMemo copies it back into the views.
 * MemoPresenter is built with the memo id and asked to load, and then calls showCreateMode or
 * showEditMode. Saving starts in clickRightBtn; a finished save or a confirmed back press ends in
 * finishWithResult, which hands the result to the caller.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.Calendar;

public class CreateOrEditMemoActivity extends SwipeBackActivity implements MemoContract.MemoView {

    @BindView(R.id.title)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.scroll_view)
    CustomScrollView mScrollView;
    @BindView(R.id.content_et)
    SmileEditText mContentEt;
    @BindView(R.id.record_view)
    RecordProgressView mRecordView;
    @BindView(R.id.remind_time_tv)
    TextView mRemindTimeTv;
    @BindView(R.id.msg_remind_tv)
    TextView msgRemindTv;
    @BindView(R.id.app_remind_tv)
    TextView appRemindTv;
    @BindView(R.id.phone_remind_tv)
    TextView phoneRemindTv;

    /**
     * Created on the first tap of the remind time row and reused afterwards.
     */
    private DateTimePickerDialog remindTimePicker;
    /**
     * Never null after onCreate. Every handler mutates this same object, and saveMemo receives it.
     */
    private MemoVO memo;
    private MemoPresenter memoPresenter;
    // 1: create, 2: edit
    private int requestType;
    @BindView(R.id.text_count)
    TextView mTextCount;
    @BindView(R.id.rl_count_hint)
    LinearLayout rlCountHint;

    @BindView(R.id.remind_frequency_tv)
    TextView remindFrequencyTv;
    @BindView(R.id.remind_frequency_title_tv)
    TextView remindFrequencyTitleTv;
    @BindView(R.id.remind_frequency_layout)
    RelativeLayout remindFrequencyLayout;
    @BindView(R.id.remind_bottom_line)
    View remindBottomLine;

    /**
     * Only the "memo" extra is set here. The "type" extra that finishWithResult falls back on must
     * be added by the caller if a result is wanted without a save.
     */
    public static Intent newIntent(Context context, MemoVO vo) {
        Intent intent =
                new Intent(context, CreateOrEditMemoActivity.class);
        intent.putExtra("memo", vo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the theme applies to the inflated
        // layout.
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_memo);
        ButterKnife.bind(this);
        memo = (MemoVO) getIntent().getSerializableExtra("memo");
        if (memo == null) {
            memo = new MemoVO();
        }

        // Listeners must exist before loading, because bindMemo sets the text and the watcher then
        // writes it back into memo and updates the counter.
        setupListeners();

        memoPresenter = new MemoPresenter(this,memo.getMemoId());
        memoPresenter.loadMemo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback only when the clip view is visible and holds a record path.
        if (mRecordView.isShown() && !StringUtils.isEmpty(mRecordView.getmRecordPath())) {
            mRecordView.stopPlay();
        }
    }

    @OnClick(R.id.left_iv)
    public void clickBack() {
        // With no text and no voice clip there is nothing to lose, so the screen closes without
        // asking; otherwise a confirm dialog warns first.
        if (TextUtils.isEmpty(mContentEt.getText().toString()) && TextUtils.isEmpty(memo.getVoiceUrl())) {
            finishWithResult(false);
        } else {
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_text_view, null);
            // A positive memo id marks an existing memo, the same test that clickRightBtn uses to
            // choose edit over create.
            if (memo.getMemoId() > 0) {
                tv.setText(getText(R.string.not_finish_content));
            } else {
                tv.setText(getText(R.string.dialog_cancel_create_memo));
            }

            ConfirmDialog.OnOkClickListener onOkClickListener = new ConfirmDialog.OnOkClickListener() {
                @Override
                public void onOkClick() {
                    finishWithResult(false);
                }
            };
            ConfirmDialog dialog = new ConfirmDialog(this, onOkClickListener);
            dialog.setCustomView(tv);
            dialog.show();
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the system back key follows the same confirm path,
        // and the screen closes only through finishWithResult.
        clickBack();
    }

    @OnClick(R.id.right_tv)
    public void clickRightBtn() {
        // Checks run in order and stop at the first failure: no text and no clip, then more than
        // 1000 characters (1000 passes, 1001 fails), then a remind time that has already expired.
        if (StringUtils.isEmpty(mContentEt.getText().toString()) && StringUtils.isEmpty(memo.getVoiceUrl())) {
            toast(R.string.content_empty);
        } else if (mContentEt.getText().length()>1000){
            showToast(getString(R.string.memo_content_exceed));
        } else if (TimeUtils.isExpired(memo.getRemindTime())) {
            showToast(getString(R.string.remind_time_error));
        } else {
            // requestType records the mode for onSaveFinished and finishWithResult. Only the edit
            // branch reports the MEMO_EDIT event.
            if (memo.getMemoId() > 0) {
                requestType = 2;
                EventReporter.onEvent(EventIds.MEMO_EDIT);
                memoPresenter.saveMemo(memo, 2);
            } else {
                memoPresenter.saveMemo(memo, 1);
                requestType = 1;
            }
        }
    }

    @OnClick(R.id.remind_time_layout)
    public void clickRemindTime() {
        if (remindTimePicker == null) {
            remindTimePicker = new DateTimePickerDialog(this, new DateTimePickerDialog.DatePickerListener() {
                @Override
                public void getTime(String timeText) {
                    // The picked text is parsed back to millis. An expired time only shows a toast
                    // and leaves both memo and the label unchanged.
                    long remindTime = DateUtils.parseTime(timeText);
                    if (TimeUtils.isExpired(remindTime)) {
                        showToast(getString(R.string.remind_time_error));
                    } else {
                        // An empty text skips the label and memo update, but the frequency text is
                        // still refreshed.
                        if (!TextUtils.isEmpty(timeText)) {
                            mRemindTimeTv.setText(timeText);
                            memo.setRemindTime(remindTime);
                        }
                        // The weekly, monthly and yearly texts are derived from the remind time,
                        // so they are rebuilt after it changes.
                        refreshFrequencyText();
                    }
                }
            });
            remindTimePicker.show();
            // The memo's time is pushed into the picker only when the picker is first created;
            // later shows keep whatever the picker last held.
            remindTimePicker.setSelectedTime(memo.getRemindTime());
        } else {
            remindTimePicker.show();
        }
    }

    @Override
    public void showCreateMode() {
        mTitleTv.setText(R.string.title_create_memo);
        mRightTv.setText(R.string.finish);
        // memo created from a mail
        if (memo.getFromSource() == 1) {
            // The mail text is wrapped in the label_from_mail format before binding.
            memo.setContent(getString(R.string.label_from_mail,memo.getContent()));
        }

        long remindTime = memo.getRemindTime();
        // A positive time already on the memo is kept; zero or a negative value is replaced by
        // DateUtils.getDefaultRemindTime.
        if ( remindTime > 0) {
            memo.setRemindTime(remindTime);
        } else {
            memo.setRemindTime(DateUtils.getDefaultRemindTime());
        }
        // A new memo starts with frequency type 0, whatever the incoming memo held.
        memo.setFrequencyType(0);
        bindMemo();
    }

    private void bindMemo(){
        // The clip view is shown when a voice URL exists, but this method never hides it.
        if (!TextUtils.isEmpty(memo.getVoiceUrl())) {
            mRecordView.setVisibility(View.VISIBLE);
            mRecordView.setRecordData(memo.getVoiceUrl(), memo.getDuration(), memo.getVoiceBand());
        }
        if (!TextUtils.isEmpty(memo.getContent())) {
            mContentEt.setText(MessageTextFormatter.format(this, memo.getContent()));
            // The cursor goes to the end, measured by the length of the raw content.
            mContentEt.setSelection(memo.getContent().length());
        }
        mRemindTimeTv.setText(DateUtils.formatDateTime(memo.getRemindTime()));
        refreshFrequencyText();

        // remindType 1 shows the message channel as selected, and any other value shows it
        // unselected, matching the toggle in onClick.
        if (memo.getRemindType() == 1) {
            msgRemindTv.setTextColor(getResources().getColor(R.color.c_white));
            msgRemindTv.setBackgroundResource(R.drawable.btn_selected);
        } else {
            msgRemindTv.setTextColor(getResources().getColor(R.color.c_dark));
            msgRemindTv.setBackgroundResource(R.drawable.btn_unselected);
        }

        if (memo.getIsVoiceRemind()) {
            phoneRemindTv.setTextColor(getResources().getColor(R.color.c_white));
            phoneRemindTv.setBackgroundResource(R.drawable.btn_selected);
        } else {
            phoneRemindTv.setTextColor(getResources().getColor(R.color.c_dark));
            phoneRemindTv.setBackgroundResource(R.drawable.btn_unselected);
        }
        remindBottomLine.setVisibility(View.GONE);
    }

    @Override
    public void showEditMode() {
        mTitleTv.setText(R.string.title_edit_memo);
        mRightTv.setText(R.string.save);
        bindMemo();
    }

    @Override
    public void showError(String errMsg) {
        toast(errMsg);
    }

    @Override
    public void onSaveFinished() {
        // Any value other than 2 gets the create message.
        if (requestType == 2) {
            toast(R.string.edit_success);
        } else {
            toast(R.string.create_success);
        }
        // An isComplete of true tells the caller that a save succeeded.
        finishWithResult(true);
    }


    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    private void setupListeners() {
        // Deleting the clip clears all three voice fields, so the emptiness checks in clickBack
        // and clickRightBtn treat the memo as having no voice.
        mRecordView.setDeleteClickListener(new RecordProgressView.IDeleteClickListener() {
            @Override
            public void onDeleteClick() {
                memo.setVoiceUrl(null);
                memo.setDuration(0);
                memo.setVoiceBand(null);
            }
        });

        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The caution colour starts above 1000 characters, the same limit that
                // clickRightBtn enforces.
                if (s.length() > 1000){
                    mTextCount.setTextColor(getResources().getColor(R.color.c_caution));
                } else {
                    mTextCount.setTextColor(getResources().getColor(R.color.c_dark));
                }
                mTextCount.setText(s.length()+"");
                // Each change to the editor is copied into memo at once, so a save sends the
                // current text.
                memo.setContent(s.toString());
                // The count hint row appears from 970 characters: 969 keeps it hidden and 970
                // shows it.
                if (s.length() < 970) {
                    rlCountHint.setVisibility(View.GONE);
                } else {
                    rlCountHint.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void finishWithResult(boolean isComplete) {
        hideKeyBoard();
        // A value of 0 means no save was attempted, so the caller's "type" extra decides; if that
        // extra is absent too, no result is set.
        if (requestType == 0) {
            requestType = getIntent().getIntExtra("type", 0);
        }
        if (requestType != 0) {
            Intent intent = new Intent();
            // The remind time is returned under createTime, and the memo id is added only for
            // edits. RESULT_OK is used for both outcomes, and isComplete tells them apart.
            intent.putExtra("createTime", memo.getRemindTime());
            if (requestType == 2) {
                intent.putExtra("memoId", memo.getMemoId());
            }
            intent.putExtra("isComplete", isComplete);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    @OnClick({R.id.remind_frequency_layout,R.id.phone_remind_tv,
            R.id.msg_remind_tv,R.id.app_remind_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // The app channel has no state to toggle, so tapping it only shows a hint.
            case R.id.app_remind_tv:
                showToast(getString(R.string.meet_app_remind_hint));
                break;
            case R.id.phone_remind_tv:
                if (memo.getIsVoiceRemind()) {
                    memo.setIsVoiceRemind(false);
                    phoneRemindTv.setTextColor(getResources().getColor(R.color.c_dark));
                    phoneRemindTv.setBackgroundResource(R.drawable.btn_unselected);
                } else {
                    memo.setIsVoiceRemind(true);
                    phoneRemindTv.setTextColor(getResources().getColor(R.color.c_white));
                    phoneRemindTv.setBackgroundResource(R.drawable.btn_selected);
                }
                break;
            case R.id.msg_remind_tv:
                // Toggles between 1 and 0; any value other than 1 becomes 1.
                if (memo.getRemindType() == 1) {
                    memo.setRemindType(0);
                    msgRemindTv.setTextColor(getResources().getColor(R.color.c_dark));
                    msgRemindTv.setBackgroundResource(R.drawable.btn_unselected);
                } else {
                    memo.setRemindType(1);
                    msgRemindTv.setTextColor(getResources().getColor(R.color.c_white));
                    msgRemindTv.setBackgroundResource(R.drawable.btn_selected);
                }
                break;
            case R.id.remind_frequency_layout:
                // onActivityResult matches request code 10001 to read the chosen frequency.
                RemindFrequencyActivity.startForResult(this, memo.getFrequencyType(), memo.getDayInterval(), 10001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            // Missing extras default to 0 for both values.
            int frequencyType = data.getIntExtra("frequencyType", 0);
            int dayInterval = data.getIntExtra("dayInterval", 0);
            memo.setFrequencyType(frequencyType);
            memo.setDayInterval(dayInterval);
            refreshFrequencyText();
        }
    }

    private void refreshFrequencyText() {
        // The title label is hidden for every repeating type and shown only in the default
        // never-repeat branch.
        remindFrequencyTitleTv.setVisibility(View.GONE);
        switch (memo.getFrequencyType()) {
            case MemoVO.FREQUENCY_TYPE_EVERYDAY: // every day
                String dayStr = getString(R.string.memo_repeat_everyday);
                remindFrequencyTv.setText(getString(R.string.memo_time_repeat,
                        DateUtils.formatHourMinute(memo.getRemindTime()), dayStr));
                break;
            case MemoVO.FREQUENCY_TYPE_EVERYWEEK: // every week
                String weekText = TimeUtils.getWeekDayName(memo.getRemindTime());
                String weekStr = getString(R.string.memo_each_week, weekText);
                remindFrequencyTv.setText(getString(R.string.memo_time_repeat,
                        DateUtils.formatHourMinute(memo.getRemindTime()), weekStr));
                break;
            case MemoVO.FREQUENCY_TYPE_EVERYMONTH: // every month
                // The day of month comes from a Calendar in the default time zone. A remind time
                // on the 15th at 09:30 yields the monthly phrase filled with 15, plus the time
                // part from formatHourMinute.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(memo.getRemindTime());
                String monthStr = getString(R.string.memo_each_month, calendar.get(Calendar.DAY_OF_MONTH));
                remindFrequencyTv.setText(getString(R.string.memo_time_repeat,
                        DateUtils.formatHourMinute(memo.getRemindTime()), monthStr));
                break;
            case MemoVO.FREQUENCY_TYPE_WEEKDAY: // every weekday
                String weekDayStr = getString(R.string.memo_each_weekday);
                remindFrequencyTv.setText(getString(R.string.memo_time_repeat,
                        DateUtils.formatHourMinute(memo.getRemindTime()), weekDayStr));
                break;
            case MemoVO.FREQUENCY_TYPE_EVERYYEAR: // every year
                String yearStr = getString(R.string.memo_each_year,
                        DateUtils.formatMonthDay(memo.getRemindTime()));
                remindFrequencyTv.setText(getString(R.string.memo_time_repeat,
                        DateUtils.formatHourMinute(memo.getRemindTime()), yearStr));
                break;
            case MemoVO.FREQUENCY_TYPE_CUSTOM: // every N days
                String dayIntervalStr = getString(R.string.memo_day_interval,
                        memo.getDayInterval());
                remindFrequencyTv.setText(getString(R.string.memo_time_repeat,
                        DateUtils.formatHourMinute(memo.getRemindTime()), dayIntervalStr));
                break;
            // Any frequency type not matched above shows the never-repeat text.
            default:
                remindFrequencyTv.setText(R.string.memo_never_repeat);
                remindFrequencyTitleTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.water_pay)
    public void waterPay(){
        // Each template button reports its event, replaces the typed content with a fixed text,
        // sets a raw frequency type and rebinds; the remind time stays as it is.
        EventReporter.onEvent(EventIds.MEMO_WATER_PAY);
        memo.setContent(getString(R.string.remind_water_pay));
        memo.setFrequencyType(3);
        // bindMemo resets the editor text, which the watcher then copies back into memo.
        bindMemo();
    }

    @OnClick(R.id.card_pay)
    public void cardPay(){
        EventReporter.onEvent(EventIds.MEMO_CARD_PAY);
        memo.setContent(getString(R.string.remind_card_pay));
        memo.setFrequencyType(3);
        bindMemo();
    }

    @OnClick(R.id.birth_memo)
    public void birthMemo(){
        EventReporter.onEvent(EventIds.MEMO_BIRTH);
        memo.setContent(getString(R.string.remind_birth_memo));
        memo.setFrequencyType(5);
        bindMemo();
    }

    @OnClick(R.id.month_pay)
    public void monthPay(){
        EventReporter.onEvent(EventIds.MEMO_MONTH_PAY);
        memo.setContent(getString(R.string.remind_month_pay));
        memo.setFrequencyType(3);
        bindMemo();
    }

    @OnClick(R.id.week_pay)
    public void weekPay(){
        EventReporter.onEvent(EventIds.MEMO_WEEK_PAY);
        memo.setContent(getString(R.string.remind_week_pay));
        memo.setFrequencyType(2);
        bindMemo();
    }
}
