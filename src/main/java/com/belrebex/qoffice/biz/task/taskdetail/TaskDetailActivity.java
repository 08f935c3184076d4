/*
 * Shows one task's details in a ListView backed by TaskDetailListAdapter and drives it through
 * TaskDetailPresenter, which is built with this activity as its TaskDetailView. The task comes
 * from the intent, either as a serialized extra or as ids in a data URI. It is handed to the
 * presenter and its detail is loaded, and the view methods (showComments, showProgress,
 * refreshActions, onTaskEdited and others) then update the list and the bottom bar. The prompt,
 * comment, phone and mail buttons, a "more" popup, a progress seek bar and the results of screens
 * started from here all become presenter or adapter calls. Edits are posted on the default
 * EventBus, and leaving by the back button or back key is refused while the adapter reports
 * content too long or a remind type has no time.
 */
package com.belrebex.qoffice.biz.task.taskdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.eventbus.EventTaskMessage;
import com.belrebex.core.widget.ActionListPopup;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.widget.task.SectionSeekBar;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.TaskNavigator;
import com.belrebex.qoffice.biz.task.model.CommentListVo;
import com.belrebex.qoffice.biz.task.model.EditTaskType;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.taskdetail.adapter.TaskDetailListAdapter;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingUtils;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the presenter's view and as the seek bar's listener; onProgressChanged only updates
 * the label, while onProgressSelected stores the value that the set-progress button later sends.
 */
public class TaskDetailActivity extends SwipeBackActivity implements SectionSeekBar.Listener, TaskDetailContract.TaskDetailView {
    @BindView(R.id.list_task_detail)
    ListView mListTaskDetail;

