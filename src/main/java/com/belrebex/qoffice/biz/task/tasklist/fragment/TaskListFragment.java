/*
 * Shows one category of tasks in a ListView, driven by the hosting activity's callbacks and a
 * TaskListPresenter. Each status or sort change goes through load, which asks the presenter for
 * either all in-progress tasks (statusType 0) or the first page of completed ones. The presenter
 * answers through the TaskListView methods, which keep only this category's tasks in the shared
 * tasks list and call refreshView. loadedCount counts the raw rows received, so the load-more
 * footer asks for the next page from the right offset.
 */
package com.belrebex.qoffice.biz.task.tasklist.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.ErrorView;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.qoffice.biz.task.TaskNavigator;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.taskdetail.TaskPermissions;
import com.belrebex.qoffice.biz.task.tasklist.TaskListActivity;
import com.belrebex.qoffice.biz.task.tasklist.TaskListContract;
import com.belrebex.qoffice.biz.task.tasklist.TaskListPresenter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表的一个分类(101 我负责、100 我委派、102 我参与、1 星标)。进行中的任务来自本地(可先与服务端同步)，
 * 已完成的任务按页向服务端请求。勾选切换完成状态，点击看详情，长按删除
 */
public class TaskListFragment extends Fragment implements TaskListActivity.TaskFragmentCallback,
        TaskListContract.TaskListView, ErrorView {
    /**
     * Size of every completed-task request, both the first page and each load-more page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 0 means it has not been read from the arguments yet (see getFilterType); 1 makes matches
     * select starred tasks instead of comparing filter types.
     */
    private int filterType;
    /**
     * 0 lists in-progress tasks through presenter.queryTasks; any other value loads completed
     * tasks page by page, and refreshView shows the footer only when it is 1.
     */
    private int statusType;
    private int sortType;
    /**
     * 已完成任务已从服务端取到的条数(所有分类)，作为下一页的起点
     */
    private int loadedCount;
    /**
     * Starts true so the footer stays hidden until a page reports that more rows exist.
     */
    private boolean isEnd = true;

    /**
     * Backing list shared by the adapter and the click handlers; it holds only tasks that pass
     * matches.
     */
    private final List<TaskVO> tasks = new ArrayList<>();
    private TaskListPresenter presenter;
    private BaseAdapter adapter;
    private View loadMoreView;

    public static TaskListFragment newInstance(int filterType, boolean introShown) {
        TaskListFragment fragment = new TaskListFragment();
        Bundle args = new Bundle();
        args.putInt("filterType", filterType);
        args.putBoolean("introShown", introShown);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the category lazily, defaulting to 101; a stored value of 0 would be read again on
     * each call.
     */
    public int getFilterType() {
        if (filterType == 0 && getArguments() != null) {
            filterType = getArguments().getInt("filterType", 101);
        }
        return filterType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_list, container, false);
        // Must run before any result arrives, because matches reads the field directly.
        getFilterType();
        presenter = new TaskListPresenter(this);
        ListView listView = view.findViewById(R.id.task_list);
        listView.setEmptyView(view.findViewById(R.id.empty_view));
        loadMoreView = inflater.inflate(R.layout.item_task_load_more, listView, false);
        // The offset is the raw row count. After two full pages of 20 it asks for rows from 40,
        // however many of them passed the filter.
        loadMoreView.setOnClickListener(v -> presenter.loadMoreTasks(loadedCount, PAGE_SIZE));
        listView.addFooterView(loadMoreView);
        adapter = new TaskAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // The footer's position equals tasks.size(), so taps on it are ignored here.
            if (position < tasks.size()) {
                TaskVO task = tasks.get(position);
                TaskNavigator.getInstance().openTaskDetail(getActivity(), task.getTaskId(), task.getFirstId());
            }
        });
        listView.setOnItemLongClickListener((parent, v, position, id) -> {
            if (position >= tasks.size()) {
                return false;
            }
            TaskVO task = tasks.get(position);
            // The dialog is shown only when delete is allowed, but the long click is consumed
            // either way.
            if (TaskPermissions.hasPermission(TaskPermissions.ACTION_DELETE, task, true)) {
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.delete_task_content),
                        () -> presenter.removeTask(task, new DataCallback<Void>() {
                            @Override
                            public void onDataReceived(Void data) {
                                // The task is removed locally only after the presenter reports
                                // success.
                                tasks.remove(task);
                                refreshView();
                            }

                            @Override
                            public void onException(int errId, String errMsg) {
                                showError(errMsg);
                            }
                        }));
            }
            return true;
        });
        refreshView();
        // the activity's first reload comes before this view exists
        load(true);
        return view;
    }

    /**
     * A null presenter means the view does not exist yet. Earlier activity callbacks only store
     * statusType and sortType, and the load in onCreateView picks them up.
     */
    private void load(boolean fromServer) {
        if (presenter == null) {
            return;
        }
        if (statusType == 0) {
            presenter.queryTasks(statusType, sortType, fromServer);
        } else {
            // Reset so showTaskPage's count starts again from the first page.
            loadedCount = 0;
            presenter.loadTaskPage(0, PAGE_SIZE);
        }
    }

    private boolean matches(TaskVO task) {
        // Category 1 selects starred tasks (level 1) from every filter type; the other categories
        // match the task's own filterType.
        return filterType == 1 ? task.getLevel() == 1 : task.getFilterType() == filterType;
    }

    /**
     * Returns a new list, which is empty when the input is null.
     */
    private List<TaskVO> filter(List<TaskVO> list) {
        List<TaskVO> result = new ArrayList<>();
        if (list != null) {
            for (TaskVO task : list) {
                if (matches(task)) {
                    result.add(task);
                }
            }
        }
        return result;
    }

    private void refreshView() {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(statusType == 1 && !isEnd ? View.VISIBLE : View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setStatusType(int type) {
        statusType = type;
        // A status switch never forces a server sync; only the init or orignal flags and a
        // conflict do.
        load(false);
    }

    @Override
    public void refreshTasks(int statusType, int sortType, boolean init) {
        this.statusType = statusType;
        this.sortType = sortType;
        load(init);
    }

    @Override
    public void setSortType(int type) {
        sortType = type;
        load(false);
    }

    @Override
    public void reloadTasks(int sortType, int mainType, boolean orignal) {
        this.sortType = sortType;
        // orignal is passed on as the fromServer flag.
        load(orignal);
    }

    @Override
    public void showTasks(List<TaskVO> list) {
        tasks.clear();
        tasks.addAll(filter(list));
        // An in-progress list is always complete, so the footer is hidden.
        isEnd = true;
        refreshView();
    }

    @Override
    public void showTaskPage(List<TaskVO> list, boolean isEnd) {
        // The first page replaces the list, and counting and filtering are left to appendTaskPage;
        // load has already reset loadedCount to 0.
        tasks.clear();
        appendTaskPage(list, isEnd);
    }

    @Override
    public void appendTaskPage(List<TaskVO> list, boolean isEnd) {
        // Raw rows are counted before filtering. A page of 20 with 5 matches adds 20 to
        // loadedCount but only 5 to tasks.
        loadedCount += list == null ? 0 : list.size();
        tasks.addAll(filter(list));
        this.isEnd = isEnd;
        refreshView();
    }

    @Override
    public void onTaskUpdated(TaskVO task, boolean success) {
        if (success) {
            // A toggled task belongs to the other status, so it is dropped and the current status
            // is reloaded.
            tasks.remove(task);
            refreshView();
            load(false);
        } else {
            // Redraws so the check icon shows the task's status again, because getView reads it
            // from the task.
            refreshView();
        }
    }

    @Override
    public void onTaskConflict() {
        ToastUtils.showToast(getActivity(), R.string.task_conflict);
        // The server state differs from local data, so reload with a server sync.
        load(true);
    }

    @Override
    public void showError(String error) {
        // Empty messages are skipped, and so is any error that arrives after the fragment has been
        // detached.
        if (!TextUtils.isEmpty(error) && getActivity() != null) {
            ToastUtils.showToast(getActivity(), error);
        }
    }

    /**
     * Counts only tasks; the ListView adds the load-more footer itself.
     */
    private class TaskAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public Object getItem(int position) {
            return tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the task id as the row id.
            return tasks.get(position).getTaskId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_list, parent, false);
            }
            TaskVO task = tasks.get(position);
            TextView checkView = convertView.findViewById(R.id.check_icon);
            // Status 1 shows the checked icon.
            checkView.setText(task.getStatus() == 1 ? R.string.icon_font_xuanzhong : R.string.icon_font_fangxuanzhong);
            checkView.setOnClickListener(v -> {
                // Permission is checked on each tap; the result comes back through onTaskUpdated.
                if (TaskPermissions.hasPermission(TaskPermissions.ACTION_FINISH, task, true)) {
                    presenter.toggleTaskStatus(task);
                }
            });
            ((TextView) convertView.findViewById(R.id.tv_task_title)).setText(task.getContent());
            // The info line is the charger name, two spaces, then the formatted deadline; either
            // part is left out when missing, and a deadline of 0 or less counts as none.
            StringBuilder info = new StringBuilder();
            if (task.getCharger() != null && task.getCharger().getName() != null) {
                info.append(task.getCharger().getName());
            }
            if (task.getDeadline() > 0) {
                if (info.length() > 0) {
                    info.append("  ");
                }
                info.append(getString(R.string.task_deadline_format, DateUtils.formatDeadline(task.getDeadline())));
            }
            ((TextView) convertView.findViewById(R.id.tv_task_info)).setText(info.toString());
            // The star shows only for level 1 tasks.
            convertView.findViewById(R.id.icon_star).setVisibility(task.getLevel() == 1 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
