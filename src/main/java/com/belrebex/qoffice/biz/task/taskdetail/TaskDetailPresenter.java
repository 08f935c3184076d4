/*
 * Drives the task detail screen: it holds the current task, fetches it and its comments from the
 * server through TaskManager, and submits edits, deletion, reminders, prompts and new comments.
 * Each request is an Rx stream that is added to one CompositeDisposable and scheduled by
 * RxSchedulers. Results go to the view, and successful writes are copied into the local task
 * store. setTask must be called first: loadDetail and openComment do nothing without a task, and
 * deleteTask and sendPrompt read it without a null check.
 */
package com.belrebex.qoffice.biz.task.taskdetail;

import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.task.TaskManager;
import com.belrebex.qoffice.biz.task.model.EditTaskType;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.sscy.R;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 任务详情：加载任务(及父任务状态)与评论，修改各项、删除、提醒开关、催办、评论
 */
public class TaskDetailPresenter {
    private final TaskDetailContract.TaskDetailView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The task shown on the page; replaced by each successful load or edit.
     */
    private TaskVO task;

    public TaskDetailPresenter(TaskDetailContract.TaskDetailView view) {
        this.view = view;
    }

    public TaskVO getTask() {
        return task;
    }

    public void setTask(TaskVO task) {
        this.task = task;
    }

