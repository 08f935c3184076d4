/*
 * Shows the task detail page as one list: a header with editable content, one row per property,
 * the sub-tasks and the comments. rows is rebuilt from the presenter's task and the comment list
 * on every notifyDataSetChanged, so all data changes go through that call and getView only binds.
 * Row edits change the shared task object in place and are submitted through the presenter.
 * Content edits wait in pendingContent until the field loses focus or the page pauses. Person and
 * remind pickers are started for a result.
 */
package com.belrebex.qoffice.biz.task.taskdetail.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.task.TaskNavigator;
import com.belrebex.qoffice.biz.task.model.CommentListVo;
import com.belrebex.qoffice.biz.task.model.EditTaskType;
import com.belrebex.qoffice.biz.task.model.SimpleTaskVO;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.taskdetail.TaskDetailPresenter;
import com.belrebex.qoffice.biz.task.taskdetail.TaskPermissions;
import com.belrebex.qoffice.biz.task.util.TaskListHelper;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 任务详情列表：内容(可编辑)、负责人、参与人、截止时间、提醒、星标、进度、子任务与评论。
 * 各项的修改经 TaskDetailPresenter 提交；选人与提醒的结果由页面转回 addMember/addMembers/setRemind
 */
public class TaskDetailListAdapter extends BaseAdapter {
    /**
     * View type codes; each must stay below getViewTypeCount, which is 4.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;
    private static final int TYPE_SECTION = 2;
    private static final int TYPE_COMMENT = 3;

    /**
     * Kinds of TYPE_ROW entries; header, section and comment rows use kind 0.
     */
    private static final int ROW_CHARGER = 1;
    private static final int ROW_MEMBERS = 2;
    private static final int ROW_DEADLINE = 3;
    private static final int ROW_REMIND = 4;
    private static final int ROW_STAR = 5;
    private static final int ROW_PROGRESS = 6;
    private static final int ROW_SUB_TASK = 7;

    /**
     * One list entry: its view type, its row kind and the object it binds (the task, a sub-task, a
     * section title or a comment).
     */
    private static class Row {
        final int type;
        final int kind;
        final Object data;

        Row(int type, int kind, Object data) {
            this.type = type;
            this.kind = kind;
            this.data = data;
        }
    }

    private final List<Row> rows = new ArrayList<>();
    private final TaskDetailPresenter presenter;
    private final Activity activity;
    private List<CommentListVo> comments = new ArrayList<>();
    /**
     * 内容输入框里尚未提交的文字；null 表示没有改动
     */
    private String pendingContent;

