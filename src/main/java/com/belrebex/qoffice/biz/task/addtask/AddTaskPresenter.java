/*
 * Backs the add-task screen. It picks the default charger, loads the parent when a subtask is
 * being added, and submits a new task after checking a one-time reminder against the deadline.
 * Results go back through AddTaskView.View, and every subscription is kept in one
 * CompositeDisposable so detachView can cancel them all.
 */
package com.belrebex.qoffice.biz.task.addtask;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.task.TaskManager;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.util.TaskListHelper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 新建任务：默认由自己负责；子任务先取父任务；提交到服务端后写入本地任务表
 */
public class AddTaskPresenter {
    private final AddTaskView.View view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Optional creator set through setCreator; while it is null, initData falls back to the
     * current user.
     */
    private TaskUserVO creator;

    public AddTaskPresenter(AddTaskView.View view) {
        this.view = view;
    }

    public TaskUserVO getCurrentUser() {
        return TaskManager.currentUser();
    }

    public void setCreator(TaskUserVO creator) {
        this.creator = creator;
    }

    /**
     * 默认负责人是创建人自己
     */
    public void initData() {
        view.onChargerChanged(creator != null ? creator : getCurrentUser());
    }

    /**
     * parentId 为0时是顶级任务，不做任何事
     */
    public void loadTask(long parentId) {
        if (parentId == 0) {
            return;
        }
        disposables.add(TaskManager.getInstance().getTaskDetail(parentId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(parent -> {
                    // A parent without a firstId is given its own taskId. For example, a parent
                    // with taskId 57 and firstId 0 reaches the view with firstId 57.
                    if (parent.getFirstId() == 0) {
                        parent.setFirstId(parent.getTaskId());
                    }
                    view.loadParentTask(parent);
                }, e -> ErrorHandler.handleError(e, (code, msg) -> view.showError(msg))));
    }

    public void createTask(TaskVO task) {
        // Only a one-time reminder (frequency 0) on a task with a deadline is checked. Its time
        // text is turned into milliseconds, and if that is later than the deadline, onTimerError
        // fires and nothing is sent.
        if (task.getRemindFrequency() == 0 && task.getDeadline() > 0) {
            long remind = DateUtils.toMillis(TaskListHelper.buildRemindInfo(0, task.getRemindTime()).time);
            if (remind > task.getDeadline()) {
                view.onTimerError();
                return;
            }
        }
        view.showLoading();
        disposables.add(TaskManager.getInstance().createTask(task)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(created -> {
                    // The local store is updated before the view hears of success, so a screen
                    // that reads the store afterwards sees the new task.
                    AppContext.getInstance().getTaskStore().upsert(created);
                    view.hideLoading();
                    view.onTaskCreated(created);
                }, e -> {
                    view.hideLoading();
                    view.onCreateError();
                }));
    }

    /**
     * 页面销毁时取消未完成的请求
     */
    public void detachView() {
        disposables.clear();
    }
}
