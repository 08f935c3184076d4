// Part of the backend stand-in (stubs/server): it stands in for the backend's "ScheduleShareSrv"
// service (calendar events shared with members).
package com.belrebex.stub.server;

import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.protocol.schedulesharesrv.ScheduleShareDetail;
import com.belrebex.protocol.schedulesharesrv.ScheduleShareInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Calendar events kept in memory and put on the agenda (workbench type 10) of the creator and the
 * members: create, edit, read (the reader's status becomes read), cancel (status 1), delete (the
 * creator deletes the event, a member only his copy), the caller's reminder on/off and the remark.
 * An event the stand-in does not hold is answered with 1003.
 */
public class ScheduleShareSrvModule implements StubModule {
	static final int NOT_FOUND = 1003;
	static final int STATUS_CANCEL = 1;

	private final Map<Long, ScheduleShareInfo> events = new ConcurrentHashMap<Long, ScheduleShareInfo>();

	@Override
	public void register(final StubServer server) {
		final WorkbenchStore store = WorkbenchStore.of(server);

		server.register("ScheduleShareSrv", "createScheduleShare", call -> {
			Args a = call.args();
			String me = TaskSrvModule.me(call);
			ScheduleShareInfo info = new ScheduleShareInfo();
			info.setCreator(WorkbenchStore.user(server, me, a.str(0)));
			info.getCreator().setIsRemind(true);
			info.setStatus(0);
			info.setRemark("");
			ScheduleShareDetail d = a.struct(3, new ScheduleShareDetail());
			d.setCreatetime(System.currentTimeMillis());
			info.setDetail(d);
			long id = store.nextId();
			events.put(id, info);
			index(store, id, info);
			return new Body().i64(id).build(0);
		});
		server.register("ScheduleShareSrv", "modScheduleSharedetail", call -> {
			Args a = call.args();
			long id = a.i64(0);
			ScheduleShareInfo info = events.get(id);
			if (info == null) {
				return Body.code(NOT_FOUND);
			}
			ScheduleShareDetail d = a.struct(1, new ScheduleShareDetail());
			d.setCreatetime(info.getDetail().getCreatetime());
			info.setDetail(d);
			index(store, id, info);
			return Body.code(0);
		});
		server.register("ScheduleShareSrv", "getScheduleSharedetail", call -> {
			long id = call.args().i64(0);
			ScheduleShareInfo info = events.get(id);
			if (info == null) {
				return Body.code(NOT_FOUND);
			}
			String me = TaskSrvModule.me(call);
			MemberUser u = member(info, me);
			if (u != null && u.getStatus() == 0) {
				u.setStatus(1);
			}
			store.markRead(10, id, me);
			return new Body().struct(info).build(0);
		});
		server.register("ScheduleShareSrv", "cancelScheduleShare", call -> {
			long id = call.args().i64(0);
			ScheduleShareInfo info = events.get(id);
			if (info == null) {
				return Body.code(NOT_FOUND);
			}
			info.setStatus(STATUS_CANCEL);
			store.setCancelled(10, id);
			return Body.code(0);
		});
		server.register("ScheduleShareSrv", "delScheduleShare", call -> {
			long id = call.args().i64(0);
			ScheduleShareInfo info = events.get(id);
			if (info == null) {
				return Body.code(NOT_FOUND);
			}
			String me = TaskSrvModule.me(call);
			if (me.equals(info.getCreator().getUid())) {
				events.remove(id);
				store.remove(10, id);
			} else {
				MemberUser u = member(info, me);
				if (u != null) {
					u.setIsDelete(true);
				}
				store.removeUser(10, id, me);
			}
			return Body.code(0);
		});
		server.register("ScheduleShareSrv", "openScheduleShareWarn", call -> warn(call, true));
		server.register("ScheduleShareSrv", "closeScheduleShareWarn", call -> warn(call, false));
		server.register("ScheduleShareSrv", "writeRemark", call -> {
			Args a = call.args();
			ScheduleShareInfo info = events.get(a.i64(0));
			if (info == null) {
				return Body.code(NOT_FOUND);
			}
			info.setRemark(a.str(1) == null ? "" : a.str(1));
			info.setRemarktime(System.currentTimeMillis());
			return Body.code(0);
		});
	}

	private byte[] warn(Call call, boolean on) throws com.belrebex.component.aace.packer.PackException {
		ScheduleShareInfo info = events.get(call.args().i64(0));
		if (info == null) {
			return Body.code(NOT_FOUND);
		}
		String me = TaskSrvModule.me(call);
		if (me.equals(info.getCreator().getUid())) {
			info.getCreator().setIsRemind(on);
		}
		MemberUser u = member(info, me);
		if (u != null) {
			u.setIsRemind(on);
		}
		return Body.code(0);
	}

	private static MemberUser member(ScheduleShareInfo info, String uid) {
		if (info.getDetail().getMembers() != null) {
			for (MemberUser u : info.getDetail().getMembers()) {
				if (uid != null && uid.equals(u.getUid())) {
					return u;
				}
			}
		}
		return null;
	}

	private static void index(WorkbenchStore store, long id, ScheduleShareInfo info) {
		ScheduleShareDetail d = info.getDetail();
		if (d.getMembers() == null) {
			d.setMembers(new ArrayList<MemberUser>());
		}
		ContentDetail c = new ContentDetail();
		c.setTitle(d.getContent() == null ? "" : d.getContent());
		c.setUser(info.getCreator());
		c.setIsAllIn(d.getIswholeday());
		c.setStartTime(d.getBegintime());
		// a whole day (the form's end of day, 23:59:59.999) ends on the agenda at the next midnight, as the list reads it
		c.setEndTime(d.getIswholeday() ? d.getEndtime() + 1 : d.getEndtime());
		c.setRemindTime(d.getBegintime());
		c.setEventStartTime(d.getBegintime());
		c.setEventEndTime(d.getEndtime());
		c.setFromSource(d.getFromsource());
		Set<String> users = new LinkedHashSet<String>();
		for (MemberUser u : d.getMembers()) {
			if (!u.getIsDelete()) {
				users.add(u.getUid());
			}
		}
		WorkbenchStore.Entry e = store.put(10, id, c, info.getCreator().getUid(), users);
		if (info.getStatus() == STATUS_CANCEL) {
			e.cancelStatus = 1;
		}
	}
}
