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
			Args a = call.args();
			Task t = new Task();
			t.id = ids.incrementAndGet();
			t.orgId = a.i64(0);
			t.detail = a.struct(2, new TaskDetail());
			TaskBasicInfo info = t.detail.getBaseInfo();
			long now = System.currentTimeMillis();
			t.createTime = now;
			info.setCreateTime(now);
			info.setUpdateTime(now);
			if (t.detail.getMembers() == null) {
				t.detail.setMembers(new ArrayList<TaskUser>());
			}
			t.detail.setSubtasks(new ArrayList<SubTaskSimpleInfo>());
			if (t.detail.getPtaskContent() == null) {
				t.detail.setPtaskContent("");
			}
			Task parent = tasks.get(info.getPid());
			if (info.getPid() != 0 && parent == null) {
				return Body.code(NO_TASK);
			}
			if (parent != null) {
				info.setFpid(parent.detail.getBaseInfo().getFpid() == 0 ? parent.id : parent.detail.getBaseInfo().getFpid());
				t.detail.setPtaskContent(parent.detail.getBaseInfo().getContent());
				parent.detail.getSubtasks().add(simple(t));
			} else {
				info.setFpid(t.id);
			}
			tasks.put(t.id, t);
			return new Body().i64(t.id).build(0);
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
			Args a = call.args();
			String me = me(call);
			List<TaskOutline> all = new ArrayList<TaskOutline>();
			for (Task t : sorted()) {
				if (t.orgId == a.i64(0) && t.detail.getStatus() == 1 && involves(t, me)) {
					all.add(outline(t, me));
				}
			}
			int start = Math.max(0, a.i32(1));
			int end = Math.min(all.size(), start + Math.max(0, a.i32(2)));
			List<TaskOutline> page = start < end ? all.subList(start, end) : new ArrayList<TaskOutline>();
			return new Body().list(page).bool(end >= all.size()).build(0);
		});
		server.register("TaskSrv", "getTaskDetail", call -> {
			Task t = tasks.get(call.args().i64(1));
			if (t == null) {
				return Body.code(NO_TASK);
			}
			markRead(t, me(call));
			return new Body().struct(t.detail).i64(t.createTime).build(0);
		});
		server.register("TaskSrv", "updateTaskStatus", call -> {
			Args a = call.args();
			Task t = tasks.get(a.i64(1));
			if (t == null) {
				return Body.code(NO_TASK);
			}
			setStatus(t, a.i32(2));
			return Body.code(0);
		});
		server.register("TaskSrv", "modifyTaskBaseInfo", call -> {
			Args a = call.args();
			Task t = tasks.get(a.i64(2));
			if (t == null) {
				return Body.code(NO_TASK);
			}
			TaskBasicInfo old = t.detail.getBaseInfo();
			TaskBasicInfo info = a.struct(3, new TaskBasicInfo());
			info.setCreateTime(old.getCreateTime());
			info.setPid(old.getPid());
			info.setFpid(old.getFpid());
			t.detail.setBaseInfo(info);
			touch(t);
			return Body.code(0);
		});
		server.register("TaskSrv", "modifyTaskCharger", call -> {
			Args a = call.args();
			Task t = tasks.get(a.i64(1));
			if (t == null) {
				return Body.code(NO_TASK);
			}
			t.detail.setCharger(a.struct(2, new TaskUser()));
			touch(t);
			return Body.code(0);
		});
		server.register("TaskSrv", "updateTaskMember", call -> {
			Args a = call.args();
			Task t = tasks.get(a.i64(1));
			if (t == null) {
				return Body.code(NO_TASK);
			}
			ArrayList<TaskUser> members = new ArrayList<TaskUser>();
			for (Object o : a.list(2)) {
				members.add(((Args.Struct) o).as(new TaskUser()));
			}
			t.detail.setMembers(members);
			touch(t);
			return Body.code(0);
		});
		server.register("TaskSrv", "delTask", call -> {
			Task t = tasks.get(call.args().i64(0));
			if (t == null) {
				return Body.code(NO_TASK);
			}
			delete(t);
			return Body.code(0);
		});
		server.register("TaskSrv", "openRemind", call -> remind(call, true));
		server.register("TaskSrv", "closeRemind", call -> remind(call, false));
		server.register("TaskSrv", "sendPrompt", call -> Body.code(0));
		server.register("TaskSrv", "addTaskComment", call -> {
			Args a = call.args();
			Task t = tasks.get(a.i64(1));
			if (t == null) {
				return Body.code(NO_TASK);
			}
			Comment c = a.struct(2, new Comment());
			c.setCommentId(ids.incrementAndGet());
			if (c.getCommentTime() == 0) {
				c.setCommentTime(System.currentTimeMillis());
			}
			t.comments.add(c);
			return new Body().i64(c.getCommentId()).build(0);
		});
		server.register("TaskSrv", "getHistroyComment", call -> {
			Args a = call.args();
			Task t = tasks.get(a.i64(1));
			if (t == null) {
				return Body.code(NO_TASK);
			}
			long lastId = a.i64(2);
			int count = a.i32(3);
			List<Comment> page = new ArrayList<Comment>();
			int left = 0;
			synchronized (t.comments) {
				// newest first, older than lastId (0: from the newest)
				for (int i = t.comments.size() - 1; i >= 0; i--) {
					Comment c = t.comments.get(i);
					if (lastId != 0 && c.getCommentId() >= lastId) {
						continue;
					}
					if (page.size() < count) {
						page.add(c);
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

	private static boolean is(TaskUser u, String uid) {
		return u != null && uid != null && uid.equals(u.getUid());
	}

	private static boolean involves(Task t, String uid) {
		if (is(t.detail.getCreator(), uid) || is(t.detail.getCharger(), uid)) {
			return true;
		}
		for (TaskUser u : t.detail.getMembers()) {
			if (is(u, uid)) {
				return true;
			}
		}
		return false;
	}

	private static List<TaskUser> users(Task t) {
		List<TaskUser> users = new ArrayList<TaskUser>();
		users.add(t.detail.getCreator());
		users.add(t.detail.getCharger());
		users.addAll(t.detail.getMembers());
		return users;
	}

	private static void markRead(Task t, String uid) {
		for (TaskUser u : users(t)) {
			if (is(u, uid)) {
				u.setIsRead(true);
			}
		}
	}

	private byte[] remind(Call call, boolean on) throws PackException {
		Task t = tasks.get(call.args().i64(1));
		if (t == null) {
			return Body.code(NO_TASK);
		}
		String me = me(call);
		for (TaskUser u : users(t)) {
			if (is(u, me)) {
				u.setIsRemind(on);
			}
		}
		return Body.code(0);
	}

	private static SubTaskSimpleInfo simple(Task t) {
		SubTaskSimpleInfo s = new SubTaskSimpleInfo();
		s.setTaskId(t.id);
		s.setStatus(t.detail.getStatus());
		s.setContent(t.detail.getBaseInfo().getContent());
		s.setCreator(t.detail.getCreator());
		s.setCharger(t.detail.getCharger());
		s.setMembers(t.detail.getMembers());
		s.setSubTaskCount(t.detail.getSubtasks().size());
		return s;
	}

	/** Stamps the update time and refreshes the task's line in its parent. */
	private void touch(Task t) {
		t.detail.getBaseInfo().setUpdateTime(System.currentTimeMillis());
		Task parent = tasks.get(t.detail.getBaseInfo().getPid());
		if (parent != null) {
			ArrayList<SubTaskSimpleInfo> subs = parent.detail.getSubtasks();
			for (int i = 0; i < subs.size(); i++) {
				if (subs.get(i).getTaskId() == t.id) {
					subs.set(i, simple(t));
				}
			}
		}
	}

	/** The app refuses to reopen a sub-task under a finished task, so finishing one finishes its sub-tasks. */
	private void setStatus(Task t, int status) {
		t.detail.setStatus(status);
		touch(t);
		for (SubTaskSimpleInfo s : new ArrayList<SubTaskSimpleInfo>(t.detail.getSubtasks())) {
			Task sub = tasks.get(s.getTaskId());
			if (status == 1 && sub != null) {
				setStatus(sub, status);
			}
		}
	}

	private void delete(Task t) {
		tasks.remove(t.id);
		for (SubTaskSimpleInfo s : new ArrayList<SubTaskSimpleInfo>(t.detail.getSubtasks())) {
			Task sub = tasks.get(s.getTaskId());
			if (sub != null) {
				delete(sub);
			}
		}
		Task parent = tasks.get(t.detail.getBaseInfo().getPid());
		if (parent != null) {
			parent.detail.getSubtasks().removeIf(s -> s.getTaskId() == t.id);
		}
	}

	private static TaskOutline outline(Task t, String me) {
		TaskOutline o = new TaskOutline();
		o.setTaskId(t.id);
		o.setStatus(t.detail.getStatus());
		o.setCommentCounts(t.comments.size());
		o.setCommentVersion(t.comments.size());
		int finished = 0;
		for (SubTaskSimpleInfo s : t.detail.getSubtasks()) {
			if (s.getStatus() == 1) {
				finished++;
			}
		}
		o.setSubTaskCounts(t.detail.getSubtasks().size());
		o.setFinishedSubTaskCounts(finished);
		boolean read = true;
		for (TaskUser u : users(t)) {
			if (is(u, me)) {
				read = u.getIsRead();
			}
		}
		o.setIsRead(read);
		o.setCreator(t.detail.getCreator());
		o.setCharger(t.detail.getCharger());
		o.setTaskInfo(t.detail.getBaseInfo());
		return o;
	}
}
