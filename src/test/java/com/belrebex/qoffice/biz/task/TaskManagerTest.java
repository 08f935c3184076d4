/*
 * Runs TaskManager and the task screens against a TaskSrvModule served through MediaStand, which
 * setUp creates fresh and tearDown stops for each test. Calls block on the Rx streams TaskManager
 * returns, and screens are driven by clicks on views, popup rows and dialog buttons, with the main
 * looper idled between steps. task() builds a complete TaskVO whose creator and charger are the
 * current user. The tests cover list filters, sub-task counts, comments, deleting, finishing from
 * the detail page, opening by link, and a result that arrives after AddTaskActivity is destroyed.
 */
package com.belrebex.qoffice.biz.task;

import android.app.Application;
import android.os.Looper;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.task.addtask.AddTaskActivity;
import com.belrebex.qoffice.biz.task.model.CommentListVo;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.taskdetail.TaskDetailActivity;
import com.belrebex.qoffice.biz.task.tasklist.TaskListActivity;
import com.belrebex.qoffice.biz.task.util.TaskListHelper;
import com.belrebex.stub.server.TaskSrvModule;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Through TaskManager against the backend stand-in (TaskSrvModule): a created task is
 * listed as "responsible" for its owner; a sub-task shows in the parent's detail; finishing it
 * counts there; a comment is read back; a deleted task is gone (488); a task finished from its
 * detail leaves the in-progress list with its sub-tasks; an add-task page closed before its task
 * comes back shows nothing more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskManagerTest {
    /**
     * A new server per test means each list count below sees only tasks created in that same test.
     */
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new TaskSrvModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    private static TaskVO task(String content, long parentId) {
        TaskVO taskVo = new TaskVO();
        taskVo.setContent(content);
        taskVo.setParentId(parentId);
        // Deadline one day (86,400,000 ms) after now.
        taskVo.setDeadline(System.currentTimeMillis() + 86_400_000L);
        taskVo.setCreator(TaskManager.currentUser());
        taskVo.setCharger(TaskManager.currentUser());
        // The only member is user 30002, not the current user, so the creator sees this task as
        // "responsible" and not as "participated".
        taskVo.setMembers(new ArrayList<>(Arrays.asList(new TaskUserVO("30002", "李四"))));
        taskVo.setRemindFrequency(1);
        taskVo.setRemindTime("09:00");
        taskVo.setRemindType(1);
        return taskVo;
    }

    @Test
    public void createListDetailFinishCommentDelete() {
        TaskManager tm = TaskManager.getInstance();
        // A top-level task (parentId 0) gets a positive id from the server and has itself as its
        // first id.
        TaskVO parent = tm.createTask(task("写周报", 0)).blockingFirst();
        assertTrue(parent.getTaskId() > 0);
        assertEquals(parent.getTaskId(), parent.getFirstId());

        List<TaskVO> mine = tm.getTaskList(0, TaskListHelper.FILTER_RESPONSIBLE).blockingFirst();
        assertEquals(1, mine.size());
        assertEquals("写周报", mine.get(0).getContent());
        // Being creator and charger does not make the owner a participant, so that filter stays
        // empty.
        assertEquals(0, tm.getTaskList(0, TaskListHelper.FILTER_PARTICIPATED).blockingFirst().size());

        // Passing the parent's id as parentId turns the new task into a sub-task, which then shows
        // in the parent's detail.
        TaskVO sub = tm.createTask(task("收集数据", parent.getTaskId())).blockingFirst();
        TaskVO detail = tm.getTaskDetail(parent.getTaskId()).blockingFirst();
        assertEquals(1, detail.getSubTasks().size());
        assertEquals("09:00", detail.getRemindTime());
        assertEquals(0, detail.getFinishedSubTaskCounts());

        // Status 1 on the sub-task must raise the parent's finished sub-task count from 0 to 1.
        tm.updateTaskStatus(sub.getTaskId(), 1).blockingAwait();
        assertEquals(1, tm.getTaskDetail(parent.getTaskId()).blockingFirst().getFinishedSubTaskCounts());

        tm.addComment(parent.getTaskId(), "今天交").blockingFirst();
        List<CommentListVo> comments = tm.getComments(parent.getTaskId()).blockingFirst();
        assertEquals("今天交", comments.get(0).getContent());

        // Deleting the parent must also remove its sub-task: reading the sub-task afterwards
        // throws, and MediaStand.codeOf must read 488 from that exception.
        tm.deleteTask(parent.getTaskId()).blockingAwait();
        try {
            tm.getTaskDetail(sub.getTaskId()).blockingFirst();
            fail("deleted with its parent");
        } catch (RuntimeException e) {
            assertEquals(488, MediaStand.codeOf(e));
        }
    }

    @Test
    public void taskListShowsTheServersTasksWhenOpened() throws Exception {
        TaskManager.getInstance().createTask(task("写周报", 0)).blockingFirst();
        // The task is created before the activity is built, so the page's first load must already
        // include it.
        TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        ListView list = activity.findViewById(com.belrebex.sscy.R.id.task_list);
        // the server's answer comes back to the main thread, later on a busy machine
        com.belrebex.qoffice.biz.contacts.PickerJobsTest.idleUntil(() -> list.getAdapter().getCount() == 2);
        // the "responsible" tab, with its load-more footer
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("写周报", ((TaskVO) list.getAdapter().getItem(0)).getContent());
    }

    @Test
    public void aTaskFinishedFromItsDetailTakesItsSubTasksOutOfTheList() {
        // A parent with one sub-task, so that finishing the parent from its detail page has to be
        // confirmed.
        TaskVO parent = TaskManager.getInstance().createTask(task("写周报", 0)).blockingFirst();
        TaskManager.getInstance().createTask(task("收集数据", parent.getTaskId())).blockingFirst();
        // The detail page opens with both the task id and the first id; for a top-level task these
        // are equal.
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, TaskDetailActivity.createIntentForIds(
                RuntimeEnvironment.getApplication(), parent.getTaskId(), parent.getFirstId())).setup().get();
        detail.findViewById(com.belrebex.sscy.R.id.btn_more).performClick();
        // Lets the popup opened by the more button be created before getLatestPopupWindow reads
        // it.
        ShadowLooper.idleMainLooper();
        // 标记为完成, then 该任务还有子任务，确定完成吗？
        ((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        // Confirming the dialog finishes the parent along with its sub-task.
        ShadowDialog.getLatestDialog().findViewById(com.belrebex.sscy.R.id.cw_dialog_confirm).performClick();
        // A list built after the confirmation loads from the server again, so only the footer
        // being left means neither task is still in progress.
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // the load-more footer only
        assertEquals(1, ((ListView) list.findViewById(com.belrebex.sscy.R.id.task_list)).getAdapter().getCount());
    }

    @Test
    public void aSubTaskAddedFromTheDetailShowsThereAndFinishingTheParentAsksFirst() {
        TaskVO parent = TaskManager.getInstance().createTask(task("写周报", 0)).blockingFirst();
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, TaskDetailActivity.createIntentForIds(
                RuntimeEnvironment.getApplication(), parent.getTaskId(), parent.getFirstId())).setup().get();
        detail.findViewById(com.belrebex.sscy.R.id.btn_more).performClick();
        ShadowLooper.idleMainLooper();
        // ⋯ → 添加子任务; the new task comes back as AddTaskActivity returns it
        ((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        // The started AddTaskActivity does not run under Robolectric, so the sub-task is created
        // through TaskManager and handed to the detail page with receiveResult under "taskVo", on
        // the intent the page started.
        TaskVO sub = TaskManager.getInstance().createTask(task("收集数据", parent.getTaskId())).blockingFirst();
        Shadows.shadowOf(detail).receiveResult(Shadows.shadowOf(detail).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("taskVo", sub));
        ShadowLooper.idleMainLooper();
        // After the result has been applied, the parent has a sub-task, so finishing it must bring
        // up a ConfirmDialog rather than finish at once.
        detail.findViewById(com.belrebex.sscy.R.id.btn_more).performClick();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        // 该任务还有子任务，确定完成吗？
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.belrebex.core.widget.dialog.ConfirmDialog);
    }

    @Test
    public void aLinkWithoutTheFirstIdOpensTheTask() {
        TaskVO parent = TaskManager.getInstance().createTask(task("写周报", 0)).blockingFirst();
        // The link's query carries only taskId, so the page has to find the first id itself; for
        // this top-level task that is its own id.
        android.content.Intent link = new android.content.Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class)
                .setData(android.net.Uri.parse("native://rounter?taskId=" + parent.getTaskId()));
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        // getTask() returns the task the detail list adapter was loaded with.
        TaskVO shown = ((com.belrebex.qoffice.biz.task.taskdetail.adapter.TaskDetailListAdapter)
                ((ListView) detail.findViewById(com.belrebex.sscy.R.id.list_task_detail)).getAdapter()).getTask();
        assertEquals("写周报", shown.getContent());
        assertEquals(parent.getTaskId(), shown.getFirstId());
    }

    @Test
    public void aTaskCreatedAfterItsPageClosedTouchesThePageNoMore() {
        // the answer comes back through the main thread, after the page has closed
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        ActivityController<AddTaskActivity> page = Robolectric.buildActivity(AddTaskActivity.class).setup();
        ((EditText) page.get().findViewById(com.belrebex.sscy.R.id.edit_task)).setText("写周报");
        // With content entered, a tap on title_rigth_text sends the create request.
        page.get().findViewById(com.belrebex.sscy.R.id.title_rigth_text).performClick();
        // The page is fully torn down before the looper runs, so any toast would have to come from
        // the page after its destroy.
        page.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // no 创建成功 from the closed page
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
