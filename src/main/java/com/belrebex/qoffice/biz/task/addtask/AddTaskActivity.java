/*
 * Screen for composing a new task or a sub-task: it gathers content, a charger, attenders, a
 * deadline, a star level and a reminder, checks them, and hands a TaskVO to AddTaskPresenter for
 * creation. onCreate reads the optional parent id from the intent, passes it (0 when absent) to
 * the presenter and asks it to set up defaults; results come back through the AddTaskView.View
 * callbacks such as onChargerChanged, loadParentTask and onTaskCreated. Contact pickers return
 * charger and attender choices through onActivityResult with request codes 1001 and 1002, and
 * reminder choices arrive with 2002. All form state lives in fields, and the deadline and reminder
 * handlers keep deadline, remindType, remindFrequency and remindTime consistent with each other.
 */
package com.belrebex.qoffice.biz.task.addtask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.core.widget.timepicker.TimePickerListener;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.TaskNavigator;
import com.belrebex.qoffice.biz.task.util.TaskListHelper;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.app.EventIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddTaskActivity extends SwipeBackActivity implements AddTaskView.View {
    @BindView(com.hpplay.link.R.id.title)
    TextView tittleTV;
    @BindView(com.belrebex.sscy.R.id.edit_task)
    EditText mEditTask;
    @BindView(com.belrebex.sscy.R.id.text_count)
    TextView mTextCount;
    @BindView(com.belrebex.sscy.R.id.img_head_user)
    AvatarImageView mImgHeadUser;
    @BindView(com.belrebex.sscy.R.id.img_attender1)
    AvatarImageView mImgAttender1;
    @BindView(com.belrebex.sscy.R.id.img_attender2)
    AvatarImageView mImgAttender2;
    @BindView(com.belrebex.sscy.R.id.img_attender3)
    AvatarImageView mImgAttender3;
    @BindView(com.belrebex.sscy.R.id.tv_ellipsis)
    TextView mTvEllipsis;
    @BindView(com.belrebex.sscy.R.id.tv_parent_task)
    TextView mTvParentTask;
    @BindView(com.belrebex.sscy.R.id.tv_deadline)
    TextView mTvDeadline;
    @BindView(com.belrebex.sscy.R.id.icon_arrow_deadline)
    View mArrowDeadline;
    @BindView(com.belrebex.sscy.R.id.icon_arrow_layout)
    View mNoneDeadline;
    @BindView(com.belrebex.sscy.R.id.tv_attender_count)
    TextView mTvAttenderCount;
    @BindView(com.belrebex.sscy.R.id.tv_remind_time)
    TextView mTvRemindTime;
    @BindView(com.belrebex.sscy.R.id.rl_remind_time)
    RelativeLayout mRlRemindTime;
    @BindView(com.belrebex.sscy.R.id.icon_star)
    FontIcon mIconStar;


    /**
     * Person in charge of the new task, set only through onChargerChanged; onFinishClick reads its
     * uid for the filter type, so it must be set before a submit.
     */
    private TaskUserVO charger;
    private TaskUserVO creator;
    /**
     * 0 means a top-level task; otherwise it holds the "taskId" extra and the task is created as
     * its sub-task.
     */
    private long parentId;
    /**
     * Copied from the parent in loadParentTask; stays 0 for a top-level task.
     */
    private long firstId;
    /**
     * Deadline in epoch milliseconds; 0 means no deadline, which onFinishClick skips when checking
     * for past times.
     */
    private long deadline;
    /**
     * 0 for a plain task and 1 for a starred one, flipped by onClickStar.
     */
    private int level;
    /**
     * 0 means no reminder; onActivityResult sets 4 whenever the reminder picker returns a
     * frequency other than -1, and loadParentTask copies the parent's value.
     */
    private int remindType;
    /**
     * -1 means no reminder; the value 0 is the one frequency that the deadline handlers compare
     * against the chosen deadline.
     */
    private int remindFrequency = -1;
    private String remindTime;
    private String fromPage;
    private AddTaskPresenter presenter;

    /**
     * Attenders other than the charger; created here and only cleared or appended to, so it is
     * never null in this class.
     */
    private List<TaskUserVO> members = new ArrayList<>();
    /**
     * Local guess at keyboard state used by handleKeyBoard to toggle, so every path that hides the
     * keyboard also resets it to false.
     */
    private boolean keyboardShown = false;

    /**
     * Time of the last accepted submit tap, 0 when none; used to drop rapid repeat taps.
     */
    private long lastSubmitTime;
    /**
     * Created lazily by initDatePicker and reused for every deadline pick.
     */
    private DateTimePickerDialog datePicker;

    /**
     * A null taskId leaves the extra out, so onCreate treats the screen as creating a top-level
     * task.
     */
    public static Intent newIntent(Context context, Long taskId) {
        Intent intent = new Intent(context, AddTaskActivity.class);
        if (taskId != null) {
            intent.putExtra("taskId", taskId);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.sscy.R.layout.activity_add_task);
        ButterKnife.bind(this);

        if (getIntent().hasExtra("fromPage")) {
            fromPage = getIntent().getStringExtra("fromPage");
        }
        if (getIntent().hasExtra("taskId")) {
            // The default 0 matches the "no parent" meaning of parentId.
            parentId = getIntent().getLongExtra("taskId", 0);
            tittleTV.setText(getString(com.belrebex.sscy.R.string.title_add_sub_task));

        } else {
            tittleTV.setText(getString(com.belrebex.sscy.R.string.title_add_task));
        }
        presenter = new AddTaskPresenter(this);
        mEditTask.addTextChangedListener(contentWatcher);
        // Called even when parentId is 0; the presenter gets the raw id and decides what to load.
        presenter.loadTask(parentId);

        // The creator is fetched once here, shared with the presenter, and reused unchanged in
        // every TaskVO built by onFinishClick.
        creator = presenter.getCurrentUser();

        presenter.setCreator(creator);
        presenter.initData();

        // Building the picker here means later deadline taps only reuse it.
        initDatePicker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the timestamp lets the first tap after returning to the screen submit at once,
        // whatever happened before.
        lastSubmitTime = 0;
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @OnClick(com.belrebex.sscy.R.id.title_rigth_text)
    public void onFinishClick() {
        EventReporter.onEvent(EventIds.ADD_TASK_FINISH);

        // Trimming rejects content made only of whitespace.
        if (mEditTask.getText().toString().trim().length() == 0) {
            showToast(getString(com.belrebex.sscy.R.string.error_task_content_empty));
            return;
        }

        // The limit is checked on the untrimmed text, the same length the counter in
        // contentWatcher shows and turns red above 1000.
        if (mEditTask.getText().length() > 1000) {
            showToast(getString(com.belrebex.sscy.R.string.error_task_content_exceed));
            return;
        }

        // A deadline of 0 means none and is not checked; any set deadline must still lie in the
        // future at submit time.
        if (deadline != 0 && deadline < System.currentTimeMillis()) {
            showToast(getString(com.belrebex.sscy.R.string.error_task_deadline));
            return;
        }

        // ignore repeated taps within 500 ms
        long currentTs = System.currentTimeMillis();
        // Example: a tap at 10000 ms is accepted and stored; a tap at 10400 ms differs by 400 and
        // is dropped; one at 10600 ms differs by 600 and goes through. Taps failing the earlier
        // checks never update the timestamp, but a tap failing the reminder check below already
        // has.
        if (lastSubmitTime != 0 && currentTs - lastSubmitTime <= 500) {
            return;
        }
        lastSubmitTime = currentTs;

        // A reminder type without a time cannot be submitted.
        if (remindType != 0 && TextUtils.isEmpty(remindTime)) {
            showToast(getString(com.belrebex.sscy.R.string.error_task_remind_time));
            return;
        }
        TaskVO taskVO = new TaskVO();
        taskVO.setParentId(parentId);
        taskVO.setFirstId(firstId);
        // The saved content is trimmed, while the length checks above used the raw text.
        taskVO.setContent(mEditTask.getText().toString().trim());
        taskVO.setDeadline(deadline);
        taskVO.setLevel(level);
        taskVO.setCreator(creator);
        taskVO.setCharger(charger);
        taskVO.setMembers(members);
        taskVO.setRemindType(remindType);
        taskVO.setRemindFrequency(remindFrequency);
        taskVO.setRemindTime(remindTime);
        taskVO.setCreateTime(System.currentTimeMillis());
        // A new task starts with its modify time equal to its create time.
        taskVO.setModifyTime(taskVO.getCreateTime());
        // The list filter type is derived from the creator and charger uids.
        taskVO.setFilterType(TaskListHelper.getFilterType(taskVO.getCreator().getUid(), taskVO.getCharger().getUid()));

        // The outcome is handled by the view callbacks onTaskCreated, onCreateError and
        // onTimerError.
        presenter.createTask(taskVO);
        // The sub-task event is reported once the request is handed to the presenter, not when
        // creation succeeds.
        if (parentId != 0) {
            EventReporter.onEvent(EventIds.ADD_SUB_TASK_FINISH);
        }
    }

    @OnClick(com.belrebex.sscy.R.id.cancel)
    public void onBackClick() {
        // Any text, even spaces only, makes leaving ask for confirmation first.
        if (mEditTask.getText().length() > 0) {
            confirmExit();
            return;
        }
        keyboardShown = false;
        CommonUtils.hideKeyboard(this, mEditTask);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the cancel button.
        if (mEditTask.getText().length() > 0) {
            confirmExit();
            return;
        }
        super.onBackPressed();
    }

    private void confirmExit() {
        // Inflated without a parent because the view is handed to the dialog as its custom
        // content.
        TextView textView = (TextView) LayoutInflater.from(this).inflate(com.belrebex.sscy.R.layout.dialog_text_view, null);
        textView.setText(getText(R.string.not_finish_content));
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                keyboardShown = false;
                CommonUtils.hideKeyboard(AddTaskActivity.this, mEditTask);
                // Only confirming leaves; dismissing the dialog keeps the user on the screen with
                // the text intact.
                finish();

            }
        });
        dialog.setCustomView(textView);
        dialog.show();
    }

    @OnClick(com.belrebex.sscy.R.id.icon_keyboard)
    public void handleKeyBoard() {
        EventReporter.onEvent(EventIds.ADD_TASK_KEYBOARD);
        // Toggles on the local flag, so it can be wrong if the keyboard was opened or closed in a
        // way that bypasses this class.
        if (!keyboardShown) {
            keyboardShown = true;
            CommonUtils.showKeyboard(this, mEditTask);
        } else {
            keyboardShown = false;
            CommonUtils.hideKeyboard(this, mEditTask);
        }
    }

    @OnClick(com.belrebex.sscy.R.id.img_head_user)
    public void onSelectHead() {
        EventReporter.onEvent(EventIds.ADD_TASK_SELECT_CHARGER);
        keyboardShown = false;
        CommonUtils.hideKeyboard(this, mEditTask);
        // Request code 1001 is handled in onActivityResult as the charger choice, of which only
        // the first user is used.
        SelectPersonActivity.startCommonActivityForResult(this, 1, 1, 0, 49, 1001);
    }

    @OnClick(com.belrebex.sscy.R.id.icon_none_deadline_selected)
    public void onClearDeadline() {
        setDeadlineVisible(false);
        deadline = 0;
        mTvDeadline.setText("");
    }

    /**
     * true shows the clear control for a set deadline and hides the arrow; false does the reverse.
     */
    private void setDeadlineVisible(boolean isVisible) {
        if (isVisible) {
            mNoneDeadline.setVisibility(View.VISIBLE);
            mArrowDeadline.setVisibility(View.GONE);
        } else {
            mNoneDeadline.setVisibility(View.GONE);
            mArrowDeadline.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(com.belrebex.sscy.R.id.rl_select_attender)
    public void onSelectAttenders() {
        EventReporter.onEvent(EventIds.ADD_TASK_SELECT_ATTENDERS);
        keyboardShown = false;
        CommonUtils.hideKeyboard(this, mEditTask);
        // With no attenders yet a fresh picker opens; otherwise the current attenders are passed
        // to SelectReceiverActivity as the starting selection. Both return with request code 1002.
        if (members == null || members.isEmpty()) {
            SelectPersonActivity.startCommonActivityForResult(this, 1, 500, 0, 49, 1002);
            return;
        }
        ArrayList<UserVo> toArray = new ArrayList<>();
        for (TaskUserVO u : members) {
            UserVo receiverBean = new UserVo();
            // Uids are stored as strings and parsed here, so a uid that is not a number throws
            // NumberFormatException.
            receiverBean.uid = Long.valueOf(u.getUid());
            receiverBean.name = u.getName();
            toArray.add(receiverBean);
        }
        SelectReceiverActivity.startCommonActivityForResult(this, 1, 500, 0, 49, toArray, 1002);

    }


    @OnClick(com.belrebex.sscy.R.id.rl_set_deadline)
    public void onSelectDeadline() {
        EventReporter.onEvent(EventIds.ADD_TASK_SELECT_DEADLINE);
        // initDatePicker only builds the dialog when none exists yet, so repeated taps reuse it.
        initDatePicker();
        datePicker.show();
    }

    @OnClick(com.belrebex.sscy.R.id.rl_remind_time)
    public void onSelectRemindTime() {
        EventReporter.onEvent(EventIds.ADD_TASK_SELECT_REMIND);
        // The deadline is passed as its displayed text, which is empty when no deadline is set.
        TaskNavigator.getInstance().openRemindPicker(this, remindFrequency, remindTime, mTvDeadline.getText().toString());

    }

    @OnClick(com.belrebex.sscy.R.id.rl_star)
    public void onClickStar() {
        // Each tap flips between level 0 and 1 and updates the icon glyph and color to match.
        if (level == 0) {
            EventReporter.onEvent(EventIds.ADD_TASK_STAR);
            level = 1;
            mIconStar.setText(R.string.icon_font_xingbiaoxuanzhong);
            mIconStar.setTextColor(getResources().getColor(R.color.c_a_yellow));
        } else {
            EventReporter.onEvent(EventIds.ADD_TASK_UNSTAR);
            level = 0;
            mIconStar.setText(R.string.icon_font_xingbiao);
            mIconStar.setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_gray4));
        }
    }

    @Override
    public void onChargerChanged(TaskUserVO taskUserVo) {
        charger = taskUserVo;
        mImgHeadUser.setAvatar(charger.getName(), String.valueOf(charger.getUid()));

        if (members != null && !members.isEmpty()) {
            // Removal relies on TaskUserVO.equals to find the charger among the attenders.
            members.remove(charger);
            showAttenders(members);
        }
    }

    /**
     * At most three avatars are shown; above three, the ellipsis and a total count appear.
     * Example: 5 users show the first three avatars, the ellipsis and a count built from "5".
     */
    public void showAttenders(List<TaskUserVO> users) {
        if (users == null || users.isEmpty()) {
            mImgAttender1.setVisibility(View.GONE);
            mImgAttender2.setVisibility(View.GONE);
            mImgAttender3.setVisibility(View.GONE);
            mTvEllipsis.setVisibility(View.GONE);
            mTvAttenderCount.setVisibility(View.GONE);
        } else if (users.size() == 1) {
            mImgAttender1.setVisibility(View.VISIBLE);
            mImgAttender2.setVisibility(View.GONE);
            mImgAttender3.setVisibility(View.GONE);
            mTvEllipsis.setVisibility(View.GONE);
            mTvAttenderCount.setVisibility(View.GONE);
            mImgAttender1.setAvatar(users.get(0).getName(), String.valueOf(users.get(0).getUid()));
        } else if (users.size() == 2) {
            mImgAttender1.setVisibility(View.VISIBLE);
            mImgAttender2.setVisibility(View.VISIBLE);
            mImgAttender3.setVisibility(View.GONE);
            mTvEllipsis.setVisibility(View.GONE);
            mTvAttenderCount.setVisibility(View.GONE);
            mImgAttender1.setAvatar(users.get(0).getName(), String.valueOf(users.get(0).getUid()));
            mImgAttender2.setAvatar(users.get(1).getName(), String.valueOf(users.get(1).getUid()));
        } else if (users.size() == 3) {
            mImgAttender1.setVisibility(View.VISIBLE);
            mImgAttender2.setVisibility(View.VISIBLE);
            mImgAttender3.setVisibility(View.VISIBLE);

            mTvEllipsis.setVisibility(View.GONE);
            mTvAttenderCount.setVisibility(View.GONE);
            mImgAttender1.setAvatar(users.get(0).getName(), String.valueOf(users.get(0).getUid()));
            mImgAttender2.setAvatar(users.get(1).getName(), String.valueOf(users.get(1).getUid()));
            mImgAttender3.setAvatar(users.get(2).getName(), String.valueOf(users.get(2).getUid()));
        } else {
            mImgAttender1.setVisibility(View.VISIBLE);
            mImgAttender2.setVisibility(View.VISIBLE);
            mImgAttender3.setVisibility(View.VISIBLE);

            mTvEllipsis.setVisibility(View.VISIBLE);
            mTvAttenderCount.setVisibility(View.VISIBLE);
            mImgAttender1.setAvatar(users.get(0).getName(), String.valueOf(users.get(0).getUid()));
            mImgAttender2.setAvatar(users.get(1).getName(), String.valueOf(users.get(1).getUid()));
            mImgAttender3.setAvatar(users.get(2).getName(), String.valueOf(users.get(2).getUid()));
            mTvAttenderCount.setText(getString(com.belrebex.sscy.R.string.task_attender_count, users.size() + ""));
        }
    }

    @Override
    public void onTaskCreated(TaskVO task) {
        keyboardShown = false;
        CommonUtils.hideKeyboard(this, mEditTask);
        showToast(getString(R.string.create_successful));
        if ("index".equals(fromPage)) {
            TaskNavigator.getInstance().showTaskIndex(this);
        } else {
            Intent intent = new Intent();
            intent.putExtra("taskVo", task);
            this.setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onCreateError() {
        keyboardShown = false;
        CommonUtils.hideKeyboard(this, mEditTask);
        showToast(getString(com.belrebex.sscy.R.string.server_error));
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void onTimerError() {
        keyboardShown = false;
        CommonUtils.hideKeyboard(this, mEditTask);
        showToast(getString(com.belrebex.sscy.R.string.error_create_task_timer));
    }

    @Override
    public void loadParentTask(TaskVO task) {
        firstId = task.getFirstId();

        mTvParentTask.setVisibility(View.VISIBLE);
        mTvParentTask.setText(getString(com.belrebex.sscy.R.string.parent_task, task.getContent()));

        // 设置本人为负责人
        charger = presenter.getCurrentUser();
        onChargerChanged(charger);

        // 设置继承父任务协助人（不包括本人）
        List<TaskUserVO> attenders = new ArrayList<>();
        // The parent's charger comes first, so it becomes an attender of the sub-task unless it is
        // the current user.
        attenders.add(task.getCharger());
        if (task.getMembers() != null) {
            attenders.addAll(task.getMembers());
        }
        String selfId = AccountManager.getInstance().getUserId();
        for (TaskUserVO user : attenders) {
            // Users are compared by uid with the logged-in account id; members is appended to, not
            // cleared, so this relies on it being empty beforehand.
            if (!user.getUid().equals(selfId)) {
                members.add(user);
            }
        }
        showAttenders(members);


        //设置与父任务一致
        deadline = task.getDeadline();
        remindType = task.getRemindType();
        this.remindFrequency = task.getRemindFrequency();
        this.remindTime = task.getRemindTime();

        // The deadline is only displayed, and its clear control shown, when the parent has one.
        if (deadline > 0) {
            mTvDeadline.setText(DateUtils.formatDeadline(deadline));
            setDeadlineVisible(true);
        }

        // The reminder label is only written when the parent has a reminder type; otherwise the
        // view keeps its layout text.
        if (remindType != 0) {
            TaskListHelper.RemindInfo remindInfo = TaskListHelper.buildRemindInfo(this.remindFrequency, this.remindTime);
            mTvRemindTime.setText(remindInfo.title + " " + remindInfo.time);
        }
    }

    /**
     * Rebuilds the reminder label from remindFrequency and remindTime; -1 shows the "none" text.
     */
    public void refreshRemindTime() {
        if (this.remindFrequency == -1) {
            mTvRemindTime.setText(com.belrebex.sscy.R.string.none_time);
        } else {
            TaskListHelper.RemindInfo remindInfo = TaskListHelper.buildRemindInfo(this.remindFrequency, this.remindTime);
            mTvRemindTime.setText(remindInfo.title + " " + remindInfo.time);
        }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picker results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // Only the first returned user becomes charger; a null or empty list leaves the
                // charger unchanged.
                List<UserVo> chargers = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                UserVo taskVo = chargers != null && chargers.size() > 0 ? chargers.get(0) : null;
                setSingleMember(taskVo);
                break;
            case 1002:
                EventReporter.onEvent(EventIds.ADD_TASK_ATTENDERS_SELECTED);

                List<UserVo> users = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                setMembersFromUsers(users);
                break;
            case 2002:
                // A missing "type" extra defaults to -1, which clears the reminder; any other
                // frequency sets remindType 4.
                remindFrequency = data.getIntExtra("type", -1);
                remindTime = data.getStringExtra("remindTime");
                if (this.remindFrequency == -1) {
                    this.remindType = 0;
                } else {
                    this.remindType = 4;
                }
                refreshRemindTime();
                break;
            default:
                break;
        }
    }

    private void setSingleMember(UserVo userVo) {
        if (userVo != null) {
            TaskUserVO taskUserVo = new TaskUserVO();
            taskUserVo.setUid(String.valueOf(userVo.uid));
            taskUserVo.setName(userVo.name);
            onChargerChanged(taskUserVo);
        }
    }

    /**
     * Replaces the attender list with the picker's choice, skipping the current charger by uid.
     * Example: with charger uid "7" and picked uids 7 and 9, members holds only 9. A null list
     * leaves no attenders.
     */
    private void setMembersFromUsers(List<UserVo> users) {
        members.clear();
        if (users != null) {
            for (UserVo user : users) {
                if (!charger.getUid().equals(String.valueOf(user.uid))) {
                    TaskUserVO taskUserVO = new TaskUserVO();
                    taskUserVO.setUid(String.valueOf(user.uid));
                    taskUserVO.setName(user.name);
                    members.add(taskUserVO);
                }
            }
        }
        showAttenders(members);
    }

    /**
     * Shows the live content length and turns it red above 1000, the same limit onFinishClick
     * enforces.
     */
    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 1000) {
                mTextCount.setTextColor(getResources().getColor(R.color.c_a_red));
            } else {
                mTextCount.setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_gray4));
            }
            mTextCount.setText("" + s.length());
        };
    };
    /**
     * Empty formatted text clears the deadline; otherwise the time becomes the deadline, after the
     * same reminder check as onDateSelected.
     */
    private TimePickerListener timePickerListener = new TimePickerListener() {
        @Override
        public void onTimeSelected(long time) {
            String text = DateUtils.formatDate(time);
            if (TextUtils.isEmpty(text)) {
                deadline = 0;
                mTvDeadline.setText("");
            } else {
                if (remindFrequency == 0) {
                    TaskListHelper.RemindInfo remindInfo = TaskListHelper.buildRemindInfo(remindFrequency, remindTime);
                    long remindMillis = DateUtils.toMillis(remindInfo.time);
                    long deadlineMillis = DateUtils.toMillis(TaskListHelper.toDeadlineString(text));
                    if (remindMillis > deadlineMillis) {
                        ToastUtils.showToast(AddTaskActivity.this, com.belrebex.sscy.R.string.error_create_task_timer_after_remind);
                        remindType = 0;
                        remindFrequency = -1;
                        remindTime = "";

                        refreshRemindTime();
                    }
                }

                deadline = DateUtils.parseMillis(TaskListHelper.toDeadlineString(text));
                mTvDeadline.setText(DateUtils.formatDeadline(deadline));
                setDeadlineVisible(true);
            }
        }
    };

    /**
     * Created once with today's calendar and the "yyyy-MM-dd" format; selections go to
     * onDateSelected.
     */
    private void initDatePicker() {
        if (null == datePicker) {
            datePicker = new DateTimePickerDialog(this, "yyyy-MM-dd", str -> {
                onDateSelected(str);
            }, Calendar.getInstance());

            datePicker.setPickerType(1);
        }
    }

    /**
     * The picked day gets " 23:59" appended, so the deadline is the end of that day.
     */
    private void onDateSelected(String str) {
        String text = str + " 23:59";
        if (TextUtils.isEmpty(text)) {
            deadline = 0;
            mTvDeadline.setText("");
        } else {
            // With frequency 0 the reminder time is compared with the new deadline; if the
            // reminder falls after it, for example on the following day, the user is told and the
            // reminder is reset to none before the deadline is stored.
            if (remindFrequency == 0) {
                TaskListHelper.RemindInfo remindInfo = TaskListHelper.buildRemindInfo(remindFrequency, remindTime);
                long remindMillis = DateUtils.toMillis(remindInfo.time);
                long deadlineMillis = DateUtils.toMillis(TaskListHelper.toDeadlineString(text));
                if (remindMillis > deadlineMillis) {
                    ToastUtils.showToast(this, com.belrebex.sscy.R.string.error_create_task_timer_after_remind);
                    remindType = 0;
                    remindFrequency = -1;
                    remindTime = "";

                    refreshRemindTime();
                }
            }

            // The same string is parsed into epoch milliseconds, then shown in deadline format
            // with the clear control visible.
            deadline = DateUtils.parseMillis(TaskListHelper.toDeadlineString(text));
            mTvDeadline.setText(DateUtils.formatDeadline(deadline));
            setDeadlineVisible(true);
        }
    }
}