    /**
     * The task comes from the presenter. rows stays empty until the first notifyDataSetChanged.
     */
    public TaskDetailListAdapter(List<?> items, TaskDetailPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    public TaskVO getTask() {
        return presenter.getTask();
    }

    public void setComments(List<CommentListVo> comments) {
        // A null list is replaced by an empty one, so the comment section still shows, with a
        // count of 0.
        this.comments = comments == null ? new ArrayList<>() : comments;
        notifyDataSetChanged();
    }

    public void onTaskEdited(EditTaskType editTaskType) {
        // Once a content edit succeeds, the pending text is dropped, so the header shows the saved
        // content.
        if (editTaskType.getTypeSub() == EditTaskType.CONTENT) {
            pendingContent = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Any position leads to a full rebuild.
     */
    public void updatePosition(int position) {
        notifyDataSetChanged();
    }

    public boolean isContentExceeded() {
        // Length is counted in Java chars: 1000 chars are accepted and 1001 are too many.
        return pendingContent != null && pendingContent.length() > 1000;
    }

    /**
     * type 为提醒频率，-1 表示关闭提醒
     */
    public void setRemind(int type, String remindTime) {
        TaskVO task = getTask();
        if (task == null) {
            return;
        }
        // Example: type -1 stores remindType 0 (off), and any other frequency stores remindType 4.
        // The task is changed in place before the request is sent.
        task.setRemindFrequency(type);
        task.setRemindTime(remindTime);
        task.setRemindType(type == -1 ? 0 : 4);
        presenter.editTask(task, new EditTaskType(EditTaskType.REMIND), false);
    }

    /**
     * 更换负责人。新负责人若在参与人中则从中移除
     */
    public void addMember(TaskUserVO charger) {
        TaskVO task = getTask();
        // Choosing the current charger again sends nothing; the comparison uses TaskUserVO.equals.
        if (task == null || charger.equals(task.getCharger())) {
            return;
        }
        task.setCharger(charger);
        if (task.getMembers() != null) {
            // The new charger is removed from the members, so one person does not hold both roles;
            // the same equals decides the match.
            task.getMembers().remove(charger);
        }
        presenter.editTask(task, new EditTaskType(EditTaskType.CHARGER), false);
    }

    public void addMembers(List<TaskUserVO> members) {
        TaskVO task = getTask();
        if (task == null) {
            return;
        }
        // The list is copied, so the caller's list and the task's list stay separate.
        task.setMembers(new ArrayList<>(members));
        presenter.editTask(task, new EditTaskType(EditTaskType.MEMBERS), false);
    }

    /**
     * 离开页面时提交内容的改动(不超过1000字且不为空)
     */
    public void onPause() {
        commitContent();
    }

    private void commitContent() {
        TaskVO task = getTask();
        // Nothing is sent when there is no pending text, or it is too long, blank or equal to the
        // saved content. For example, pending text made only of spaces is skipped.
        if (task == null || pendingContent == null || isContentExceeded()
                || pendingContent.trim().isEmpty() || pendingContent.equals(task.getContent())) {
            return;
        }
        task.setContent(pendingContent.trim());
        // Sent silently, without the loading indicator.
        presenter.editTask(task, new EditTaskType(EditTaskType.CONTENT), true);
    }

    private void buildRows() {
        rows.clear();
        TaskVO task = getTask();
        // The list stays empty until the task has content.
        if (task == null || task.getContent() == null) {
            return;
        }
        // The order is fixed: header, six property rows, an optional sub-task section, then the
        // comment section, which appears even when there are no comments.
        rows.add(new Row(TYPE_HEADER, 0, task));
        rows.add(new Row(TYPE_ROW, ROW_CHARGER, task));
        rows.add(new Row(TYPE_ROW, ROW_MEMBERS, task));
        rows.add(new Row(TYPE_ROW, ROW_DEADLINE, task));
        rows.add(new Row(TYPE_ROW, ROW_REMIND, task));
        rows.add(new Row(TYPE_ROW, ROW_STAR, task));
        rows.add(new Row(TYPE_ROW, ROW_PROGRESS, task));
        if (task.getSubTasks() != null && !task.getSubTasks().isEmpty()) {
            // The section title shows the finished count against the number of sub-tasks in the
            // list.
            rows.add(new Row(TYPE_SECTION, 0, activity.getString(R.string.task_sub_tasks,
                    task.getFinishedSubTaskCounts(), task.getSubTasks().size())));
            for (SimpleTaskVO sub : task.getSubTasks()) {
                rows.add(new Row(TYPE_ROW, ROW_SUB_TASK, sub));
            }
        }
        rows.add(new Row(TYPE_SECTION, 0, activity.getString(R.string.task_comments, comments.size())));
        for (CommentListVo comment : comments) {
            rows.add(new Row(TYPE_COMMENT, 0, comment));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding before the base call means getCount and getView already see the new rows.
        buildRows();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position).data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four TYPE_ constants.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list recycles views only within one view type, so a convertView can be reused as it
        // is and just rebound.
        Row row = rows.get(position);
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (row.type) {
            case TYPE_HEADER:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_task_detail_header, parent, false);
                }
                bindHeader(convertView, (TaskVO) row.data);
                break;
            case TYPE_SECTION:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_task_detail_section, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.tv_section)).setText((String) row.data);
                break;
            case TYPE_COMMENT: {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_task_detail_comment, parent, false);
                }
                CommentListVo comment = (CommentListVo) row.data;
                TaskUserVO from = comment.getFromUser();
                // A comment without a sender shows an empty name and an empty avatar id.
                String name = from == null ? "" : from.getName();
                ((AvatarImageView) convertView.findViewById(R.id.avatar_view)).setAvatar(name, from == null ? "" : from.getUid());
                ((TextView) convertView.findViewById(R.id.name_tv)).setText(name);
                ((TextView) convertView.findViewById(R.id.time_tv)).setText(TimeUtils.formatTime(comment.getCommentTime()));
                ((TextView) convertView.findViewById(R.id.content_tv)).setText(comment.getContent());
                break;
            }
            default:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_task_detail_row, parent, false);
                }
                bindRow(convertView, row);
                break;
        }
        return convertView;
    }

    private void bindHeader(View view, TaskVO task) {
        EditText contentEt = view.findViewById(R.id.et_task_content);
        // The previous watcher is kept in the view's tag. Removing it before setText keeps
        // watchers from piling up on a recycled view and stops setText from overwriting
        // pendingContent.
        Object oldWatcher = contentEt.getTag();
        if (oldWatcher instanceof TextWatcher) {
            contentEt.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Unsent text wins over the saved content, so a rebuild while the user is typing keeps
        // their text.
        contentEt.setText(pendingContent != null ? pendingContent : task.getContent());
        // Content can be changed only on open tasks (status 0) that the user may edit.
        boolean editable = task.getStatus() == 0 && TaskPermissions.hasPermission(TaskPermissions.ACTION_EDIT, task, false);
        contentEt.setEnabled(editable);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pendingContent = s.toString();
            }
        };
        contentEt.addTextChangedListener(watcher);
        contentEt.setTag(watcher);
        // Leaving the field commits the text, as onPause does.
        contentEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                commitContent();
            }
        });
        ((TextView) view.findViewById(R.id.tv_task_status)).setText(
                task.getStatus() == 1 ? R.string.task_done : R.string.task_inprogress);
        TextView parentTv = view.findViewById(R.id.tv_parent_task);
        if (task.getParentContent() != null && !task.getParentContent().isEmpty()) {
            parentTv.setVisibility(View.VISIBLE);
            parentTv.setText(activity.getString(R.string.parent_task, task.getParentContent()));
        } else {
            parentTv.setVisibility(View.GONE);
        }
    }

    private void bindRow(View view, Row row) {
        TextView labelTv = view.findViewById(R.id.tv_label);
        TextView valueTv = view.findViewById(R.id.tv_value);
        // Clearing the listener first stops a recycled row from keeping the click action of the
        // row it showed before.
        view.setOnClickListener(null);
        if (row.kind == ROW_SUB_TASK) {
            SimpleTaskVO sub = (SimpleTaskVO) row.data;
            labelTv.setText(sub.getStatus() == 1 ? R.string.task_done : R.string.task_inprogress);
            valueTv.setText(sub.getContent());
            // Opens the sub-task with the current root id; request code 1003 lets the activity
            // recognise the result.
            view.setOnClickListener(v -> TaskNavigator.getInstance().openTaskDetailForResult(activity,
                    sub.getTaskId(), getTask().getFirstId(), 1003));
            return;
        }
        TaskVO task = (TaskVO) row.data;
        // A shared check for the charger, deadline, remind and star rows; the members row checks
        // its own permission.
        boolean canEdit = task.getStatus() == 0 && TaskPermissions.hasPermission(TaskPermissions.ACTION_EDIT, task, false);
        switch (row.kind) {
            case ROW_CHARGER:
                labelTv.setText(R.string.task_charger);
                valueTv.setText(task.getCharger() == null ? "" : task.getCharger().getName());
                if (canEdit) {
                    // The picker's result comes back under request code 1001.
                    view.setOnClickListener(v -> SelectPersonActivity.startCommonActivityForResult(activity, 1, 1, 0, 49, 1001));
                }
                break;
            case ROW_MEMBERS: {
                labelTv.setText(R.string.task_members);
                List<TaskUserVO> members = task.getMembers() == null ? new ArrayList<>() : task.getMembers();
                StringBuilder names = new StringBuilder();
                for (TaskUserVO member : members) {
                    // Names are joined with the Chinese enumeration comma.
                    if (names.length() > 0) {
                        names.append("、");
                    }
                    names.append(member.getName());
                }
                valueTv.setText(names.toString());
                if (task.getStatus() == 0 && TaskPermissions.hasPermission(TaskPermissions.ACTION_MEMBERS, task, false)) {
                    view.setOnClickListener(v -> selectMembers(members));
                }
                break;
            }
            case ROW_DEADLINE:
                labelTv.setText(R.string.task_deadline);
                valueTv.setText(task.getDeadline() > 0 ? DateUtils.formatDeadline(task.getDeadline()) : "");
                if (canEdit) {
                    view.setOnClickListener(v -> new DateTimePickerDialog(activity, "yyyy-MM-dd", date -> {
                        // The picked day is taken at 23:59, so today is accepted until the end of
                        // the day. A time already past is refused with a toast.
                        long deadline = DateUtils.parseMillis(TaskListHelper.toDeadlineString(date + " 23:59"));
                        if (deadline < System.currentTimeMillis()) {
                            showToast(R.string.error_task_deadline);
                            return;
                        }
                        task.setDeadline(deadline);
                        presenter.editTask(task, new EditTaskType(EditTaskType.DEADLINE), false);
                    }, Calendar.getInstance()).show());
                }
                break;
            case ROW_REMIND: {
                labelTv.setText(R.string.task_remind);
                // remindType 0 or frequency -1 each mean that there is no reminder.
                if (task.getRemindType() == 0 || task.getRemindFrequency() == -1) {
                    valueTv.setText(R.string.none_time);
                } else {
                    TaskListHelper.RemindInfo info = TaskListHelper.buildRemindInfo(task.getRemindFrequency(), task.getRemindTime());
                    valueTv.setText(info.title + " " + info.time);
                }
                if (canEdit) {
                    // The current frequency, remind time and formatted deadline are passed to the
                    // picker.
                    view.setOnClickListener(v -> TaskNavigator.getInstance().openRemindPicker(activity,
                            task.getRemindFrequency(), task.getRemindTime(),
                            task.getDeadline() > 0 ? DateUtils.formatDeadline(task.getDeadline()) : ""));
                }
                break;
            }
            case ROW_STAR:
                labelTv.setText(R.string.task_star);
                valueTv.setText(task.getLevel() == 1 ? R.string.task_starred : R.string.task_not_starred);
                if (canEdit) {
                    view.setOnClickListener(v -> {
                        // Toggles level between 1 (starred) and 0; any value other than 1 becomes
                        // 1.
                        task.setLevel(task.getLevel() == 1 ? 0 : 1);
                        presenter.editTask(task, new EditTaskType(EditTaskType.LEVEL), false);
                    });
                }
                break;
            // Progress is only displayed here, as a percentage; ROW_PROGRESS shares the default
            // branch.
            case ROW_PROGRESS:
            default:
                labelTv.setText(R.string.task_progress);
                valueTv.setText(task.getProgress() + "%");
                break;
        }
    }

    private void selectMembers(List<TaskUserVO> members) {
        // With no members the plain picker opens; otherwise the receiver picker opens with the
        // current members preselected. Both use request code 1002.
        if (members.isEmpty()) {
            SelectPersonActivity.startCommonActivityForResult(activity, 1, 500, 0, 49, 1002);
            return;
        }
        ArrayList<UserVo> selected = new ArrayList<>();
        for (TaskUserVO member : members) {
            try {
                // Members whose uid is not a number are left out of the preselection.
                selected.add(new UserVo(Long.parseLong(member.getUid()), member.getName()));
            } catch (NumberFormatException ignore) {
            }
        }
        SelectReceiverActivity.startCommonActivityForResult(activity, 1, 500, 0, 49, selected, 1002);
    }

    private void showToast(int resId) {
        com.belrebex.component.util.ToastUtils.showToast(activity, resId);
    }
}
