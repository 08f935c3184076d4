/*
 * Sits between a task list fragment and the app's TaskStore. Each public method forwards to a
 * store call and sends the result to TaskListContract.TaskListView methods. The view passed in
 * must be both a Fragment and a TaskListView. The activity is read from it once and given to each
 * SafeDataCallback. Paging, querying and status updates wrap the store callback, while removal
 * passes the caller's callback through unchanged.
 */
package com.belrebex.qoffice.biz.task.tasklist;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.belrebex.core.ErrorView;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.store.TaskStore;

import java.util.List;
import java.util.Map;

public class TaskListPresenter {
  private TaskListContract.TaskListView view;
  TaskStore taskService;
  private Activity activity;

  public TaskListPresenter(ErrorView view) {
    this.taskService = AppContext.getInstance().getTaskStore();
    this.view = (TaskListContract.TaskListView) view;
    // Read once here, so the fragment must already be attached for this to be non-null.
    activity = ((Fragment) view).getActivity();
  }

  public void removeTask(TaskVO task, DataCallback<Void> callback) {
    taskService.deleteTask(task.getTaskId(), task.getFirstId(), callback);
  }

  public void loadTaskPage(long offset, int pageSize) {
    fetchTaskPage(offset, pageSize, false);
  }

  /**
   * append picks the view method: false replaces the shown list (loadTaskPage) and true adds to it
   * (loadMoreTasks). The map must hold a task list under taskVOList and a Boolean under isEnd; a
   * missing isEnd fails when it is unboxed.
   */
  private void fetchTaskPage(long offset, int pageSize, final boolean append) {
    taskService.getTaskPage(
        offset,
        pageSize,
        new SafeDataCallback<Map<String, Object>>(activity) {
          @Override
          public void onDataSuccess(Map<String, Object> data) {
            handlePage(data);
          }

          @SuppressWarnings("unchecked")
          public void handlePage(Map<String, Object> data) {
            List<TaskVO> tasks = (List<TaskVO>) data.get("taskVOList");
            boolean isEnd = (boolean) data.get("isEnd");
            if (append) {
              view.appendTaskPage(tasks, isEnd);
            } else {
              view.showTaskPage(tasks, isEnd);
            }
          }
        });
  }

  public void loadMoreTasks(long offset, int pageSize) {
    fetchTaskPage(offset, pageSize, true);
  }

  public void queryTasks(int statusType, int sortType, boolean isRefresh) {
    taskService.queryTasks(
        statusType,
        sortType,
        isRefresh,
        new SafeDataCallback<List<TaskVO>>(activity) {
          @Override
          public void onDataSuccess(List<TaskVO> data) {
            showTasks(data);
          }

          public void showTasks(List<TaskVO> data) {
            view.showTasks(data);
          }
        });
  }

  public void toggleTaskStatus(TaskVO task) {
    int status = 0;
    // Status 0 becomes 1 and any other value becomes 0. For example, a task with status 1 is sent
    // as 0.
    if (task.getStatus() == 0) {
      status = 1;
    }
    updateTaskStatus(task, status);
  }

  private void updateTaskStatus(TaskVO task, int status) {
    taskService.updateTaskStatus(
        task.getTaskId(),
        task.getFirstId(),
        status,
        new SafeDataCallback<Void>(activity) {
          @Override
          public void onDataSuccess(Void data) {
            handleSuccess(data);
          }

          public void handleSuccess(Void data) {
            view.onTaskUpdated(task, true);
          }

          // On failure the view is told the update did not apply. Code 488 also calls
          // onTaskConflict, and the base handler still runs afterwards.
          @Override
          public void onException(int errorCode, String errorMsg) {
            view.onTaskUpdated(task, false);
            if (errorCode == 488) {
              view.onTaskConflict();
            }
            super.onException(errorCode, errorMsg);
          }
        });
  }
}
