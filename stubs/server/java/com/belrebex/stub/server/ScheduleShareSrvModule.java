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
			Args args = call.args();
			String me = TaskSrvModule.me(call);
			ScheduleShareInfo info = new ScheduleShareInfo();
			info.setCreator(WorkbenchStore.user(server, me, args.str(0)));
			info.getCreator().setIsRemind(true);
			info.setStatus(0);
			info.setRemark("");
			ScheduleShareDetail detail = args.struct(3, new ScheduleShareDetail());
			detail.setCreatetime(System.currentTimeMillis());
			info.setDetail(detail);
			long id = store.nextId();
			events.put(id, info);
			index(store, id, info);
			return new Body().i64(id).build(0);
		});
		server.register("ScheduleShareSrv", "modScheduleSharedetail", call -> {
			Args args = call.args();
			long id = args.i64(0);
			ScheduleShareInfo info = events.get(id);
			if (info == null) {
				return Body.code(NOT_FOUND);
			}
			ScheduleShareDetail detail = args.struct(1, new ScheduleShareDetail());
			detail.setCreatetime(info.getDetail().getCreatetime());
			info.setDetail(detail);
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
			MemberUser user = member(info, me);
			if (user != null && user.getStatus() == 0) {
				user.setStatus(1);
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
				MemberUser user = member(info, me);
				if (user != null) {
					user.setIsDelete(true);
				}
				store.removeUser(10, id, me);
			}
			return Body.code(0);
		});
		server.register("ScheduleShareSrv", "openScheduleShareWarn", call -> warn(call, true));
		server.register("ScheduleShareSrv", "closeScheduleShareWarn", call -> warn(call, false));
		server.register("ScheduleShareSrv", "writeRemark", call -> {
			Args args = call.args();
			ScheduleShareInfo info = events.get(args.i64(0));
			if (info == null) {
				return Body.code(NOT_FOUND);
			}
			info.setRemark(args.str(1) == null ? "" : args.str(1));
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
		MemberUser user = member(info, me);
		if (user != null) {
			user.setIsRemind(on);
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
		ScheduleShareDetail detail = info.getDetail();
		if (detail.getMembers() == null) {
			detail.setMembers(new ArrayList<MemberUser>());
		}
		ContentDetail contentDetail = new ContentDetail();
		contentDetail.setTitle(detail.getContent() == null ? "" : detail.getContent());
		contentDetail.setUser(info.getCreator());
		contentDetail.setIsAllIn(detail.getIswholeday());
		contentDetail.setStartTime(detail.getBegintime());
		// a whole day (the form's end of day, 23:59:59.999) ends on the agenda at the next midnight, as the list reads it
		contentDetail.setEndTime(detail.getIswholeday() ? detail.getEndtime() + 1 : detail.getEndtime());
		contentDetail.setRemindTime(detail.getBegintime());
		contentDetail.setEventStartTime(detail.getBegintime());
		contentDetail.setEventEndTime(detail.getEndtime());
		contentDetail.setFromSource(detail.getFromsource());
		Set<String> users = new LinkedHashSet<String>();
		for (MemberUser u : detail.getMembers()) {
			if (!u.getIsDelete()) {
				users.add(u.getUid());
			}
		}
		WorkbenchStore.Entry entry = store.put(10, id, contentDetail, info.getCreator().getUid(), users);
		if (info.getStatus() == STATUS_CANCEL) {
			entry.cancelStatus = 1;
		}
	}
}
