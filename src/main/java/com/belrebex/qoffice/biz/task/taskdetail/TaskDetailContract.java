/*
 * Declares the calls that TaskDetailPresenter makes into the task detail screen: loading, errors
 * and messages from BaseView, plus comment display, edit results, row refreshes, progress and
 * closing.
 */
package com.belrebex.qoffice.biz.task.taskdetail;

import android.content.Context;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.task.model.CommentListVo;
import com.belrebex.qoffice.biz.task.model.EditTaskType;
import com.belrebex.qoffice.biz.task.model.TaskVO;

import java.util.List;

/**
 * 任务详情页与 TaskDetailPresenter 的约定
 */
public interface TaskDetailContract {

    interface TaskDetailView extends BaseView {
        Context getContext();

        void showComments(List<CommentListVo> comments);

        void onTaskEdited(EditTaskType editTaskType);

        void onTaskUpdated(TaskVO task);

        /**
         * Called by the presenter after a task has been deleted.
         */
        void finishWithResult();

        void showMessage(int messageId);

        /**
         * 某一行(-1 为全部)的数据变了
         */
        void updatePosition(int position);

        /**
         * 按任务状态与权限刷新底部操作
         */
        void refreshActions();

        void closePage();

        /**
         * progress is the task's percentage. The presenter calls this only for open tasks whose
         * progress the user may set.
         */
        void showProgress(int progress);
    }
}
