/*
 * Wraps synchronous TaskSrvClient calls that return a status code into RxJava streams, and
 * converts between protocol objects and the app's task view objects. Each stream calls the server
 * only when isThereInternetConnection(emitter) returns true. The organisation id is read at
 * subscription time, so a stream built before an organisation switch uses the new one. Lookups
 * build TaskVO through outlinesToVOs or detailToVO, which share fillBasicInfo and filterTypeOf.
 * Writes go the other way through voToBasicInfo, voToDetail and toUser, and single-code operations
 * share the call helper.
 */
package com.belrebex.qoffice.biz.task;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.ValueHolder;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.tasksrv.Comment;
import com.belrebex.protocol.tasksrv.RemindFrequency;
import com.belrebex.protocol.tasksrv.SubTaskSimpleInfo;
import com.belrebex.protocol.tasksrv.TaskBasicInfo;
import com.belrebex.protocol.tasksrv.TaskDetail;
import com.belrebex.protocol.tasksrv.TaskOutline;
import com.belrebex.protocol.tasksrv.TaskSrvClient;
import com.belrebex.protocol.tasksrv.TaskUser;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.CommentListVo;
import com.belrebex.qoffice.biz.task.model.SimpleTaskVO;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.util.TaskListHelper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务服务端(TaskSrv)的调用。所有流都是冷的，订阅时才访问服务端；返回码非0时以 AceException 结束
 */
public class TaskManager extends NetworkChecker {
    /**
     * 已完成任务每页条数
     */
    public static final int PAGE_SIZE = 20;

    /**
     * volatile plus the second null check inside the lock makes the double-checked creation
     * publish one fully built instance, even when threads race.
     */
    private static volatile TaskManager instance;

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    private static long orgId() {
        return AccountManager.getInstance().getCurrentOrgId();
    }

