// Part of the backend stand-in (stubs/server): it stands in for the backend's "MeetingInvite"
// service (meeting invitations).
package com.belrebex.stub.server;

import com.belrebex.protocol.meetinginvite.LocationInfo;
import com.belrebex.protocol.meetinginvite.MeetNeedSelectInfo;
import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.protocol.meetinginvite.MeetingInviteDetail;
import com.belrebex.protocol.meetinginvite.MeetingInviteInfo;
import com.belrebex.protocol.meetinginvite.MeetingMinutes;
import com.belrebex.protocol.meetinginvite.MeetingNeedPersion;
import com.belrebex.protocol.meetinginvite.MeetingSignMember;
import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Meetings kept in memory and put on the agenda (workbench type 3) of the creator, the members and
 * the recorders: create, edit, read (marks the reader's status read), cancel, refuse with a reason,
 * delete (the creator deletes the meeting, a member only his copy), the caller's reminder on/off,
 * comments (paged by id), minutes, sign-in (opened by QR code or a 4-digit code, which signs the
 * opener in; a wrong code is 1011, signing twice 1013, a non-member 1014, closed sign-in 1015) and
 * the setup needs (device names, staff; the room settings keep the staff under the org id). A
 * meeting id the stand-in does not hold is answered with 1003.
 */
public class MeetingInviteModule implements StubModule {
	static final int NOT_FOUND = 1003;
	static final int WRONG_CODE = 1011;
	static final int SIGNED = 1013;
	static final int NOT_MEMBER = 1014;
	static final int SIGN_CLOSED = 1015;

	static final int STATUS_PUSHED = 1;
	static final int STATUS_CANCEL = 2;
	static final int PERSON_READ = 1;
	static final int PERSON_REFUSE = 3;
	static final int SIGN_OPENED = 1;
	static final int SIGN_CLOSED_MODEL = 2;

	static class Meeting {
		long id;
		MeetingInviteInfo info;
		final List<MeetingComment> comments = Collections.synchronizedList(new ArrayList<MeetingComment>());
		final List<MemberUser> staff = new ArrayList<MemberUser>();
	}

	private final Map<Long, Meeting> meetings = new ConcurrentHashMap<Long, Meeting>();
	private final Map<Long, MeetNeedSelectInfo> devices = new ConcurrentHashMap<Long, MeetNeedSelectInfo>();
	private final Map<Long, List<MemberUser>> orgStaff = new ConcurrentHashMap<Long, List<MemberUser>>();
	private final AtomicLong commentIds = new AtomicLong(80000);
	private final AtomicLong deviceIds = new AtomicLong(0);
	private final Random random = new Random();

	@Override
	public void register(final StubServer server) {
		final WorkbenchStore store = WorkbenchStore.of(server);
		for (String name : new String[] { "投影仪", "白板", "视频会议设备", "茶水" }) {
			addDevice(name);
		}

		server.register("MeetingInvite", "createNewMeetingInvite", call -> {
			Args a = call.args();
			String me = TaskSrvModule.me(call);
			Meeting m = new Meeting();
			m.id = store.nextId();
			m.info = new MeetingInviteInfo();
			m.info.setCreator(WorkbenchStore.user(server, me, a.str(0)));
			m.info.getCreator().setIsRemind(true);
			m.info.setStatus(STATUS_PUSHED);
			MeetingInviteDetail d = a.struct(3, new MeetingInviteDetail());
			d.setCreateTime(System.currentTimeMillis());
			d.setOrgId(a.i64(1));
			d.setComments(0);
			d.setSigns(0);
			if (d.getRoomAddrId() != 0 && d.getMeetingRoomId() == 0) { // the room (roomAddrId) is booked for the meeting's time
				long[] bid = new long[1];
				int code = MeetingRoomModule.book(server, d.getRoomOrgId(), d.getRoomAddrId(), me, a.str(0), d.getBeginTime(),
						d.getEndTime(), m.id, d.getContent(), bid);
				if (code != 0) {
					return Body.code(code); // 1302 room gone, 1309 disabled, 1305 time taken
				}
				d.setMeetingRoomId(bid[0]);
			}
			m.info.setDetail(d);
			for (MemberUser u : members(d)) {
				u.setStatus(me.equals(u.getUid()) ? PERSON_READ : 0);
			}
			List<MeetingComment> first = new ArrayList<MeetingComment>();
			List<Object> comments = a.list(4);
			if (comments != null) {
				for (Object o : comments) {
					first.add(addComment(m, ((Args.Struct) o).as(new MeetingComment()), server, me));
				}
			}
			meetings.put(m.id, m);
			index(store, m);
			return new Body().i64(m.id).list(first).bool(false).build(0);
		});
		server.register("MeetingInvite", "modNewMeetingInviteDetail", call -> {
			Args a = call.args();
			Meeting m = meetings.get(a.i64(0));
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			MeetingInviteDetail old = m.info.getDetail();
			MeetingInviteDetail d = a.struct(1, new MeetingInviteDetail());
			d.setCreateTime(old.getCreateTime());
			d.setOrgId(old.getOrgId());
			d.setComments(old.getComments());
			d.setSigns(old.getSigns());
			d.setSignMembers(old.getSignMembers());
			m.info.setDetail(d);
			index(store, m);
			return new Body().bool(false).i64(System.currentTimeMillis()).build(0);
		});
		server.register("MeetingInvite", "getMeetingInviteDetail", call -> {
			Meeting m = meetings.get(call.args().i64(0));
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			String me = TaskSrvModule.me(call);
			MemberUser u = member(m, me);
			if (u != null && u.getStatus() == 0) {
				u.setStatus(PERSON_READ);
			}
			m.info.setIsSign(signed(m, me) != null);
			store.markRead(3, m.id, me);
			return new Body().struct(m.info).build(0);
		});
		server.register("MeetingInvite", "cancelMeetingInvite", call -> {
			Meeting m = meetings.get(call.args().i64(0));
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			m.info.setStatus(STATUS_CANCEL);
			store.setCancelled(3, m.id);
			return Body.code(0);
		});
		server.register("MeetingInvite", "refuseMeetingInvite", call -> {
			Args a = call.args();
			Meeting m = meetings.get(a.i64(0));
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			MemberUser u = member(m, TaskSrvModule.me(call));
			if (u == null) {
				return Body.code(NOT_MEMBER);
			}
			u.setStatus(PERSON_REFUSE);
			u.setReply(a.str(1) == null ? "" : a.str(1));
			return Body.code(0);
		});
		server.register("MeetingInvite", "delMeetingInvite", call -> {
			Meeting m = meetings.get(call.args().i64(0));
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			String me = TaskSrvModule.me(call);
			if (me.equals(m.info.getCreator().getUid())) {
				meetings.remove(m.id);
				store.remove(3, m.id);
			} else {
				MemberUser u = member(m, me);
				if (u != null) {
					u.setIsDelete(true);
				}
				store.removeUser(3, m.id, me);
			}
			return Body.code(0);
		});
		server.register("MeetingInvite", "openRemind", call -> remind(call, true));
		server.register("MeetingInvite", "closeRemind", call -> remind(call, false));

		server.register("MeetingInvite", "openSignModel", call -> {
			Args a = call.args();
			Meeting m = meetings.get(a.i64(0));
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			m.info.setSignModel(SIGN_OPENED);
			m.info.setSignType(a.i32(1));
			m.info.setSignCode(String.format("%04d", random.nextInt(10000)));
			m.info.setSignQRCode("meetsign:" + m.id + ":" + m.info.getSignCode());
			String me = TaskSrvModule.me(call);
			if (signed(m, me) == null) { // the opener is signed in, as the app counts him
				sign(m, me, WorkbenchStore.name(server, me), null);
			}
			return new Body().str(m.info.getSignCode()).build(0);
		});
		server.register("MeetingInvite", "closeSignModel", call -> {
			Meeting m = meetings.get(call.args().i64(0));
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			m.info.setSignModel(SIGN_CLOSED_MODEL);
			return Body.code(0);
		});
		server.register("MeetingInvite", "refreshQRCode", call -> {
			Meeting m = meetings.get(call.args().i64(0));
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			m.info.setSignCode(String.format("%04d", random.nextInt(10000)));
			m.info.setSignQRCode("meetsign:" + m.id + ":" + m.info.getSignCode());
			return new Body().str(m.info.getSignQRCode()).build(0);
		});
		server.register("MeetingInvite", "signMeetingInvite", call -> {
			Args a = call.args();
			Meeting m = meetings.get(a.i64(0));
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			int refused = checkSign(m, TaskSrvModule.me(call));
			if (refused != 0) {
				return Body.code(refused);
			}
			sign(m, TaskSrvModule.me(call), a.str(1), null);
			return Body.code(0);
		});
		server.register("MeetingInvite", "signMeetingInviteByCode", call -> {
			Args a = call.args();
			Meeting m = meetings.get(a.i64(0));
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			String me = TaskSrvModule.me(call);
			int refused = checkSign(m, me);
			if (refused == SIGNED) {
				return new Body().i64(signed(m, me).getSignTime()).build(SIGNED);
			}
			if (refused != 0) {
				return Body.code(refused);
			}
			String code = a.str(2);
			if (code == null || !(code.equals(m.info.getSignCode()) || code.equals(m.info.getSignQRCode()))) {
				return Body.code(WRONG_CODE);
			}
			LocationInfo where = a.get(3) instanceof Args.Struct ? ((Args.Struct) a.get(3)).as(new LocationInfo()) : null;
			MeetingSignMember s = sign(m, me, a.str(1), where);
			return new Body().i64(s.getSignTime()).build(0);
		});
		server.register("MeetingInvite", "getSignedUsers", call -> {
			Meeting m = meetings.get(call.args().i64(0));
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			List<MeetingSignMember> signed = new ArrayList<MeetingSignMember>(signMembers(m));
			List<MeetingSignMember> notSigned = new ArrayList<MeetingSignMember>();
			for (MemberUser u : members(m.info.getDetail())) {
				if (signed(m, u.getUid()) == null) {
					MeetingSignMember s = new MeetingSignMember();
					s.setUid(u.getUid());
					s.setName(u.getName() == null ? "" : u.getName());
					notSigned.add(s);
				}
			}
			return new Body().list(signed).list(notSigned).build(0);
		});

		server.register("MeetingInvite", "addMeetingInviteComment", call -> {
			Args a = call.args();
			Meeting m = meetings.get(a.i64(0));
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			MeetingComment c = addComment(m, a.struct(1, new MeetingComment()), server, TaskSrvModule.me(call));
			return new Body().i64(c.getCommentId()).build(0);
		});
		server.register("MeetingInvite", "getComments", call -> {
			Args a = call.args();
			Meeting m = meetings.get(a.i64(0));
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			long from = a.i64(1);
			int size = Math.max(1, a.i32(2));
			boolean asc = a.bool(3);
			List<MeetingComment> all = new ArrayList<MeetingComment>(m.comments);
			if (!asc) {
				Collections.reverse(all);
			}
			List<MeetingComment> page = new ArrayList<MeetingComment>();
			boolean more = false;
			for (MeetingComment c : all) {
				boolean after = from <= 0 || (asc ? c.getCommentId() > from : c.getCommentId() < from);
				if (!after) {
					continue;
				}
				if (page.size() == size) {
					more = true;
					break;
				}
				page.add(c);
			}
			return new Body().list(page).bool(more).build(0);
		});
		server.register("MeetingInvite", "delComment", call -> {
			Args a = call.args();
			Meeting m = meetings.get(a.i64(0));
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			synchronized (m.comments) {
				for (MeetingComment c : m.comments) {
					if (c.getCommentId() == a.i64(1)) {
						m.comments.remove(c);
						m.info.getDetail().setComments(m.comments.size());
						return Body.code(0);
					}
				}
			}
			return Body.code(NOT_FOUND);
		});
		server.register("MeetingInvite", "sendPrompt", call -> meetings.containsKey(call.args().i64(0))
				? Body.code(0) : Body.code(NOT_FOUND));
		server.register("MeetingInvite", "setMeetingMinutes", call -> {
			Args a = call.args();
			Meeting m = meetings.get(a.i64(0));
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			MeetingMinutes minutes = a.struct(1, new MeetingMinutes());
			minutes.setUpdateTime(System.currentTimeMillis());
			if (minutes.getRecorder() == null || minutes.getRecorder().getUid() == null
					|| minutes.getRecorder().getUid().isEmpty()) {
				MemberUser r = new MemberUser();
				r.setUid(TaskSrvModule.me(call));
				r.setName(WorkbenchStore.name(server, r.getUid()));
				minutes.setRecorder(r);
			}
			m.info.setMinutes(minutes);
			return Body.code(0);
		});

		server.register("MeetingInvite", "getMeetNeedSelectList", call -> {
			List<MeetNeedSelectInfo> list = new ArrayList<MeetNeedSelectInfo>(devices.values());
			Collections.sort(list, (x, y) -> Long.compare(x.getBId(), y.getBId()));
			return new Body().list(list).build(0);
		});
		server.register("MeetingInvite", "addMeetingNeedSelect", call -> {
			MeetNeedSelectInfo d = addDevice(call.args().str(1));
			return new Body().i64(d.getBId()).build(0);
		});
		server.register("MeetingInvite", "delMeetingNeedSelect",
				call -> devices.remove(call.args().i64(1)) != null ? Body.code(0) : Body.code(NOT_FOUND));
		server.register("MeetingInvite", "modMeetingNeedSelect", call -> {
			MeetNeedSelectInfo d = devices.get(call.args().i64(1));
			if (d == null) {
				return Body.code(NOT_FOUND);
			}
			d.setStrMeetSelect(call.args().str(2));
			return Body.code(0);
		});
		server.register("MeetingInvite", "getMeetingNeedPersions", call -> {
			Meeting m = meetings.get(call.args().i64(0));
			MeetingNeedPersion p = new MeetingNeedPersion();
			List<MemberUser> staff = m == null ? orgStaff.get(call.args().i64(0)) : m.staff;
			p.setMeetpersions(new ArrayList<MemberUser>(staff == null ? new ArrayList<MemberUser>() : staff));
			return new Body().struct(p).build(0);
		});
		server.register("MeetingInvite", "setMeetingNeedPerson", call -> {
			Args a = call.args();
			Meeting m = meetings.get(a.i64(0));
			List<MemberUser> staff = m == null ? new ArrayList<MemberUser>() : m.staff;
			if (m == null) {
				orgStaff.put(a.i64(0), staff);
			}
			staff.clear();
			List<Object> list = a.list(1);
			if (list != null) {
				for (Object o : list) {
					staff.add(((Args.Struct) o).as(new MemberUser()));
				}
			}
			return Body.code(0);
		});
	}

	private MeetNeedSelectInfo addDevice(String name) {
		MeetNeedSelectInfo d = new MeetNeedSelectInfo();
		d.setBId(deviceIds.incrementAndGet());
		d.setStrMeetSelect(name == null ? "" : name);
		devices.put(d.getBId(), d);
		return d;
	}

	private byte[] remind(Call call, boolean on) throws com.belrebex.component.aace.packer.PackException {
		Meeting m = meetings.get(call.args().i64(0));
		if (m == null) {
			return Body.code(NOT_FOUND);
		}
		String me = TaskSrvModule.me(call);
		if (me.equals(m.info.getCreator().getUid())) {
			m.info.getCreator().setIsRemind(on);
		}
		MemberUser u = member(m, me);
		if (u != null) {
			u.setIsRemind(on);
		}
		return Body.code(0);
	}

	private static List<MemberUser> members(MeetingInviteDetail d) {
		if (d.getMembers() == null) {
			d.setMembers(new ArrayList<MemberUser>());
		}
		return d.getMembers();
	}

	private static List<MeetingSignMember> signMembers(Meeting m) {
		if (m.info.getDetail().getSignMembers() == null) {
			m.info.getDetail().setSignMembers(new ArrayList<MeetingSignMember>());
		}
		return m.info.getDetail().getSignMembers();
	}

	private static MemberUser member(Meeting m, String uid) {
		for (MemberUser u : members(m.info.getDetail())) {
			if (uid != null && uid.equals(u.getUid())) {
				return u;
			}
		}
		return null;
	}

	private static MeetingSignMember signed(Meeting m, String uid) {
		for (MeetingSignMember s : signMembers(m)) {
			if (uid != null && uid.equals(s.getUid())) {
				return s;
			}
		}
		return null;
	}

	/** 0 when uid may sign in now, else the code that refuses it. */
	private static int checkSign(Meeting m, String uid) {
		if (m.info.getSignModel() != SIGN_OPENED) {
			return SIGN_CLOSED;
		}
		if (member(m, uid) == null && !uid.equals(m.info.getCreator().getUid())) {
			return NOT_MEMBER;
		}
		return signed(m, uid) != null ? SIGNED : 0;
	}

	private static MeetingSignMember sign(Meeting m, String uid, String name, LocationInfo where) {
		MeetingSignMember s = new MeetingSignMember();
		s.setUid(uid);
		s.setName(name == null ? "" : name);
		s.setSignTime(System.currentTimeMillis());
		if (where != null) {
			s.setLInfo(where);
		}
		signMembers(m).add(s);
		m.info.getDetail().setSigns(signMembers(m).size());
		return s;
	}

	private MeetingComment addComment(Meeting m, MeetingComment c, StubServer server, String me) {
		c.setCommentId(commentIds.incrementAndGet());
		c.setCommentTime(System.currentTimeMillis());
		if (c.getFromUser().getUid() == null || c.getFromUser().getUid().isEmpty()) {
			c.getFromUser().setUid(me);
			c.getFromUser().setName(WorkbenchStore.name(server, me));
		}
		m.comments.add(c);
		m.info.getDetail().setComments(m.comments.size());
		return c;
	}

	/** The meeting on the agenda of its creator, members and recorders, at its begin time. */
	private static void index(WorkbenchStore store, Meeting m) {
		MeetingInviteDetail d = m.info.getDetail();
		ContentDetail c = new ContentDetail();
		c.setTitle(d.getContent() == null ? "" : d.getContent());
		c.setUser(m.info.getCreator());
		c.setStartTime(d.getBeginTime());
		c.setEndTime(d.getEndTime());
		c.setRemindTime(d.getBeginTime());
		c.setEventStartTime(d.getBeginTime());
		c.setEventEndTime(d.getEndTime());
		Set<String> users = new LinkedHashSet<String>();
		for (MemberUser u : members(d)) {
			if (!u.getIsDelete()) {
				users.add(u.getUid());
			}
		}
		if (d.getMeetrecoeders() != null) {
			for (MemberUser u : d.getMeetrecoeders()) {
				users.add(u.getUid());
			}
		}
		WorkbenchStore.Entry e = store.put(3, m.id, c, m.info.getCreator().getUid(), users);
		if (m.info.getStatus() == STATUS_CANCEL) {
			e.cancelStatus = 1;
		}
	}
}