    /**
     * 从服务端取任务详情；有父任务时再取父任务的状态。完成后刷新页面并加载评论
     */
    public void loadDetail(DataCallback<TaskVO> callback, boolean showLoading) {
        if (task == null) {
            return;
        }
        if (showLoading) {
            view.showLoading();
        }
        // Read before the request, so that a detail which comes back without a root id can take
        // the one the page was opened with.
        long firstId = task.getFirstId();
        disposables.add(TaskManager.getInstance().getTaskDetail(task.getTaskId())
                .flatMap(detail -> {
                    // Example: sub-task 12 opened with firstId 5 keeps 5; top-level task 7 opened
                    // with firstId 0 gets 7, its own id, as its root.
                    if (detail.getFirstId() == 0) {
                        detail.setFirstId(firstId != 0 ? firstId : detail.getTaskId());
                    }
                    // A parent id of 0 means there is no parent, so the detail is emitted as it
                    // is.
                    if (detail.getParentId() == 0) {
                        return io.reactivex.Observable.just(detail);
                    }
                    // A second request fetches the parent only for its status. If that request
                    // fails, the detail is still emitted, without the parent status.
                    return TaskManager.getInstance().getTaskDetail(detail.getParentId())
                            .map(parent -> {
                                detail.setParentStatus(parent.getStatus());
                                return detail;
                            })
                            .onErrorReturnItem(detail);
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(detail -> {
                    if (showLoading) {
                        view.hideLoading();
                    }
                    task = detail;
                    // The fresh detail is written to the local store before the list is refreshed.
                    AppContext.getInstance().getTaskStore().upsert(detail);
                    view.updatePosition(-1);
                    view.refreshActions();
                    // The progress control is shown only for open tasks (status 0) whose progress
                    // the user may set.
                    if (detail.getStatus() == 0 && TaskPermissions.hasPermission(TaskPermissions.ACTION_PROGRESS, detail, false)) {
                        view.showProgress(detail.getProgress());
                    }
                    if (callback != null) {
                        callback.onDataReceived(detail);
                    }
                    // The comments are fetched after each load of the detail.
                    loadComments();
                }, e -> {
                    if (showLoading) {
                        view.hideLoading();
                    }
                    ErrorHandler.handleError(e, (code, msg) -> view.showError(msg));
                }));
    }

    /**
     * Errors are ignored, so the previous comment list stays on screen.
     */
    private void loadComments() {
        disposables.add(TaskManager.getInstance().getComments(task.getTaskId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showComments, e -> {
                }));
    }

    /**
     * 按修改项提交：完成状态、负责人、参与人各有接口，其余修改基本信息
     */
    public void editTask(TaskVO edited, EditTaskType type, boolean silent) {
        // Status, charger and members each have their own request. Every other edit type goes
        // through modifyBaseInfo together with its type code.
        Completable call;
        switch (type.getTypeSub()) {
            case EditTaskType.STATUS:
                call = TaskManager.getInstance().updateTaskStatus(edited.getTaskId(), edited.getStatus());
                break;
            case EditTaskType.CHARGER:
                call = TaskManager.getInstance().modifyCharger(edited.getTaskId(), edited.getCharger());
                break;
            case EditTaskType.MEMBERS:
                call = TaskManager.getInstance().updateMembers(edited.getTaskId(), edited.getMembers());
                break;
            default:
                call = TaskManager.getInstance().modifyBaseInfo(edited, type.getTypeSub());
                break;
        }
        if (!silent) {
            view.showLoading();
        }
        disposables.add(call.compose(RxSchedulers.completableSchedulers())
                .subscribe(() -> {
                    if (!silent) {
                        view.hideLoading();
                    }
                    // A result of 0 marks success. On failure the same EditTaskType gets the
                    // AceException code, or -1 for other errors.
                    type.setResult(0);
                    // The list adapter passes presenter.getTask() here after changing it in place.
                    // On success that object stays the current task and is stored locally.
                    task = edited;
                    AppContext.getInstance().getTaskStore().upsert(edited);
                    view.onTaskEdited(type);
                    view.onTaskUpdated(edited);
                    if (type.getTypeSub() == EditTaskType.STATUS) {
                        view.refreshActions();
                    }
                }, e -> {
                    if (!silent) {
                        view.hideLoading();
                    }
                    type.setResult(e instanceof AceException ? ((AceException) e).getCode() : -1);
                    view.showMessage(R.string.task_edit_failed);
                    // The local object was changed before the request, so a silent reload brings
                    // back the server's values after a failure.
                    loadDetail(null, false);
                }));
    }

    public void deleteTask() {
        view.showLoading();
        disposables.add(TaskManager.getInstance().deleteTask(task.getTaskId())
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(() -> {
                    view.hideLoading();
                    // The row is removed from the local store only after the server confirms the
                    // delete.
                    AppContext.getInstance().getTaskStore().deleteById(task.getTaskId());
                    view.finishWithResult();
                }, e -> {
                    view.hideLoading();
                    ErrorHandler.handleError(e, (code, msg) -> view.showError(msg));
                }));
    }

    public void openRemind(long taskId, long firstId, DataCallback<Void> callback) {
        remind(TaskManager.getInstance().openRemind(taskId), callback);
    }

    public void closeRemind(long taskId, long firstId, DataCallback<Void> callback) {
        remind(TaskManager.getInstance().closeRemind(taskId), callback);
    }

    /**
     * callback is called on both outcomes and must not be null. A failure passes the AceException
     * code, or -1 for other errors, together with the message.
     */
    private void remind(Completable call, DataCallback<Void> callback) {
        disposables.add(call.compose(RxSchedulers.completableSchedulers())
                .subscribe(() -> callback.onDataReceived(null), e -> callback.onException(
                        e instanceof AceException ? ((AceException) e).getCode() : -1, e.getMessage())));
    }

    /**
     * 催办负责人，成功后记下今天已催办
     */
    public void sendPrompt(long taskId, long firstId) {
        // Without a charger there is no one to prompt. The charger's uid is parsed as a long, so a
        // uid that is not a number throws before any request is sent.
        if (task.getCharger() == null) {
            return;
        }
        disposables.add(TaskManager.getInstance().sendPrompt(Long.parseLong(task.getCharger().getUid()))
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(() -> {
                    // The key includes the task id, so each task keeps its own last prompt time.
                    PreferenceManager.getInstance().putLong("sendPrompt_" + taskId, System.currentTimeMillis());
                    view.showMessage(R.string.task_send_prompt_success);
                }, e -> ErrorHandler.handleError(e, (code, msg) -> view.showError(msg))));
    }

    /**
     * 输入评论并提交，成功后重新加载评论
     */
    public void openComment() {
        if (task == null) {
            return;
        }
        // The dialog limits input to 500 characters and shows its own message for empty input. The
        // text is trimmed before it is sent, and the comment list is reloaded once the comment is
        // added.
        DialogUtils.showInputDialog(view.getContext(), view.getContext().getString(R.string.task_comment_title), "",
                view.getContext().getString(R.string.task_comment_hint),
                view.getContext().getString(R.string.task_comment_empty), 500,
                text -> disposables.add(TaskManager.getInstance().addComment(task.getTaskId(), text.trim())
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(id -> loadComments(),
                                e -> ErrorHandler.handleError(e, (code, msg) -> view.showError(msg)))));
    }
}
