// Part of the backend stand-in (stubs/server): it stands in for the backend's "TaskSrv" service.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.protocol.tasksrv.Comment;
import com.belrebex.protocol.tasksrv.SubTaskSimpleInfo;
import com.belrebex.protocol.tasksrv.TaskBasicInfo;
import com.belrebex.protocol.tasksrv.TaskDetail;
import com.belrebex.protocol.tasksrv.TaskOutline;
import com.belrebex.protocol.tasksrv.TaskUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tasks kept in memory: create (a sub-task is listed in its parent), list unfinished (every org)
 * and finished (one org, newest update first, a page with an "is last page" flag), detail, status
 * (finishing a task finishes its sub-tasks), base info, owner, members, delete (with its sub-tasks),
 * reminder on/off for the caller, prompt, comments. A task id the stand-in does not hold is answered
 * with 488 (the app's conflict code).
 */
public class TaskSrvModule implements StubModule {
	static final int NO_TASK = 488;

	static class Task {
		long id;
		long orgId;
		TaskDetail detail;
		long createTime;
		final List<Comment> comments = Collections.synchronizedList(new ArrayList<Comment>());
	}

	private final Map<Long, Task> tasks = new ConcurrentHashMap<Long, Task>();
	private final AtomicLong ids = new AtomicLong(5000);

	@Override
	public void register(final StubServer server) {
		server.register("TaskSrv", "createTask", call -> {
			Args args = call.args();
			Task task = new Task();
			task.id = ids.incrementAndGet();
			task.orgId = args.i64(0);
			task.detail = args.struct(2, new TaskDetail());
			TaskBasicInfo info = task.detail.getBaseInfo();
			long now = System.currentTimeMillis();
			task.createTime = now;
			info.setCreateTime(now);
			info.setUpdateTime(now);
			if (task.detail.getMembers() == null) {
				task.detail.setMembers(new ArrayList<TaskUser>());
			}
			task.detail.setSubtasks(new ArrayList<SubTaskSimpleInfo>());
			if (task.detail.getPtaskContent() == null) {
				task.detail.setPtaskContent("");
			}
			Task parent = tasks.get(info.getPid());
			if (info.getPid() != 0 && parent == null) {
				return Body.code(NO_TASK);
			}
			if (parent != null) {
				info.setFpid(parent.detail.getBaseInfo().getFpid() == 0 ? parent.id : parent.detail.getBaseInfo().getFpid());
				task.detail.setPtaskContent(parent.detail.getBaseInfo().getContent());
				parent.detail.getSubtasks().add(simple(task));
			} else {
				info.setFpid(task.id);
			}
			tasks.put(task.id, task);
			return new Body().i64(task.id).build(0);
		});
		server.register("TaskSrv", "getUnFinishedTask", call -> {
			String me = me(call);
			List<TaskOutline> list = new ArrayList<TaskOutline>();
			for (Task t : sorted()) {
				if (t.detail.getStatus() == 0 && involves(t, me)) {
					list.add(outline(t, me));
				}
			}
			return new Body().list(list).build(0);
		});
		server.register("TaskSrv", "getFinishedTask", call -> {
			Args args = call.args();
			String me = me(call);
			List<TaskOutline> all = new ArrayList<TaskOutline>();
			for (Task t : sorted()) {
				if (t.orgId == args.i64(0) && t.detail.getStatus() == 1 && involves(t, me)) {
					all.add(outline(t, me));
				}
			}
			int start = Math.max(0, args.i32(1));
			int end = Math.min(all.size(), start + Math.max(0, args.i32(2)));
			List<TaskOutline> page = start < end ? all.subList(start, end) : new ArrayList<TaskOutline>();
			return new Body().list(page).bool(end >= all.size()).build(0);
		});
		server.register("TaskSrv", "getTaskDetail", call -> {
			Task task = tasks.get(call.args().i64(1));
			if (task == null) {
				return Body.code(NO_TASK);
			}
			markRead(task, me(call));
			return new Body().struct(task.detail).i64(task.createTime).build(0);
		});
		server.register("TaskSrv", "updateTaskStatus", call -> {
			Args args = call.args();
			Task task = tasks.get(args.i64(1));
			if (task == null) {
				return Body.code(NO_TASK);
			}
			setStatus(task, args.i32(2));
			return Body.code(0);
		});
		server.register("TaskSrv", "modifyTaskBaseInfo", call -> {
			Args args = call.args();
			Task task = tasks.get(args.i64(2));
			if (task == null) {
				return Body.code(NO_TASK);
			}
			TaskBasicInfo old = task.detail.getBaseInfo();
			TaskBasicInfo info = args.struct(3, new TaskBasicInfo());
			info.setCreateTime(old.getCreateTime());
			info.setPid(old.getPid());
			info.setFpid(old.getFpid());
			task.detail.setBaseInfo(info);
			touch(task);
			return Body.code(0);
		});
		server.register("TaskSrv", "modifyTaskCharger", call -> {
			Args args = call.args();
			Task task = tasks.get(args.i64(1));
			if (task == null) {
				return Body.code(NO_TASK);
			}
			task.detail.setCharger(args.struct(2, new TaskUser()));
			touch(task);
			return Body.code(0);
		});
		server.register("TaskSrv", "updateTaskMember", call -> {
			Args args = call.args();
			Task task = tasks.get(args.i64(1));
			if (task == null) {
				return Body.code(NO_TASK);
			}
			ArrayList<TaskUser> members = new ArrayList<TaskUser>();
			for (Object o : args.list(2)) {
				members.add(((Args.Struct) o).as(new TaskUser()));
			}
			task.detail.setMembers(members);
			touch(task);
			return Body.code(0);
		});
		server.register("TaskSrv", "delTask", call -> {
			Task task = tasks.get(call.args().i64(0));
			if (task == null) {
				return Body.code(NO_TASK);
			}
			delete(task);
			return Body.code(0);
		});
		server.register("TaskSrv", "openRemind", call -> remind(call, true));
		server.register("TaskSrv", "closeRemind", call -> remind(call, false));
		server.register("TaskSrv", "sendPrompt", call -> Body.code(0));
		server.register("TaskSrv", "addTaskComment", call -> {
			Args args = call.args();
			Task task = tasks.get(args.i64(1));
			if (task == null) {
				return Body.code(NO_TASK);
			}
			Comment comment = args.struct(2, new Comment());
			comment.setCommentId(ids.incrementAndGet());
			if (comment.getCommentTime() == 0) {
				comment.setCommentTime(System.currentTimeMillis());
			}
			task.comments.add(comment);
			return new Body().i64(comment.getCommentId()).build(0);
		});
		server.register("TaskSrv", "getHistroyComment", call -> {
			Args args = call.args();
			Task task = tasks.get(args.i64(1));
			if (task == null) {
				return Body.code(NO_TASK);
			}
			long lastId = args.i64(2);
			int count = args.i32(3);
			List<Comment> page = new ArrayList<Comment>();
			int left = 0;
			synchronized (task.comments) {
				// newest first, older than lastId (0: from the newest)
				for (int i = task.comments.size() - 1; i >= 0; i--) {
					Comment comment = task.comments.get(i);
					if (lastId != 0 && comment.getCommentId() >= lastId) {
						continue;
					}
					if (page.size() < count) {
						page.add(comment);
					} else {
						left++;
					}
				}
			}
			return new Body().list(page).bool(left == 0).build(0);
		});
	}

	/** The caller's user id: the one its login set, else the seed account's. */
	static String me(Call call) {
		String uid = call.session == null ? null : call.session.userId();
		return uid != null ? uid : call.server.seed().getProperty("account.userId");
	}

	private List<Task> sorted() {
		List<Task> list = new ArrayList<Task>(tasks.values());
		Collections.sort(list, (x, y) -> Long.compare(y.detail.getBaseInfo().getUpdateTime(), x.detail.getBaseInfo().getUpdateTime()));
		return list;
	}

	private static boolean is(TaskUser user, String uid) {
		return user != null && uid != null && uid.equals(user.getUid());
	}

	private static boolean involves(Task task, String uid) {
		if (is(task.detail.getCreator(), uid) || is(task.detail.getCharger(), uid)) {
			return true;
		}
		for (TaskUser u : task.detail.getMembers()) {
			if (is(u, uid)) {
				return true;
			}
		}
		return false;
	}

	private static List<TaskUser> users(Task task) {
		List<TaskUser> users = new ArrayList<TaskUser>();
		users.add(task.detail.getCreator());
		users.add(task.detail.getCharger());
		users.addAll(task.detail.getMembers());
		return users;
	}

	private static void markRead(Task task, String uid) {
		for (TaskUser u : users(task)) {
			if (is(u, uid)) {
				u.setIsRead(true);
			}
		}
	}

	private byte[] remind(Call call, boolean on) throws PackException {
		Task task = tasks.get(call.args().i64(1));
		if (task == null) {
			return Body.code(NO_TASK);
		}
		String me = me(call);
		for (TaskUser u : users(task)) {
			if (is(u, me)) {
				u.setIsRemind(on);
			}
		}
		return Body.code(0);
	}

	private static SubTaskSimpleInfo simple(Task task) {
		SubTaskSimpleInfo subTaskSimpleInfo = new SubTaskSimpleInfo();
		subTaskSimpleInfo.setTaskId(task.id);
		subTaskSimpleInfo.setStatus(task.detail.getStatus());
		subTaskSimpleInfo.setContent(task.detail.getBaseInfo().getContent());
		subTaskSimpleInfo.setCreator(task.detail.getCreator());
		subTaskSimpleInfo.setCharger(task.detail.getCharger());
		subTaskSimpleInfo.setMembers(task.detail.getMembers());
		subTaskSimpleInfo.setSubTaskCount(task.detail.getSubtasks().size());
		return subTaskSimpleInfo;
	}

	/** Stamps the update time and refreshes the task's line in its parent. */
	private void touch(Task task) {
		task.detail.getBaseInfo().setUpdateTime(System.currentTimeMillis());
		Task parent = tasks.get(task.detail.getBaseInfo().getPid());
		if (parent != null) {
			ArrayList<SubTaskSimpleInfo> subs = parent.detail.getSubtasks();
			for (int i = 0; i < subs.size(); i++) {
				if (subs.get(i).getTaskId() == task.id) {
					subs.set(i, simple(task));
				}
			}
		}
	}

	/** The app refuses to reopen a sub-task under a finished task, so finishing one finishes its sub-tasks. */
	private void setStatus(Task task, int status) {
		task.detail.setStatus(status);
		touch(task);
		for (SubTaskSimpleInfo s : new ArrayList<SubTaskSimpleInfo>(task.detail.getSubtasks())) {
			Task sub = tasks.get(s.getTaskId());
			if (status == 1 && sub != null) {
				setStatus(sub, status);
			}
		}
	}

	private void delete(Task task) {
		tasks.remove(task.id);
		for (SubTaskSimpleInfo s : new ArrayList<SubTaskSimpleInfo>(task.detail.getSubtasks())) {
			Task sub = tasks.get(s.getTaskId());
			if (sub != null) {
				delete(sub);
			}
		}
		Task parent = tasks.get(task.detail.getBaseInfo().getPid());
		if (parent != null) {
			parent.detail.getSubtasks().removeIf(s -> s.getTaskId() == task.id);
		}
	}

	private static TaskOutline outline(Task task, String me) {
		TaskOutline taskOutline = new TaskOutline();
		taskOutline.setTaskId(task.id);
		taskOutline.setStatus(task.detail.getStatus());
		taskOutline.setCommentCounts(task.comments.size());
		taskOutline.setCommentVersion(task.comments.size());
		int finished = 0;
		for (SubTaskSimpleInfo s : task.detail.getSubtasks()) {
			if (s.getStatus() == 1) {
				finished++;
			}
		}
		taskOutline.setSubTaskCounts(task.detail.getSubtasks().size());
		taskOutline.setFinishedSubTaskCounts(finished);
		boolean read = true;
		for (TaskUser u : users(task)) {
			if (is(u, me)) {
				read = u.getIsRead();
			}
		}
		taskOutline.setIsRead(read);
		taskOutline.setCreator(task.detail.getCreator());
		taskOutline.setCharger(task.detail.getCharger());
		taskOutline.setTaskInfo(task.detail.getBaseInfo());
		return taskOutline;
	}
}
