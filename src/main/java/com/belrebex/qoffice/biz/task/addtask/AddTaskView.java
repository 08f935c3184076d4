/*
 * Callbacks that AddTaskPresenter uses to push the charger, parent task, created task and errors
 * back to the screen; showLoading, hideLoading and showError come through BaseView.
 */
package com.belrebex.qoffice.biz.task.addtask;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;

/**
 * 新建任务页与 AddTaskPresenter 的约定
 */
public interface AddTaskView {

    interface View extends BaseView {
        void onChargerChanged(TaskUserVO charger);

        void onTaskCreated(TaskVO task);

        void onCreateError();

        /**
         * 一次性提醒的时间晚于截止时间
         */
        void onTimerError();

        /**
         * 新建子任务时父任务已取到
         */
        void loadParentTask(TaskVO parent);
    }
}
