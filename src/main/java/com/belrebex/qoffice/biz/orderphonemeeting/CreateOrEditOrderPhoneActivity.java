/*
 * Screen for creating a new phone appointment or editing an existing one, chosen by the integer
 * "type" extra (1 for create, 2 for edit). onCreate builds the form state in orderPhoneVo either
 * locally in initCreate or by asking OrderPhonePresenter to load it, which calls back
 * showOrderPhone. refreshView copies that object into the widgets, while the widget listeners
 * write user edits straight back into it. Member picking returns through onActivityResult. submit
 * validates the form and hands it to the presenter, whose callbacks (onMembersDisabled,
 * onCreateSuccess, onEditSuccess, onClosed) re-submit or close the screen.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.core.widget.timepicker.OptionPickerDialog;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.adapter.NoScrollGridLayoutManager;
import com.belrebex.qoffice.biz.orderphonemeeting.adapter.OrderPhoneMemberAdapter;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderMemberVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class CreateOrEditOrderPhoneActivity extends SwipeBackActivity implements OrderPhoneContract.OrderPhoneView {

    /**
     * Request code for member selection; onActivityResult reads the picked users only for this
     * code and only on RESULT_OK.
     */
    public static final int REQUEST_SELECT_MEMBER = 10000;

    /**
     * type:新增时为1,修改时为2
     */
    private int entryType;
    /**
     * Opens in create mode with no result expected; the "orderPhoneVo" extra that initCreate looks
     * for is not set here, so the form starts from a fresh OrderPhoneVo.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, CreateOrEditOrderPhoneActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * Opens in edit mode for the given record; the caller receives RESULT_OK with the edited
     * object under "edit_orderPhoneVo" once onEditSuccess runs.
     */
    public static void startForEdit(Activity context, long recordId, int requestCode) {
        Intent intent = new Intent(context, CreateOrEditOrderPhoneActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("orderId", recordId);
        context.startActivityForResult(intent, requestCode);
    }

    private Unbinder unbinder;
    private OrderPhonePresenter presenter;

    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(com.hpplay.link.R.id.title)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.member_statue_tv)
    TextView memberStatueTv;
    @BindView(R.id.member_layout)
    LinearLayout memberLayout;
    @BindView(R.id.subject_et)
    SmileEditText subjectEt;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.order_time_layout)
    RelativeLayout orderTimeLayout;
    @BindView(R.id.remind_time_tv)
    TextView remindTimeTv;
    @BindView(R.id.remind_time_layout)
    RelativeLayout remindTimeLayout;
    @BindView(R.id.msg_sbtn)
    SwitchButton msgSbtn;
    @BindView(R.id.msg_layout)
    RelativeLayout msgLayout;
    @BindView(R.id.scroll_view)
    CustomScrollView scrollView;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Form state shared by every listener and by submit; in edit mode it stays null until the
     * presenter calls showOrderPhone, and refreshView hides the form while it is null.
     */
    private OrderPhoneVo orderPhoneVo;

    /**
     * 编辑时保留原始的数据，以便重选联系人时使用
     */
    private OrderPhoneVo originalPhoneVo;
    /**
     * Created on the first tap of the time row and reused afterwards, so later openings show
     * whatever the dialog last held.
     */
    private DateTimePickerDialog dateTimePicker;
    /**
     * Remind-time choices for the option picker, recomputed from the begin time in refreshView and
     * after each accepted time pick.
     */
    private List<String> beginDates;

    private OrderPhoneMemberAdapter memberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order_phone);
        unbinder = ButterKnife.bind(this);
        // The presenter must be attached before the switch below, because initEdit immediately
        // asks it to load the record.
        presenter = new OrderPhonePresenter();
        presenter.attachView(this);

        // A missing extra reads as 0 and falls into the default branch, which closes the screen.
        entryType = getIntent().getIntExtra("type", 0);

        switch (entryType) {
            case 1:
                initCreate();
                break;
            case 2:
                initEdit();
                break;
            case 0:
            default:
                finish();
                break;
        }

        // The adapter is built after initCreate or initEdit, and refreshView at the end of
        // onCreate calls memberAdapter.setMembers, so it must exist before that call. The first
        // callback opens member selection with the current list; the second reads the member from
        // the tapped view's tag.
        memberAdapter = new OrderPhoneMemberAdapter(this, view -> {
            hideKeyBoard();
            OrderMemberUtils.selectOrderMembers(this, orderPhoneVo.getMembers());
        }, v -> {
            OrderMemberVo enableMember = (OrderMemberVo) v.getTag();

            // The entry whose mobile equals the signed-in account's phone is never removed from
            // the grid.
            if (!AccountManager.getInstance().getPhone().equals(enableMember.getMobile()))
            {
                orderPhoneVo.getMembers().remove(enableMember);
                refreshView();
            }
        });

        recyclerView.setAdapter(memberAdapter);
        // Members are laid out five per row.
        recyclerView.setLayoutManager(new NoScrollGridLayoutManager(this, 5));

        bindListeners();
        refreshView();
    }

    private void initCreate() {
        titleTv.setText(R.string.order_phone_order_phone);
        rightTv.setVisibility(View.GONE);

        // An OrderPhoneVo passed in as an extra is reused; otherwise a blank one is created.
        orderPhoneVo = (OrderPhoneVo) getIntent().getSerializableExtra("orderPhoneVo");
        if (orderPhoneVo == null) {
            orderPhoneVo = new OrderPhoneVo();
        }

        // With a preset begin time, the reminder becomes the largest of 15, 10 or 5 minutes that
        // still fits before it. Example: begin 12 minutes away gives a gap over 10 but not over 15
        // minutes, so remindMin is 10; 4 minutes away gives 0.
        if (orderPhoneVo.getBeginTime() > 0)
        {
            long firstRemindInterval = orderPhoneVo.getBeginTime() - System.currentTimeMillis();

            if (firstRemindInterval > 15 * 60 * 1000)
            {
                orderPhoneVo.setRemindMin(15);
            }
            else if (firstRemindInterval > 10 * 60 * 1000)
            {
                orderPhoneVo.setRemindMin(10);
            }
            else if (firstRemindInterval > 5 * 60 * 1000)
            {
                orderPhoneVo.setRemindMin(5);
            }
            else
            {
                orderPhoneVo.setRemindMin(0);
            }
        }
        else
        {
            // Without a begin time, a default start from DateUtils is used with a 15-minute
            // reminder.
            orderPhoneVo.setBeginTime(DateUtils.getDefaultBeginTime());
            orderPhoneVo.setRemindMin(15);
        }

        // New orders start with app reminders, which refreshView shows as the switch off.
        orderPhoneVo.setRemindType(OrderPhoneVo.REMIND_APP);
    }

    private void initEdit() {
        // -1 marks a missing id; any id that is not positive closes the screen.
        long recordId = getIntent().getLongExtra("orderId", -1);

        if (recordId <= 0) {
            finish();
        }

        titleTv.setText(R.string.order_phone_manager);
        rightTv.setText(R.string.order_phone_cancel);
        // The loaded order arrives through showOrderPhone; until then orderPhoneVo is null and
        // refreshView keeps the form hidden.
        presenter.loadOrder(recordId);
    }

    private void bindListeners() {
        // The cancel action is offered only while canEdit() holds; if it no longer holds at tap
        // time, a toast explains and refreshView hides the button.
        setOnClickListener(rightTv, view -> {
            if (orderPhoneVo.canEdit()) {
                DialogUtils.showConfirm(this, getString(R.string.order_phone_cancel_check),
                        () -> presenter.cancelOrder(orderPhoneVo));
            } else {
                showToast(getString(R.string.order_phone_3_min_not_cancel));
                refreshView();
            }
        });

        scrollView.setOnScrollListener(this::hideKeyBoard);

        subjectEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The subject is capped at 20 characters: longer input is cut, written back and
                // the cursor moved to the end. setText runs this watcher again, which then takes
                // the else branch because the length is exactly 20.
                if (s.length() > 20) {
                    String newString = s.subSequence(0, 20).toString();
                    subjectEt.setText(newString);
                    subjectEt.setSelection(newString.length());
                    orderPhoneVo.setSubject(newString);
                } else {
                    orderPhoneVo.setSubject(s.toString());
                }
            }
        });

        // Returns true only for an Enter key event, marking it handled; editor actions without a
        // key event return false and keep their normal handling.
        subjectEt.setOnEditorActionListener((v, actionId, event) -> event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

        subjectEt.setHorizontallyScrolling(true);
        subjectEt.setMovementMethod(new ScrollingMovementMethod());

        // The switch chooses REMIND_MSG when on and REMIND_APP when off; refreshView sets it back
        // from the same field.
        msgSbtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
            {
                orderPhoneVo.setRemindType(OrderPhoneVo.REMIND_MSG);
            }
            else
            {
                orderPhoneVo.setRemindType(OrderPhoneVo.REMIND_APP);
            }
        });

        setOnClickListener(orderTimeLayout, view -> {
            if (dateTimePicker == null) {
                dateTimePicker = new DateTimePickerDialog(this, callbackTime -> {
                    long time = DateUtils.parseDateTime(callbackTime);
                    // A picked time is rejected when TimeUtils.isInvalidTime reports the moment
                    // five minutes before it as invalid. On acceptance the remind options are
                    // rebuilt for the new time and adjustRemindTime keeps the current reminder
                    // inside the new gap.
                    if (TimeUtils.isInvalidTime(time - 5 * 60 * 1000))
                    {
                        showToast(getString(R.string.order_phone_order_time_check));
                    }
                    else {
                        orderPhoneVo.setBeginTime(time);
                        orderTimeTv.setText(callbackTime);

                        beginDates = OrderMemberUtils.getRemindTimeOptions(orderPhoneVo.getBeginTime());
                        adjustRemindTime();
                    }
                });
                dateTimePicker.show();

                // The preselection is applied after show() and only when the dialog is first
                // created.
                dateTimePicker.setSelectedTime(orderPhoneVo.getBeginTime());
            }
            else
            {
                dateTimePicker.show();
            }
        });

        setOnClickListener(remindTimeLayout, view -> {
            // The chosen label is mapped back to minutes by comparing it with the string
            // resources; a label matching none still changes the text but leaves remindMin
            // unchanged.
            OptionPickerDialog pickerDialog = new OptionPickerDialog(this, (data) -> {
                remindTimeTv.setText(data);
                if (data.equals(getString(R.string.remind_before_5min)))
                {
                    orderPhoneVo.setRemindMin(5);
                }
                else if (data.equals(getString(R.string.remind_before_10min)))
                {
                    orderPhoneVo.setRemindMin(10);
                }
                else if (data.equals(getString(R.string.remind_before_15min)))
                {
                    orderPhoneVo.setRemindMin(15);
                }
                else if (data.equals(getString(R.string.order_phone_remind_before_30_min)))
                {
                    orderPhoneVo.setRemindMin(30);
                }
            });
            pickerDialog.show();
            pickerDialog.setTitleText(getString(com.belrebex.base.R.string.schedule_new_alert_time));

            // Options and the preselected entry are set after show(), from beginDates and the
            // label currently displayed.
            pickerDialog.setOptions(beginDates);
            pickerDialog.setSelectedOption(remindTimeTv.getText().toString());
        });

        setOnClickListener(confirmTv, view -> {
            hideKeyBoard();
            // true marks a submit started by the user; the re-submit after dropping disabled
            // members passes false.
            submit(true);
        });
    }

    /**
     * 修改约话时间后重新调整提醒的时间
     */
    private void adjustRemindTime()
    {
        // Only when the current reminder would fall before now is it lowered, to the largest of
        // 30, 15, 10 or 5 minutes still inside the gap. Example: begin 20 minutes away with a
        // 30-minute reminder gives 15. With a gap of 5 minutes or less nothing changes.
        long remindInterval = orderPhoneVo.getRemindMin() * 60 * 1000L;
        long gapToBegin = orderPhoneVo.getBeginTime() - System.currentTimeMillis();

        if (remindInterval > gapToBegin)
        {
            if (30 * 60 * 1000 < gapToBegin)
            {
                orderPhoneVo.setRemindMin(30);
                remindTimeTv.setText(R.string.order_phone_remind_before_30_min);
            }
            else if (15 * 60 * 1000 < gapToBegin)
            {
                orderPhoneVo.setRemindMin(15);
                remindTimeTv.setText(R.string.remind_before_15min);
            }
            else if (10 * 60 * 1000 < gapToBegin)
            {
                orderPhoneVo.setRemindMin(10);
                remindTimeTv.setText(R.string.remind_before_10min);
            }
            else if (5 * 60 * 1000 < gapToBegin)
            {
                orderPhoneVo.setRemindMin(5);
                remindTimeTv.setText(R.string.remind_before_5min);
            }
        }
    }

    private void submit(boolean isClickBtn)
    {

        // Checks run in order: begin time, then at least one member; failing either shows a toast
        // and sends nothing to the presenter.
        if (TimeUtils.isInvalidTime(orderPhoneVo.getBeginTime()))
        {
            showToast(getString(R.string.order_phone_order_time_check));
        }
        else if (CollectionUtils.isEmpty(orderPhoneVo.getMembers()))
        {
            showToast(getString(R.string.order_phone_members_check));
        }
        else {
            // An empty subject is filled with the same default that refreshView shows as the hint.
            if (StringUtils.isEmpty(orderPhoneVo.getSubject())) {
                orderPhoneVo.setSubject(getString(R.string.order_phone_somes_meet,
                        AccountManager.getInstance().getUserName()));
            }

            if (entryType == 1)
            {
                // Only new orders check that the reminder moment itself is valid before calling
                // onRemindToggled; edits go straight to onSubmitToggled.
                if (TimeUtils.isInvalidTime(orderPhoneVo.getBeginTime() - orderPhoneVo.getRemindMin() * 60 * 1000L))
                {
                    showToast(getString(R.string.order_phone_remind_time_check));
                }
                else {
                    presenter.onRemindToggled(orderPhoneVo, isClickBtn);
                }
            }
            else if (entryType == 2)
            {
                presenter.onSubmitToggled(orderPhoneVo, isClickBtn);
            }
        }
    }

    /**
     * Pushes orderPhoneVo into every widget; called after any change made outside a widget
     * listener, such as loading, member selection or member removal.
     */
    private void refreshView() {
        if (orderPhoneVo == null) {
            rightTv.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            confirmTv.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            confirmTv.setVisibility(View.VISIBLE);

            // The cancel button shows only in edit mode and while the order can still be edited.
            if (orderPhoneVo.canEdit() && entryType == 2) {
                rightTv.setVisibility(View.VISIBLE);
            } else {
                rightTv.setVisibility(View.GONE);
            }

            beginDates = OrderMemberUtils.getRemindTimeOptions(orderPhoneVo.getBeginTime());
            List<OrderMemberVo> members = orderPhoneVo.getMembers();

            int remindPeople = CollectionUtils.isEmpty(members) ? 0 : members.size();
            // The count adds one for the current user, so three stored members display as 4.
            memberStatueTv.setText(getString(R.string.order_phone_member_num, remindPeople + 1));

            memberAdapter.setMembers(members);

            subjectEt.setHint(getString(R.string.order_phone_somes_meet,
                    AccountManager.getInstance().getUserName()));

            // The subject is written only when non-empty, so an empty subject leaves the default
            // hint visible; the text watcher then stores the same string back.
            if (!TextUtils.isEmpty(orderPhoneVo.getSubject())) {
                subjectEt.setText(orderPhoneVo.getSubject());
            }

            if (orderPhoneVo.getBeginTime() > 0) {
                orderTimeTv.setText(DateUtils.formatDateTime(orderPhoneVo.getBeginTime()));
            }

            // The label is rebuilt from remindMin with one format, e.g. 15 fills
            // remind_before_xmin with 15.
            remindTimeTv.setText(getString(R.string.remind_before_xmin, orderPhoneVo.getRemindMin()));

            if (orderPhoneVo.getRemindType() == OrderPhoneVo.REMIND_MSG)
            {
                msgSbtn.setChecked(true);
            }
            else
            {
                msgSbtn.setChecked(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are read; a cancelled selection leaves the members untouched.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode) {
                case REQUEST_SELECT_MEMBER:
                    @SuppressWarnings("unchecked")
                    List<UserVo> userList = (List<UserVo>)WeakExtraStore.getFromIntent(data, "userList");

                    if (orderPhoneVo.getMembers() == null) {
                        orderPhoneVo.setMembers(new ArrayList<>());
                    }

                    // The selection replaces the whole member list rather than adding to it.
                    orderPhoneVo.getMembers().clear();

                    if (userList != null) {
                        for (UserVo userVo : userList)
                        {
                            // Users whose mobile equals the signed-in account's phone are skipped,
                            // so the current user is not added as a member here.
                            if (!AccountManager.getInstance().getPhone().equals(userVo.mobile)) {
                                OrderMemberVo memberVo = new OrderMemberVo();

                                memberVo.setMobile(userVo.mobile);

                                /**
                                 * 修改时沿用原始数据中的成员信息
                                 */
                                if (entryType == 2 && originalPhoneVo != null
                                        && !CollectionUtils.isEmpty(originalPhoneVo.getMembers())
                                        && originalPhoneVo.getMembers().contains(memberVo)) {
                                    // In edit mode a user already on the loaded order is matched
                                    // through OrderMemberVo equality on an entry holding only the
                                    // mobile, and a clone of the original entry is used instead of
                                    // rebuilding name and uid.
                                    int index = originalPhoneVo.getMembers().indexOf(memberVo);
                                    memberVo = originalPhoneVo.getMembers().get(index).clone();
                                }
                                else
                                {
                                    memberVo.setName(userVo.name);
                                    memberVo.setUid(String.valueOf(userVo.uid));
                                }

                                orderPhoneVo.getMembers().add(memberVo);
                            }
                        }
                    }

                    refreshView();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // In edit mode leaving always asks for confirmation; in create mode it asks only once
        // members have been chosen.
        if (entryType == 2)
        {
            DialogUtils.showConfirm(this, getText(R.string.order_phone_edit_give_up), this::finish);
        }
        else if (!CollectionUtils.isEmpty(orderPhoneVo.getMembers())) {
            DialogUtils.showConfirm(this, getText(R.string.order_phone_create_give_up), this::finish);
        }
        else {
            finish();
        }
    }

    @Override
    public void onMembersDisabled(List<OrderMemberVo> disabledList) {
        // If some members remain after the disabled ones, confirming drops them, refreshes and
        // re-submits with isClickBtn false. If all are disabled, confirming only drops them and
        // refreshes; no re-submit follows, since an empty list would fail the member check in
        // submit.
        if (disabledList.size() < orderPhoneVo.getMembers().size())
        {
            DialogUtils.showConfirm(this,
                    getString(R.string.order_phone_member_part_disable), () -> {
                orderPhoneVo.getMembers().removeAll(disabledList);
                refreshView();
                submit(false);
            });
        }
        else {
            TextView messageTv = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
            messageTv.setText(R.string.order_phone_member_all_disable);
            ConfirmDialog confirmDialog = new ConfirmDialog(this, () -> {
                orderPhoneVo.getMembers().removeAll(disabledList);
                refreshView();
            });
            confirmDialog.setCustomView(messageTv);
            confirmDialog.create();
            confirmDialog.show();
        }
    }

    @Override
    public void onCreateSuccess() {
        showToast(getString(R.string.order_phone_create_success));
        finish();
    }

    @Override
    public void onEditSuccess() {
        showToast(getString(com.belrebex.base.R.string.edit_successful));
        Intent intent = new Intent();
        // Hands the edited object back to the caller of startForEdit.
        intent.putExtra("edit_orderPhoneVo", orderPhoneVo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClosed() {
        finish();
    }

    @Override
    public void showOrderPhone(OrderPhoneVo orderPhoneVo) {
        this.orderPhoneVo = orderPhoneVo;
        // Keeps a clone of the loaded order so onActivityResult can reuse original member entries
        // after reselection while form edits change only orderPhoneVo.
        this.originalPhoneVo = this.orderPhoneVo.clone();
        refreshView();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * The back icon goes through onBackPressed so it shows the same discard confirmations; tapping
     * the subject field opens the keyboard for it.
     */
    @OnClick({R.id.back, R.id.subject_et})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.subject_et:
                CommonUtils.showKeyboard(this, subjectEt);
                break;
            default:
                break;
        }
    }
}