    @BindView(R.id.fi_prompt)
    FontIcon fiPrompt;
    @BindView(R.id.fi_comment)
    FontIcon fiComment;
    @BindView(R.id.fi_phone)
    FontIcon fiPhone;
    @BindView(R.id.fi_mail)
    FontIcon fiMail;
    @BindView(R.id.btn_more)
    View btnMore;


    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_mail)
    TextView mTvMail;

    @BindView(R.id.btn_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.btn_comment)
    LinearLayout llComment;
    @BindView(R.id.btn_phone)
    LinearLayout llPhone;
    @BindView(R.id.btn_mail)
    LinearLayout llMail;
    @BindView(R.id.rl_progress_container)
    RelativeLayout rlProgressContainer;

    /**
     * Created in onCreate before the task is loaded; it holds the task that the permission checks
     * and the back checks read through getTask().
     */
    TaskDetailPresenter presenter;

    @BindView(R.id.ssb_progress)
    SectionSeekBar mSeekBar;
    @BindView(R.id.txt_progress)
    TextView mTxtProgress;
    @BindView(R.id.btn_set_progress)
    Button mBtnSetProgress;
    /**
     * Last value from onProgressSelected, sent when the set-progress button is pressed; it is 0
     * until the user selects a position.
     */
    private int progress;

    /**
     * Finish and delete confirmations are built lazily on first use and then reused, so their
     * title and text are set only once.
     */
    private ConfirmDialog finishDialog;
    private ConfirmDialog deleteDialog;
    private TaskDetailListAdapter listAdapter;

    /**
     * Task taken from the intent in loadTask; it is given to the presenter and is also the object
     * posted in the type-1 edit event.
     */
    private TaskVO taskVo;

    /**
     * Builds a TaskVO that carries only the task id and first id, for callers that have no full
     * task object.
     */
    public static Intent createIntentForIds(Context context, long taskId, long firstId) {
        TaskVO taskVO = new TaskVO();
        taskVO.setTaskId(taskId);
        taskVO.setFirstId(firstId);
        return createIntent(context, taskVO);
    }

    /**
     * The "taskVo" key must match the one loadTask reads with getSerializableExtra when the intent
     * has no data URI.
     */
    public static Intent createIntent(Context context, TaskVO taskVO) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("taskVo", taskVO);
        return intent;
    }

    /**
     * The order matters: views are bound before the adapter is attached, and loadTask must run
     * before presenter.setTask so the presenter receives the parsed task rather than null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        ButterKnife.bind(this);

        // Registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        presenter = new TaskDetailPresenter(this);
        listAdapter = new TaskDetailListAdapter(new ArrayList<>(0), presenter, this);
        mListTaskDetail.setAdapter(listAdapter);

        loadTask();

        presenter.setTask(taskVo);
        presenter.loadDetail(null, true);

        // The seek bar only reports progress; the value is sent to the presenter only when
        // mBtnSetProgress is clicked, which routes to the btn_set_progress case of onClick.
        mSeekBar.setListener(this);
        mBtnSetProgress.setOnClickListener(this);
    }

    /**
     * A data URI takes precedence over the "taskVo" extra. Its "taskId" and "fpid" query
     * parameters are parsed as longs into a fresh TaskVO that carries only those two ids. Parsing
     * stops at the first one that is missing or not a number, so it and any after it stay 0.
     */
    private void loadTask() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            taskVo = (TaskVO) getIntent().getSerializableExtra("taskVo");
        } else {
            // 处理外部调用
            String taskId = uri.getQueryParameter("taskId");
            String firstId = uri.getQueryParameter("fpid");
            taskVo = new TaskVO();
            try {
                taskVo.setTaskId(Long.valueOf(taskId));
                taskVo.setFirstId(Long.valueOf(firstId));
            } catch (NumberFormatException e) {
                // A missing or non-numeric id stays 0: loadDetail takes the first id from the
                // task itself, and a task id of 0 loads nothing.
            }
        }
    }

    /**
     * Greenrobot EventBus 2 rejects register() for a subscriber that declares no onEvent method,
     * so this handler lets the registration in onCreate succeed.
     */
    public void onEvent(Object dummy) {

    }

    /**
     * Hiding the progress dialog before super.onDestroy keeps a loading dialog from outliving the
     * window.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public void showError(String result) {

    }

    /**
     * Builds the popup entries from the task's status, remind settings and permissions, and shows
     * nothing when no entry applies. Status 1 is treated as finished: a finished task offers only
     * "mark unfinished" and, with permission 4, "remove".
     */
    private void showMoreMenu(View anchor) {
        final TaskVO taskVO = this.presenter.getTask();
        if (taskVO == null) {
            return;
        }
        // Each entry has an empty first field; the click handler tells the entries apart only by
        // their label text.
        final List<ActionListPopup.ActionItem> actions = new ArrayList<>();
        // mark finished / mark unfinished
        if (TaskPermissions.hasPermission(15, taskVO, false)) {
            if (taskVO.getStatus() == 1) {
                actions.add(new ActionListPopup.ActionItem("", getString(R.string.task_mark_unfinished)));
            } else {
                actions.add(new ActionListPopup.ActionItem("", getString(R.string.task_mark_finished)));
            }
        }
        if (taskVO.getStatus() != 1) {
            actions.add(new ActionListPopup.ActionItem("", getString(R.string.task_add_sub)));
        }
        // The remind toggle is offered only for an unfinished task that has a remind type, and its
        // label follows isRemind, which toggleRemind flips only after the server call succeeds.
        if(taskVO.getStatus() != 1){
            if (taskVO.getRemindType() != 0 ) {
                if(taskVO.isRemind()) {
                    actions.add(new ActionListPopup.ActionItem("", getString(R.string.task_close_alarm)));
                } else {
                    actions.add(new ActionListPopup.ActionItem("", getString(R.string.task_open_alarm)));
                }
            }
        }
        // These checks pass false as the third argument, while onFinishClicked and
        // showDeleteDialog ask again with true when the entry is picked.
        if (TaskPermissions.hasPermission(4, taskVO, false)) {
            actions.add(new ActionListPopup.ActionItem("", getString(R.string.task_remove)));
        }

        if (actions.size() > 0) {
            final ActionListPopup actionListPopup = new ActionListPopup(TaskDetailActivity.this, actions);
            actionListPopup.setOnItemClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The popup gives each row view its index into actions as the tag; the action
                    // is then found by comparing its label with the string resources.
                    int position = (int) v.getTag();
                    String action = actions.get(position).text;
                    if (action.equals(getString(R.string.task_mark_unfinished)) || action.equals(getString(R.string.task_mark_finished))) {
                        onFinishClicked();
                    } else if (action.equals(getString(R.string.task_remove))) {
                        showDeleteDialog();
                    } else if (action.equals(getString(R.string.task_add_sub))) {
                        // Request code 1004 is handled in onActivityResult, where the detail is
                        // loaded again with the new sub-task.
                        TaskNavigator.getInstance().startAddSubTask(TaskDetailActivity.this, listAdapter.getTask().getTaskId(), 1004);
                    }else if (action.equals(getString(R.string.task_close_alarm)) || action.equals(getString(R.string.task_open_alarm))){
                        toggleRemind();
                    }
                    // The popup is dismissed after every click, including one that starts another
                    // screen or opens a dialog.
                    actionListPopup.dismiss();
                }
            });
            actionListPopup.show(anchor, this);
        }
    }

    /**
     * Checks permission 4 again and confirms before presenter.deleteTask is called. If the check
     * fails, nothing is shown.
     */
    private void showDeleteDialog() {
        if (TaskPermissions.hasPermission(4, presenter.getTask(), true)) {
            if (deleteDialog == null) {
                deleteDialog = new ConfirmDialog(TaskDetailActivity.this, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        presenter.deleteTask();
                    }
                });
                deleteDialog.setTitleText(getString(R.string.delete_task_title));
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_text_view, null);
                textView.setText(getString(R.string.delete_task_content));
                deleteDialog.setCustomView(textView);
            }
            deleteDialog.show();
        }
    }


    /**
     * Calls close or open depending on the current flag, with the loading dialog shown until the
     * callback arrives.
     */
    private void toggleRemind(){
        showLoading();
        final TaskVO taskVO = listAdapter.getTask();
        // The flag is captured before the call, so both callbacks flip the same starting value.
        // For example, true leads to closeRemind, and on success the task reads false, so the next
        // menu offers "open alarm".
        final boolean wasRemind = taskVO.isRemind();
        if(wasRemind) {
            //关闭提醒
            presenter.closeRemind(taskVO.getTaskId(), taskVO.getFirstId(), new SafeDataCallback<Void>(null) {

                @Override
                public void onDataSuccess(Void notUse) {
                    taskVO.setRemind(!wasRemind);
                    hideLoading();
                }

                @Override
                public void onException(int errno, String error) {
                    // On failure the local flag is left as it was, so the menu keeps showing the
                    // unchanged state.
                    hideLoading();
                    ToastUtils.showToast(TaskDetailActivity.this, getString(R.string.task_modify_remind_failed));
                }
            });
        } else {
            presenter.openRemind(taskVO.getTaskId(), taskVO.getFirstId(), new SafeDataCallback<Void>(null) {

                @Override
                public void onDataSuccess(Void notUse) {
                    taskVO.setRemind(!wasRemind);
                    hideLoading();
                }

                @Override
                public void onException(int errno, String error) {
                    hideLoading();
                    ToastUtils.showToast(TaskDetailActivity.this, getString(R.string.task_modify_remind_failed));
                }
            });
        }
    }

    /**
     * Permission 15 gates both directions. A finished task (status 1) is reopened unless its
     * parent is also finished, in which case only an error toast appears. An unfinished task with
     * sub-tasks asks for confirmation first, and one without sub-tasks is finished at once.
     */
    private void onFinishClicked() {
        if (TaskPermissions.hasPermission(15, presenter.getTask(), true)) {
            TaskVO taskVO = presenter.getTask();

            if (taskVO.getStatus() == 1) {
                if (taskVO.getParentStatus() == 1) {
                    EventReporter.onEvent(EventIds.TASK_UNFINISH_PARENT_FINISHED);
                    ToastUtils.showToast(TaskDetailActivity.this, R.string.error_higher_level_is_finished);
                } else {
                    EventReporter.onEvent(EventIds.TASK_MARK_UNFINISHED);
                    toggleTaskStatus();
                }
            } else {
                // A null or empty sub-task list counts as "no sub-tasks" and skips the
                // confirmation dialog.
                if (taskVO.getSubTasks() != null && taskVO.getSubTasks().size() != 0) {
                    if (finishDialog == null) {
                        finishDialog = new ConfirmDialog(TaskDetailActivity.this, new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                toggleTaskStatus();
                            }
                        });
                        finishDialog.setTitleText(getString(R.string.finish_task_title));
                        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_text_view, null);
                        textView.setText(getString(R.string.finish_task_content));
                        finishDialog.setCustomView(textView);
                    }
                    finishDialog.show();
                } else {
                    toggleTaskStatus();
                }
            }
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog(false);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public Context getContext() {
        return TaskDetailActivity.this;
    }

    /**
     * ButterKnife routes the listed ids here; btn_set_progress reaches this method through the
     * listener set in onCreate instead.
     */
    @Override
    @OnClick({R.id.btn_more, R.id.back, R.id.btn_comment, R.id.btn_phone, R.id.btn_mail, R.id.btn_prompt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                // Leaving is blocked in two cases: content over the adapter's limit, or a remind
                // type other than 0 with an empty remind time. onKeyDown repeats both checks for
                // the hardware back key.
                if (listAdapter.isContentExceeded()) {
                    showToast(getString(R.string.error_task_content_exceed));
                    return;
                }
                TaskVO taskVO = presenter.getTask();
                if (taskVO.getRemindType() != 0 && TextUtils.isEmpty(taskVO.getRemindTime())) {
                    showToast(getString(R.string.error_task_remind_time));
                    return;
                }
                setResult(RESULT_OK);
                finish();
                break;
            }
            case R.id.btn_more:
                EventReporter.onEvent(EventIds.TASK_DETAIL_MORE);
                TaskVO taskVO = presenter.getTask();
                // A user whose role is 4 gets no menu at all on a finished task.
                if (TaskPermissions.getRole(taskVO) == 4 && taskVO.getStatus() == 1) {
                    break;
                }
                showMoreMenu(v);
                break;

            case R.id.btn_prompt:
                EventReporter.onEvent(EventIds.TASK_DETAIL_PROMPT);
                long taskId = listAdapter.getTask().getTaskId();
                // The key is per task, e.g. "sendPrompt_42" for task 42. When AppUtils reports it
                // as shown today, only a tip is toasted and no prompt is sent.
                if (AppUtils.isShownToday("sendPrompt_" + taskId)) {
                    ToastUtils.showToast(TaskDetailActivity.this, R.string.task_send_prompt_tip);
                    break;
                }

                // Permission 17 is checked only after the once-a-day test, so the tip can appear
                // even for a user who may not prompt.
                if (TaskPermissions.hasPermission(17, presenter.getTask(), true)) {
                    TaskVO task = listAdapter.getTask();
                    presenter.sendPrompt(taskId,task.getFirstId());
                }
                break;

            case R.id.btn_comment:
                EventReporter.onEvent(EventIds.TASK_DETAIL_COMMENT);

                presenter.openComment();
                break;
            case R.id.btn_phone:
                EventReporter.onEvent(EventIds.TASK_DETAIL_PHONE);

                TaskVO task1 = listAdapter.getTask();
                // The charger and creator are always added first, even when they are the same
                // user, and members follow until the list holds 20 ids. With 25 members, 2 + 18 =
                // 20 ids are passed. Each uid must be a decimal number because Long.parseLong is
                // used.
                List<Long> ids = new ArrayList<>();
                ids.add(Long.parseLong(task1.getCharger().getUid()));
                ids.add(Long.parseLong(task1.getCreator().getUid()));
                if (task1.getMembers() != null) {
                    for (TaskUserVO user : task1.getMembers()) {
                        ids.add(Long.parseLong(user.getUid()));
                        if (ids.size() >= 20) {
                            break;
                        }
                    }
                }
                PhoneMeetingUtils.openInviteIds(this, ids);
                break;
            case R.id.btn_mail:
                EventReporter.onEvent(EventIds.TASK_DETAIL_MAIL);
                TaskVO task2 = listAdapter.getTask();
                // The list holds user ids despite its name; the charger, creator and members are
                // added except the current account's own id, and duplicates are not removed.
                ArrayList<String> emails = new ArrayList<>();
                String uid = AccountManager.getInstance().getUserId();
                addUidIfNotSelf(emails, task2.getCharger().getUid(), uid);
                addUidIfNotSelf(emails, task2.getCreator().getUid(), uid);
                if (task2.getMembers() != null) {
                    for (TaskUserVO user : task2.getMembers()) {
                        addUidIfNotSelf(emails, user.getUid(), uid);
                    }
                }
                MailWriteActivity.start(this, emails);
                break;
            // Sends the last selected progress as an edit of type 3. A successful result hides the
            // progress container in onTaskEdited.
            case R.id.btn_set_progress:
                EventReporter.onEvent(EventIds.TASK_SET_PROGRESS);
                TaskVO taskV0 = presenter.getTask();
                taskV0.setProgress(progress);
                presenter.editTask(taskV0, new EditTaskType(3), false);
                break;
            default:
                break;
        }
    }

    /**
     * Compares by string equality, so each uid must be non-null; the caller's own id is the only
     * value filtered out.
     */
    private void addUidIfNotSelf(List<String> emails, String email, String self) {
        if (!email.equals(self)) {
            emails.add(email);
        }
    }

    /**
     * Flips status on the adapter's task: 1 becomes 0 and any other value becomes 1. The change is
     * then sent as an edit of type 100.
     */
    private void toggleTaskStatus() {
        TaskVO task = listAdapter.getTask();
        task.setStatus(task.getStatus() == 1 ? 0 : 1);
        presenter.editTask(task, new EditTaskType(100), false);
    }

    @Override
    public void showComments(List<CommentListVo> commentList) {
        listAdapter.setComments(commentList);
    }

    /**
     * The adapter is always told first. A type-1 edit posts event 1 with the task from the intent,
     * and otherwise a sub-type-3 edit with result 0 hides the progress bar.
     */
    @Override
    public void onTaskEdited(EditTaskType editTaskType) {
        listAdapter.onTaskEdited(editTaskType);
        if (editTaskType.getType() == 1) {
            EventBus.getDefault().post(new EventTaskMessage(1, taskVo));
        } else if (editTaskType.getTypeSub() == 3) {
            if(editTaskType.getResult()==0){
                rlProgressContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Other screens learn of the update through event 2, which carries the task passed in.
     */
    @Override
    public void onTaskUpdated(TaskVO taskVO) {
        EventBus.getDefault().post(new EventTaskMessage(2, taskVO));
    }

    @Override
    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMessage(int messageId) {
        ToastUtils.showToast(TaskDetailActivity.this, getString(messageId));
    }

    @Override
    public void updatePosition(int positionAdapting) {
        listAdapter.updatePosition(positionAdapting);
    }

    /**
     * Order matters: updateActionsByStatus re-enables the prompt for an unfinished task, and
     * updatePromptVisibility must run after it to disable the prompt again when permission 17 is
     * missing.
     */
    @Override
    public void refreshActions() {
        TaskVO taskVO = presenter.getTask();
        updateActionsByStatus(taskVO.getStatus());
        updatePromptVisibility(taskVO);

    }

    @Override
    public void closePage() {
        finish();
    }

    /**
     * The integer percent becomes a fraction for the seek bar, e.g. 45 gives 0.45 and the label
     * "45%", and the container is made visible.
     */
    @Override
    public void showProgress(int progress) {
        mSeekBar.setProgressPercent((float) (progress * 0.01), false);
        mTxtProgress.setText(progress + "%");
        rlProgressContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Returning false when a check fails consumes nothing from super, so the activity stays open.
     * A passing back press sets RESULT_OK before the default handling finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listAdapter.isContentExceeded()) {
                showToast(getString(R.string.error_task_content_exceed));
                return false;
            }
            TaskVO taskVO = presenter.getTask();
            if (taskVO.getRemindType() != 0 && TextUtils.isEmpty(taskVO.getRemindTime())) {
                showToast(getString(R.string.error_task_remind_time));
                return false;
            }
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only disables the prompt; re-enabling is left to updateActionsByStatus.
     */
    private void updatePromptVisibility(TaskVO taskVO) {
        if (!TaskPermissions.hasPermission(17, taskVO, false)) {
            llPrompt.setEnabled(false);
            fiPrompt.setTextColor(getResources().getColor(R.color.c_gray4));
            setActionItemEnabled(llPrompt, fiPrompt, mTvPrompt, false);
        }
    }

    /**
     * A finished task (status 1) disables all four bottom actions, and any other status enables
     * them.
     */
    private void updateActionsByStatus(int status) {
        if (status == 1) {
            setActionItemEnabled(llPrompt, fiPrompt, mTvPrompt, false);
            setActionItemEnabled(llComment, fiComment, mTvComment, false);
            setActionItemEnabled(llPhone, fiPhone, mTvPhone, false);
            setActionItemEnabled(llMail, fiMail, mTvMail, false);
        } else {
            setActionItemEnabled(llPrompt, fiPrompt, mTvPrompt, true);
            setActionItemEnabled(llComment, fiComment, mTvComment, true);
            setActionItemEnabled(llPhone, fiPhone, mTvPhone, true);
            setActionItemEnabled(llMail, fiMail, mTvMail, true);
        }
    }

    /**
     * A disabled item is drawn at half opacity, and an enabled one at full opacity.
     */
    private void setActionItemEnabled(View group, FontIcon imageView, TextView textView, boolean enabled) {
        group.setEnabled(enabled);
        if (enabled) {
            imageView.setAlpha(1);
            textView.setAlpha(1);
        } else {
            imageView.setAlpha(0.5f);
            textView.setAlpha(0.5f);
        }
    }

    /**
     * Results other than RESULT_OK are ignored for every request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Only the first selected user is added; a null or empty "userList" adds nothing.
            case 1001: {
                List<UserVo> userVos = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                UserVo selected = userVos != null && userVos.size() > 0 ?  userVos.get(0) : null;
                if (selected == null) {
                    return;
                }

                TaskUserVO taskUser = new TaskUserVO();
                taskUser.setUid(String.valueOf(selected.uid));
                taskUser.setName(selected.name);
                addMember(taskUser);
            }
            break;

            case 1002:{
                EventReporter.onEvent(EventIds.TASK_SELECT_MEMBERS);
                // An "isBack" result adds no members.
                if(data.getBooleanExtra("isBack",false)){
                    return;
                }
                List<UserVo> userVos = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                List<TaskUserVO> taskMembers = new ArrayList<>();
                TaskUserVO charger = this.presenter.getTask().getCharger();
                if (userVos != null) {
                    for (UserVo selected : userVos) {
                        // Users whose id equals the charger's uid are skipped, so the charger is
                        // never added as a member; a null list still calls addMembers with an
                        // empty list.
                        if(!String.valueOf(selected.uid).equals(charger.getUid())){
                            TaskUserVO taskUser = new TaskUserVO();
                            taskUser.setUid(String.valueOf(selected.uid));
                            taskUser.setName(selected.name);
                            taskMembers.add(taskUser);
                        }
                    }
                }
                addMembers(taskMembers);
            }
            break;

            case 2002:{
                // A result without a "type" extra passes -1 as the remind type to the adapter.
                int remindType = data.getIntExtra("type",-1);
                String remindTime = data.getStringExtra("remindTime");
                listAdapter.setRemind(remindType,remindTime);
                break;
            }

            // The presenter adopts the adapter's current task object as its task.
            case 1005:{
                presenter.setTask(listAdapter.getTask());
                break;
            }
            // Both codes reload the detail with false as the second argument, unlike the first
            // load in onCreate, which passes true.
            case 1004:
            case 1003:{
                presenter.loadDetail(null, false);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Forwards the pause to the adapter after the framework's own handling.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (listAdapter != null) {
            listAdapter.onPause();
        }
    }

    private void addMember(TaskUserVO member) {
        listAdapter.addMember(member);
    }

    private void addMembers(List<TaskUserVO> members) {
        listAdapter.addMembers(members);
    }

    /**
     * Called while the seek bar moves; only the label changes here.
     */
    @Override
    public void onProgressChanged(int progress) {
        mTxtProgress.setText(progress + "%");
    }

    /**
     * Stores the chosen value without sending it; the set-progress button sends it.
     */
    @Override
    public void onProgressSelected(int progress) {
        this.progress=progress;
    }

}
