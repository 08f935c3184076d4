/*
 * Callbacks a task list view gets from its presenter: in-progress tasks come as one full list, and
 * completed tasks come as a first page and then appended pages, each with an end flag.
 */
package com.belrebex.qoffice.biz.task.tasklist;

import com.belrebex.qoffice.biz.task.model.TaskVO;

import java.util.List;

/**
 * 任务列表页与 TaskListPresenter 的约定
 */
public interface TaskListContract {

    interface TaskListView {
        /**
         * 进行中的任务(全部分类)
         */
        void showTasks(List<TaskVO> tasks);

        /**
         * 已完成任务的第一页
         */
        void showTaskPage(List<TaskVO> tasks, boolean isEnd);

        /**
         * 已完成任务的后续页
         */
        void appendTaskPage(List<TaskVO> tasks, boolean isEnd);

        /**
         * success tells whether the status change on task was saved; TaskListFragment removes the
         * task from its list and reloads on success, and only redraws on failure.
         */
        void onTaskUpdated(TaskVO task, boolean success);

        /**
         * 任务状态已被别人修改(488)
         */
        void onTaskConflict();
    }
}
