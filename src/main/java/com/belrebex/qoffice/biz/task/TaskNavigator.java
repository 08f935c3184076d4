/*
 * Builds the intents for the task screens and launches them through one shared instance that holds
 * no state. Launches that need no answer accept any Context and go through start. Launches that
 * wait for a result need an Activity and call startActivityForResult with REQUEST_CREATE_TASK,
 * REQUEST_REMIND or a code from the caller, so the answer reaches that activity's
 * onActivityResult.
 */
package com.belrebex.qoffice.biz.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrebex.qoffice.biz.task.addtask.AddTaskActivity;
import com.belrebex.qoffice.biz.task.addtask.TaskRemindActivity;
import com.belrebex.qoffice.biz.task.taskdetail.TaskDetailActivity;
import com.belrebex.qoffice.biz.task.tasklist.TaskListActivity;

/**
 * 任务各页面的入口
 */
public class TaskNavigator {
    /**
     * 任务列表里新建任务的请求码，结果为 "taskVo"
     */
    public static final int REQUEST_CREATE_TASK = 1003;
    /**
     * 提醒设置的请求码，结果为 "type" 与 "remindTime"
     */
    public static final int REQUEST_REMIND = 2002;

    /**
     * Created eagerly when the class loads; because the constructor is private, getInstance is the
     * only way to reach it.
     */
    private static final TaskNavigator instance = new TaskNavigator();

    public static TaskNavigator getInstance() {
        return instance;
    }

    private TaskNavigator() {
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the new screen in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openTaskList(Context context) {
        start(context, TaskListActivity.newIntent(context));
    }

    public void showTaskIndex(Activity activity) {
        openTaskList(activity);
    }

    public void openTaskDetail(Context context, long taskId, long firstId) {
        start(context, TaskDetailActivity.createIntentForIds(context, taskId, firstId));
    }

    public void openTaskDetailForResult(Activity activity, long taskId, long firstId, int requestCode) {
        activity.startActivityForResult(TaskDetailActivity.createIntentForIds(activity, taskId, firstId), requestCode);
    }

    /**
     * 新建任务，完成后回到任务列表
     */
    public void openAddTask(Context context) {
        Intent intent = AddTaskActivity.newIntent(context, null);
        // Tags this launch with fromPage set to index; no result is awaited on this path.
        intent.putExtra("fromPage", "index");
        start(context, intent);
    }

    /**
     * 新建任务(parentTaskId 不为空时为子任务)，结果以 "taskVo" 返回
     */
    public void createTask(Activity activity, Long parentTaskId, int requestCode) {
        // A null parentTaskId creates a top-level task; the id is passed to
        // AddTaskActivity.newIntent unchanged.
        activity.startActivityForResult(AddTaskActivity.newIntent(activity, parentTaskId), requestCode);
    }

    public void startCreateTask(Activity activity, Long parentTaskId) {
        createTask(activity, parentTaskId, REQUEST_CREATE_TASK);
    }

    public void startAddSubTask(Activity activity, long parentTaskId, int requestCode) {
        // The primitive id is boxed here, so this path never passes a null parent id.
        createTask(activity, parentTaskId, requestCode);
    }

    /**
     * 选择提醒频率与时间；deadline 为已选的截止日期文字(可为空)
     */
    public void openRemindPicker(Activity activity, int frequency, String remindTime, String deadline) {
        activity.startActivityForResult(TaskRemindActivity.newIntent(activity, frequency, remindTime, deadline), REQUEST_REMIND);
    }
}