    /**
     * status 0 为进行中的全部任务，1 为最近完成的一页；filterType 不为0时只保留该类任务
     */
    public Observable<List<TaskVO>> getTaskList(int status, int filterType) {
        return Observable.create((ObservableOnSubscribe<List<TaskVO>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                // Any non-zero status takes the finished branch and gets only its first PAGE_SIZE
                // tasks; the end-of-list holder is discarded. An AceException thrown by either
                // fetch escapes the lambda, and Observable.create delivers it as onError.
                List<TaskVO> tasks = status == 0 ? fetchUnfinished() : fetchFinished(0, PAGE_SIZE, new ValueHolder());
                List<TaskVO> result = new ArrayList<>();
                for (TaskVO task : tasks) {
                    // Filtering happens locally, so a status-1 page with filterType set can hold
                    // fewer than 20 tasks, or none.
                    if (filterType == 0 || task.getFilterType() == filterType) {
                        result.add(task);
                    }
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    /**
     * 同步调用：进行中的全部任务
     */
    public List<TaskVO> fetchUnfinished() throws AceException {
        ArrayList<TaskOutline> outlines = new ArrayList<>();
        // Unlike the finished query, this call passes no organisation id.
        int code = TaskSrvClient.get().getUnFinishedTask(outlines);
        if (code != 0) {
            throw new AceException(code);
        }
        return outlinesToVOs(outlines);
    }

    /**
     * 同步调用：已完成任务的一页，isEnd 带回是否已是最后一页
     */
    public List<TaskVO> fetchFinished(int start, int count, ValueHolder isEnd) throws AceException {
        ArrayList<TaskOutline> outlines = new ArrayList<>();
        int code = TaskSrvClient.get().getFinishedTask(orgId(), start, count, outlines, isEnd);
        if (code != 0) {
            throw new AceException(code);
        }
        return outlinesToVOs(outlines);
    }

    public Observable<TaskVO> getTaskDetail(long taskId) {
        return Observable.create((ObservableOnSubscribe<TaskVO>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                TaskDetail detail = new TaskDetail();
                IdHolder createTime = new IdHolder();
                // The user id string is parsed as a long. A non-numeric id throws
                // NumberFormatException, which reaches the subscriber as onError.
                int code = TaskSrvClient.get().getTaskDetail(orgId(), taskId,
                        Long.parseLong(AccountManager.getInstance().getUserId()), detail, createTime);
                if (code == 0) {
                    TaskVO task = detailToVO(detail);
                    // detailToVO leaves taskId unset, so the requested id is copied in.
                    task.setTaskId(taskId);
                    emitter.onNext(task);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * 新建任务，发出带服务端 id 的任务
     */
    public Observable<TaskVO> createTask(TaskVO task) {
        return Observable.create((ObservableOnSubscribe<TaskVO>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                IdHolder taskId = new IdHolder();
                // The second argument is 0 for a top-level task and 1 when parentId is set.
                int code = TaskSrvClient.get().createTask(orgId(), task.getParentId() == 0 ? 0 : 1, voToDetail(task), taskId);
                if (code == 0) {
                    task.setTaskId(taskId.get());
                    // The passed-in task itself is mutated and emitted. A top-level task becomes
                    // its own first id, while a subtask takes its parent's id. Server id 57 with
                    // parentId 0 gives firstId 57; with parentId 12 it gives firstId 12. A firstId
                    // that is already set is kept.
                    if (task.getFirstId() == 0) {
                        task.setFirstId(task.getParentId() == 0 ? taskId.get() : task.getParentId());
                    }
                    emitter.onNext(task);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    public Completable updateTaskStatus(long taskId, int status) {
        return call(() -> TaskSrvClient.get().updateTaskStatus(orgId(), taskId, status));
    }

    /**
     * updateType 为 EditTaskType 中的 1~5(内容、截止时间、进度、星标、提醒)
     */
    public Completable modifyBaseInfo(TaskVO task, int updateType) {
        // Every basic field is sent whatever updateType says, so the VO must hold current values
        // for all of them.
        return call(() -> TaskSrvClient.get().modifyTaskBaseInfo(orgId(), updateType, task.getTaskId(), voToBasicInfo(task)));
    }

    public Completable modifyCharger(long taskId, TaskUserVO charger) {
        return call(() -> TaskSrvClient.get().modifyTaskCharger(orgId(), taskId, toUser(charger)));
    }

    public Completable updateMembers(long taskId, List<TaskUserVO> members) {
        return call(() -> TaskSrvClient.get().updateTaskMember(orgId(), taskId, toUsers(members)));
    }

    public Completable deleteTask(long taskId) {
        // delTask takes the task id before the organisation id, unlike the other calls.
        return call(() -> TaskSrvClient.get().delTask(taskId, orgId()));
    }

    public Completable openRemind(long taskId) {
        return call(() -> TaskSrvClient.get().openRemind(orgId(), taskId));
    }

    public Completable closeRemind(long taskId) {
        return call(() -> TaskSrvClient.get().closeRemind(orgId(), taskId));
    }

    /**
     * 催办：提醒负责人
     */
    public Completable sendPrompt(long chargerUid) {
        // The target is a user id, not a task id, so the prompt carries no task.
        return call(() -> TaskSrvClient.get().sendPrompt(orgId(), chargerUid));
    }

    public Observable<Long> addComment(long taskId, String content) {
        return Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                Comment comment = new Comment();
                comment.setContent(content);
                // The timestamp comes from AccountManager.getNativeTime, and the author is the
                // signed-in user.
                comment.setCommentTime(AccountManager.getInstance().getNativeTime());
                comment.setFromUser(toUser(currentUser()));
                // Member and file lists are sent empty, not null.
                comment.setVomembers(new ArrayList<>());
                comment.setFiles(new ArrayList<>());
                IdHolder id = new IdHolder();
                int code = TaskSrvClient.get().addTaskComment(orgId(), taskId, comment, id);
                if (code == 0) {
                    // Emits the server-assigned comment id.
                    emitter.onNext(id.get());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * 最近的评论，先发表的在前
     */
    public Observable<List<CommentListVo>> getComments(long taskId) {
        return Observable.create((ObservableOnSubscribe<List<CommentListVo>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<Comment> comments = new ArrayList<>();
                // Uses a fixed window of offset 0 and count 100. Later pages are never requested,
                // and the end flag is discarded.
                int code = TaskSrvClient.get().getHistroyComment(orgId(), taskId, 0, 100, comments, new ValueHolder());
                if (code == 0) {
                    List<CommentListVo> list = new ArrayList<>();
                    for (Comment comment : comments) {
                        CommentListVo vo = new CommentListVo();
                        vo.setCommentId(comment.getCommentId());
                        vo.setFromUser(toVO(comment.getFromUser()));
                        vo.setContent(comment.getContent());
                        vo.setCommentTime(comment.getCommentTime());
                        list.add(vo);
                    }
                    emitter.onNext(list);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Built fresh from AccountManager on each call, from the user id and name.
     */
    public static TaskUserVO currentUser() {
        AccountManager am = AccountManager.getInstance();
        return new TaskUserVO(am.getUserId(), am.getUserName());
    }

    private interface Call {
        int run();
    }

    /**
     * Shared path for operations that return only a status code: 0 completes the stream, and any
     * other code errors with an AceException carrying it.
     */
    private Completable call(Call call) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int code = call.run();
                if (code == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    private static List<TaskVO> outlinesToVOs(List<TaskOutline> outlines) {
        List<TaskVO> list = new ArrayList<>();
        for (TaskOutline outline : outlines) {
            TaskVO task = new TaskVO();
            task.setTaskId(outline.getTaskId());
            task.setStatus(outline.getStatus());
            task.setCommentCounts(outline.getCommentCounts());
            task.setSubTaskCounts(outline.getSubTaskCounts());
            task.setFinishedSubTaskCounts(outline.getFinishedSubTaskCounts());
            task.setRead(outline.getIsRead());
            task.setCreator(toVO(outline.getCreator()));
            task.setCharger(toVO(outline.getCharger()));
            // Members are set to an empty list, not null, so callers can iterate it.
            task.setMembers(new ArrayList<>());
            fillBasicInfo(task, outline.getTaskInfo());
            // Must run after creator and charger are set, because the filter type comes from their
            // uids.
            task.setFilterType(filterTypeOf(task));
            list.add(task);
        }
        return list;
    }

    public static TaskVO detailToVO(TaskDetail detail) {
        TaskVO task = new TaskVO();
        task.setStatus(detail.getStatus());
        task.setCreator(toVO(detail.getCreator()));
        task.setCharger(toVO(detail.getCharger()));
        List<TaskUserVO> members = new ArrayList<>();
        if (detail.getMembers() != null) {
            for (TaskUser user : detail.getMembers()) {
                members.add(toVO(user));
            }
        }
        task.setMembers(members);
        fillBasicInfo(task, detail.getBaseInfo());
        List<SimpleTaskVO> subTasks = new ArrayList<>();
        int finished = 0;
        if (detail.getSubtasks() != null) {
            for (SubTaskSimpleInfo info : detail.getSubtasks()) {
                SimpleTaskVO sub = new SimpleTaskVO();
                sub.setTaskId(info.getTaskId());
                sub.setStatus(info.getStatus());
                sub.setContent(info.getContent());
                sub.setCharger(toVO(info.getCharger()));
                sub.setSubTaskCount(info.getSubTaskCount());
                // Status 1 counts as finished, so three subtasks with statuses 1, 0 and 1 give
                // counts 3 and 2.
                if (info.getStatus() == 1) {
                    finished++;
                }
                subTasks.add(sub);
            }
        }
        task.setSubTasks(subTasks);
        task.setSubTaskCounts(subTasks.size());
        task.setFinishedSubTaskCounts(finished);
        task.setParentContent(detail.getPtaskContent());
        task.setFilterType(filterTypeOf(task));
        String me = AccountManager.getInstance().getUserId();
        // Every user whose uid matches the signed-in user sets the remind flag, and later matches
        // win. With the order charger, creator, members, a member entry overrides the charger's.
        // If no one matches, remind keeps its default.
        for (TaskUserVO user : allUsers(task)) {
            if (user.getUid() != null && user.getUid().equals(me)) {
                task.setRemind(user.isRemind());
            }
        }
        return task;
    }

    private static List<TaskUserVO> allUsers(TaskVO task) {
        List<TaskUserVO> users = new ArrayList<>();
        // The order here decides which entry wins in detailToVO's remind lookup.
        if (task.getCharger() != null) users.add(task.getCharger());
        if (task.getCreator() != null) users.add(task.getCreator());
        if (task.getMembers() != null) users.addAll(task.getMembers());
        return users;
    }

    private static int filterTypeOf(TaskVO task) {
        return TaskListHelper.getFilterType(task.getCreator() == null ? null : task.getCreator().getUid(),
                task.getCharger() == null ? null : task.getCharger().getUid());
    }

    private static void fillBasicInfo(TaskVO task, TaskBasicInfo info) {
        // A null block leaves content, dates, ids and remind settings at TaskVO's defaults.
        if (info == null) {
            return;
        }
        task.setContent(info.getContent());
        task.setLevel(info.getTaskLabel());
        task.setRemindType(info.getRemindType());
        task.setProgress(info.getProgress());
        task.setDeadline(info.getDeadline());
        task.setModifyTime(info.getUpdateTime());
        task.setCreateTime(info.getCreateTime());
        task.setParentId(info.getPid());
        task.setFirstId(info.getFpid());
        RemindFrequency frequency = info.getRemindFcy();
        // The frequency counts only when a remind type is set. Otherwise -1 and an empty time mark
        // no reminder, so remindType 0 with a frequency object present still gives -1.
        if (frequency != null && info.getRemindType() != 0) {
            task.setRemindFrequency(frequency.getType());
            task.setRemindTime(frequency.getRemindTime());
        } else {
            task.setRemindFrequency(-1);
            task.setRemindTime("");
        }
    }

    private static TaskBasicInfo voToBasicInfo(TaskVO task) {
        TaskBasicInfo info = new TaskBasicInfo();
        // Null strings become empty ones before sending. A frequency object is always attached,
        // and it carries -1 when no reminder is set.
        info.setContent(task.getContent() == null ? "" : task.getContent());
        info.setTaskLabel(task.getLevel());
        info.setRemindType(task.getRemindType());
        info.setProgress(task.getProgress());
        info.setDeadline(task.getDeadline());
        info.setUpdateTime(task.getModifyTime());
        info.setCreateTime(task.getCreateTime());
        info.setPid(task.getParentId());
        info.setFpid(task.getFirstId());
        RemindFrequency frequency = new RemindFrequency();
        frequency.setType(task.getRemindFrequency());
        frequency.setRemindTime(task.getRemindTime() == null ? "" : task.getRemindTime());
        info.setRemindFcy(frequency);
        return info;
    }

    private static TaskDetail voToDetail(TaskVO task) {
        TaskDetail detail = new TaskDetail();
        detail.setBaseInfo(voToBasicInfo(task));
        detail.setCreator(toUser(task.getCreator()));
        detail.setCharger(toUser(task.getCharger()));
        detail.setMembers(toUsers(task.getMembers()));
        // A new task is sent with no subtasks and an empty parent content.
        detail.setSubtasks(new ArrayList<>());
        detail.setStatus(task.getStatus());
        detail.setPtaskContent("");
        return detail;
    }

    private static TaskUserVO toVO(TaskUser user) {
        // Null stays null, so the VO's creator or charger may be missing.
        if (user == null) {
            return null;
        }
        TaskUserVO vo = new TaskUserVO(user.getUid(), user.getName());
        vo.setRemind(user.getIsRemind());
        vo.setRead(user.getIsRead());
        return vo;
    }

    private static TaskUser toUser(TaskUserVO vo) {
        TaskUser user = new TaskUser();
        // A null VO yields a TaskUser with default fields rather than null, and a non-null one is
        // always marked to be reminded.
        if (vo != null) {
            user.setUid(vo.getUid());
            user.setName(vo.getName() == null ? "" : vo.getName());
            user.setIsRemind(true);
        }
        return user;
    }

    private static ArrayList<TaskUser> toUsers(List<TaskUserVO> list) {
        ArrayList<TaskUser> users = new ArrayList<>();
        // A null list gives an empty one.
        if (list != null) {
            for (TaskUserVO vo : list) {
                users.add(toUser(vo));
            }
        }
        return users;
    }
}
