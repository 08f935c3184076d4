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
			Args args = call.args();
			String me = TaskSrvModule.me(call);
			Meeting meeting = new Meeting();
			meeting.id = store.nextId();
			meeting.info = new MeetingInviteInfo();
			meeting.info.setCreator(WorkbenchStore.user(server, me, args.str(0)));
			meeting.info.getCreator().setIsRemind(true);
			meeting.info.setStatus(STATUS_PUSHED);
			MeetingInviteDetail detail = args.struct(3, new MeetingInviteDetail());
			detail.setCreateTime(System.currentTimeMillis());
			detail.setOrgId(args.i64(1));
			detail.setComments(0);
			detail.setSigns(0);
			if (detail.getRoomAddrId() != 0 && detail.getMeetingRoomId() == 0) { // the room (roomAddrId) is booked for the meeting's time
				long[] bid = new long[1];
				int code = MeetingRoomModule.book(server, detail.getRoomOrgId(), detail.getRoomAddrId(), me, args.str(0), detail.getBeginTime(),
						detail.getEndTime(), meeting.id, detail.getContent(), bid);
				if (code != 0) {
					return Body.code(code); // 1302 room gone, 1309 disabled, 1305 time taken
				}
				detail.setMeetingRoomId(bid[0]);
			}
			meeting.info.setDetail(detail);
			for (MemberUser u : members(detail)) {
				u.setStatus(me.equals(u.getUid()) ? PERSON_READ : 0);
			}
			List<MeetingComment> first = new ArrayList<MeetingComment>();
			List<Object> comments = args.list(4);
			if (comments != null) {
				for (Object o : comments) {
					first.add(addComment(meeting, ((Args.Struct) o).as(new MeetingComment()), server, me));
				}
			}
			meetings.put(meeting.id, meeting);
			index(store, meeting);
			return new Body().i64(meeting.id).list(first).bool(false).build(0);
		});
		server.register("MeetingInvite", "modNewMeetingInviteDetail", call -> {
			Args args = call.args();
			Meeting meeting = meetings.get(args.i64(0));
			if (meeting == null) {
				return Body.code(NOT_FOUND);
			}
			MeetingInviteDetail old = meeting.info.getDetail();
			MeetingInviteDetail detail = args.struct(1, new MeetingInviteDetail());
			detail.setCreateTime(old.getCreateTime());
			detail.setOrgId(old.getOrgId());
			detail.setComments(old.getComments());
			detail.setSigns(old.getSigns());
			detail.setSignMembers(old.getSignMembers());
			meeting.info.setDetail(detail);
			index(store, meeting);
			return new Body().bool(false).i64(System.currentTimeMillis()).build(0);
		});
		server.register("MeetingInvite", "getMeetingInviteDetail", call -> {
			Meeting meeting = meetings.get(call.args().i64(0));
			if (meeting == null) {
				return Body.code(NOT_FOUND);
			}
			String me = TaskSrvModule.me(call);
			MemberUser user = member(meeting, me);
			if (user != null && user.getStatus() == 0) {
				user.setStatus(PERSON_READ);
			}
			meeting.info.setIsSign(signed(meeting, me) != null);
			store.markRead(3, meeting.id, me);
			return new Body().struct(meeting.info).build(0);
		});
		server.register("MeetingInvite", "cancelMeetingInvite", call -> {
			Meeting meeting = meetings.get(call.args().i64(0));
			if (meeting == null) {
				return Body.code(NOT_FOUND);
			}
			meeting.info.setStatus(STATUS_CANCEL);
			store.setCancelled(3, meeting.id);
			return Body.code(0);
		});
		server.register("MeetingInvite", "refuseMeetingInvite", call -> {
			Args args = call.args();
			Meeting meeting = meetings.get(args.i64(0));
			if (meeting == null) {
				return Body.code(NOT_FOUND);
			}
			MemberUser user = member(meeting, TaskSrvModule.me(call));
			if (user == null) {
				return Body.code(NOT_MEMBER);
			}
			user.setStatus(PERSON_REFUSE);
			user.setReply(args.str(1) == null ? "" : args.str(1));
			return Body.code(0);
		});
		server.register("MeetingInvite", "delMeetingInvite", call -> {
			Meeting meeting = meetings.get(call.args().i64(0));
			if (meeting == null) {
				return Body.code(NOT_FOUND);
			}
			String me = TaskSrvModule.me(call);
			if (me.equals(meeting.info.getCreator().getUid())) {
				meetings.remove(meeting.id);
				store.remove(3, meeting.id);
			} else {
				MemberUser user = member(meeting, me);
				if (user != null) {
					user.setIsDelete(true);
				}
				store.removeUser(3, meeting.id, me);
			}
			return Body.code(0);
		});
		server.register("MeetingInvite", "openRemind", call -> remind(call, true));
		server.register("MeetingInvite", "closeRemind", call -> remind(call, false));

		server.register("MeetingInvite", "openSignModel", call -> {
			Args args = call.args();
			Meeting meeting = meetings.get(args.i64(0));
			if (meeting == null) {
				return Body.code(NOT_FOUND);
			}
			meeting.info.setSignModel(SIGN_OPENED);
			meeting.info.setSignType(args.i32(1));
			meeting.info.setSignCode(String.format("%04d", random.nextInt(10000)));
			meeting.info.setSignQRCode("meetsign:" + meeting.id + ":" + meeting.info.getSignCode());
			String me = TaskSrvModule.me(call);
			if (signed(meeting, me) == null) { // the opener is signed in, as the app counts him
				sign(meeting, me, WorkbenchStore.name(server, me), null);
			}
			return new Body().str(meeting.info.getSignCode()).build(0);
		});
		server.register("MeetingInvite", "closeSignModel", call -> {
			Meeting meeting = meetings.get(call.args().i64(0));
			if (meeting == null) {
				return Body.code(NOT_FOUND);
			}
			meeting.info.setSignModel(SIGN_CLOSED_MODEL);
			return Body.code(0);
		});
		server.register("MeetingInvite", "refreshQRCode", call -> {
			Meeting meeting = meetings.get(call.args().i64(0));
			if (meeting == null) {
				return Body.code(NOT_FOUND);
			}
			meeting.info.setSignCode(String.format("%04d", random.nextInt(10000)));
			meeting.info.setSignQRCode("meetsign:" + meeting.id + ":" + meeting.info.getSignCode());
			return new Body().str(meeting.info.getSignQRCode()).build(0);
		});
		server.register("MeetingInvite", "signMeetingInvite", call -> {
			Args args = call.args();
			Meeting meeting = meetings.get(args.i64(0));
			if (meeting == null) {
				return Body.code(NOT_FOUND);
			}
			int refused = checkSign(meeting, TaskSrvModule.me(call));
			if (refused != 0) {
				return Body.code(refused);
			}
			sign(meeting, TaskSrvModule.me(call), args.str(1), null);
			return Body.code(0);
		});
		server.register("MeetingInvite", "signMeetingInviteByCode", call -> {
			Args args = call.args();
			Meeting meeting = meetings.get(args.i64(0));
			if (meeting == null) {
				return Body.code(NOT_FOUND);
			}
			String me = TaskSrvModule.me(call);
			int refused = checkSign(meeting, me);
			if (refused == SIGNED) {
				return new Body().i64(signed(meeting, me).getSignTime()).build(SIGNED);
			}
			if (refused != 0) {
				return Body.code(refused);
			}
			String code = args.str(2);
			if (code == null || !(code.equals(meeting.info.getSignCode()) || code.equals(meeting.info.getSignQRCode()))) {
				return Body.code(WRONG_CODE);
			}
			LocationInfo where = args.get(3) instanceof Args.Struct ? ((Args.Struct) args.get(3)).as(new LocationInfo()) : null;
			MeetingSignMember member = sign(meeting, me, args.str(1), where);
			return new Body().i64(member.getSignTime()).build(0);
		});
		server.register("MeetingInvite", "getSignedUsers", call -> {
			Meeting meeting = meetings.get(call.args().i64(0));
			if (meeting == null) {
				return Body.code(NOT_FOUND);
			}
			List<MeetingSignMember> signed = new ArrayList<MeetingSignMember>(signMembers(meeting));
			List<MeetingSignMember> notSigned = new ArrayList<MeetingSignMember>();
			for (MemberUser u : members(meeting.info.getDetail())) {
				if (signed(meeting, u.getUid()) == null) {
					MeetingSignMember meetingSignMember = new MeetingSignMember();
					meetingSignMember.setUid(u.getUid());
					meetingSignMember.setName(u.getName() == null ? "" : u.getName());
					notSigned.add(meetingSignMember);
				}
			}
			return new Body().list(signed).list(notSigned).build(0);
		});

		server.register("MeetingInvite", "addMeetingInviteComment", call -> {
			Args args = call.args();
			Meeting meeting = meetings.get(args.i64(0));
			if (meeting == null) {
				return Body.code(NOT_FOUND);
			}
			MeetingComment comment = addComment(meeting, args.struct(1, new MeetingComment()), server, TaskSrvModule.me(call));
			return new Body().i64(comment.getCommentId()).build(0);
		});
		server.register("MeetingInvite", "getComments", call -> {
			Args args = call.args();
			Meeting meeting = meetings.get(args.i64(0));
			if (meeting == null) {
				return Body.code(NOT_FOUND);
			}
			long from = args.i64(1);
			int size = Math.max(1, args.i32(2));
			boolean asc = args.bool(3);
			List<MeetingComment> all = new ArrayList<MeetingComment>(meeting.comments);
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
			Args args = call.args();
			Meeting meeting = meetings.get(args.i64(0));
			if (meeting == null) {
				return Body.code(NOT_FOUND);
			}
			synchronized (meeting.comments) {
				for (MeetingComment c : meeting.comments) {
					if (c.getCommentId() == args.i64(1)) {
						meeting.comments.remove(c);
						meeting.info.getDetail().setComments(meeting.comments.size());
						return Body.code(0);
					}
				}
			}
			return Body.code(NOT_FOUND);
		});
		server.register("MeetingInvite", "sendPrompt", call -> meetings.containsKey(call.args().i64(0))
				? Body.code(0) : Body.code(NOT_FOUND));
		server.register("MeetingInvite", "setMeetingMinutes", call -> {
			Args args = call.args();
			Meeting meeting = meetings.get(args.i64(0));
			if (meeting == null) {
				return Body.code(NOT_FOUND);
			}
			MeetingMinutes minutes = args.struct(1, new MeetingMinutes());
			minutes.setUpdateTime(System.currentTimeMillis());
			if (minutes.getRecorder() == null || minutes.getRecorder().getUid() == null
					|| minutes.getRecorder().getUid().isEmpty()) {
				MemberUser user = new MemberUser();
				user.setUid(TaskSrvModule.me(call));
				user.setName(WorkbenchStore.name(server, user.getUid()));
				minutes.setRecorder(user);
			}
			meeting.info.setMinutes(minutes);
			return Body.code(0);
		});

		server.register("MeetingInvite", "getMeetNeedSelectList", call -> {
			List<MeetNeedSelectInfo> list = new ArrayList<MeetNeedSelectInfo>(devices.values());
			Collections.sort(list, (x, y) -> Long.compare(x.getBId(), y.getBId()));
			return new Body().list(list).build(0);
		});
		server.register("MeetingInvite", "addMeetingNeedSelect", call -> {
			MeetNeedSelectInfo meetNeedSelectInfo = addDevice(call.args().str(1));
			return new Body().i64(meetNeedSelectInfo.getBId()).build(0);
		});
		server.register("MeetingInvite", "delMeetingNeedSelect",
				call -> devices.remove(call.args().i64(1)) != null ? Body.code(0) : Body.code(NOT_FOUND));
		server.register("MeetingInvite", "modMeetingNeedSelect", call -> {
			MeetNeedSelectInfo meetNeedSelectInfo = devices.get(call.args().i64(1));
			if (meetNeedSelectInfo == null) {
				return Body.code(NOT_FOUND);
			}
			meetNeedSelectInfo.setStrMeetSelect(call.args().str(2));
			return Body.code(0);
		});
		server.register("MeetingInvite", "getMeetingNeedPersions", call -> {
			Meeting meeting = meetings.get(call.args().i64(0));
			MeetingNeedPersion person = new MeetingNeedPersion();
			List<MemberUser> staff = meeting == null ? orgStaff.get(call.args().i64(0)) : meeting.staff;
			person.setMeetpersions(new ArrayList<MemberUser>(staff == null ? new ArrayList<MemberUser>() : staff));
			return new Body().struct(person).build(0);
		});
		server.register("MeetingInvite", "setMeetingNeedPerson", call -> {
			Args args = call.args();
			Meeting meeting = meetings.get(args.i64(0));
			List<MemberUser> staff = meeting == null ? new ArrayList<MemberUser>() : meeting.staff;
			if (meeting == null) {
				orgStaff.put(args.i64(0), staff);
			}
			staff.clear();
			List<Object> list = args.list(1);
			if (list != null) {
				for (Object o : list) {
					staff.add(((Args.Struct) o).as(new MemberUser()));
				}
			}
			return Body.code(0);
		});
	}

	private MeetNeedSelectInfo addDevice(String name) {
		MeetNeedSelectInfo meetNeedSelectInfo = new MeetNeedSelectInfo();
		meetNeedSelectInfo.setBId(deviceIds.incrementAndGet());
		meetNeedSelectInfo.setStrMeetSelect(name == null ? "" : name);
		devices.put(meetNeedSelectInfo.getBId(), meetNeedSelectInfo);
		return meetNeedSelectInfo;
	}

	private byte[] remind(Call call, boolean on) throws com.belrebex.component.aace.packer.PackException {
		Meeting meeting = meetings.get(call.args().i64(0));
		if (meeting == null) {
			return Body.code(NOT_FOUND);
		}
		String me = TaskSrvModule.me(call);
		if (me.equals(meeting.info.getCreator().getUid())) {
			meeting.info.getCreator().setIsRemind(on);
		}
		MemberUser user = member(meeting, me);
		if (user != null) {
			user.setIsRemind(on);
		}
		return Body.code(0);
	}

	private static List<MemberUser> members(MeetingInviteDetail detail) {
		if (detail.getMembers() == null) {
			detail.setMembers(new ArrayList<MemberUser>());
		}
		return detail.getMembers();
	}

	private static List<MeetingSignMember> signMembers(Meeting meeting) {
		if (meeting.info.getDetail().getSignMembers() == null) {
			meeting.info.getDetail().setSignMembers(new ArrayList<MeetingSignMember>());
		}
		return meeting.info.getDetail().getSignMembers();
	}

	private static MemberUser member(Meeting meeting, String uid) {
		for (MemberUser u : members(meeting.info.getDetail())) {
			if (uid != null && uid.equals(u.getUid())) {
				return u;
			}
		}
		return null;
	}

	private static MeetingSignMember signed(Meeting meeting, String uid) {
		for (MeetingSignMember s : signMembers(meeting)) {
			if (uid != null && uid.equals(s.getUid())) {
				return s;
			}
		}
		return null;
	}

	/** 0 when uid may sign in now, else the code that refuses it. */
	private static int checkSign(Meeting meeting, String uid) {
		if (meeting.info.getSignModel() != SIGN_OPENED) {
			return SIGN_CLOSED;
		}
		if (member(meeting, uid) == null && !uid.equals(meeting.info.getCreator().getUid())) {
			return NOT_MEMBER;
		}
		return signed(meeting, uid) != null ? SIGNED : 0;
	}

	private static MeetingSignMember sign(Meeting meeting, String uid, String name, LocationInfo where) {
		MeetingSignMember member = new MeetingSignMember();
		member.setUid(uid);
		member.setName(name == null ? "" : name);
		member.setSignTime(System.currentTimeMillis());
		if (where != null) {
			member.setLInfo(where);
		}
		signMembers(meeting).add(member);
		meeting.info.getDetail().setSigns(signMembers(meeting).size());
		return member;
	}

	private MeetingComment addComment(Meeting meeting, MeetingComment comment, StubServer server, String me) {
		comment.setCommentId(commentIds.incrementAndGet());
		comment.setCommentTime(System.currentTimeMillis());
		if (comment.getFromUser().getUid() == null || comment.getFromUser().getUid().isEmpty()) {
			comment.getFromUser().setUid(me);
			comment.getFromUser().setName(WorkbenchStore.name(server, me));
		}
		meeting.comments.add(comment);
		meeting.info.getDetail().setComments(meeting.comments.size());
		return comment;
	}

	/** The meeting on the agenda of its creator, members and recorders, at its begin time. */
	private static void index(WorkbenchStore store, Meeting meeting) {
		MeetingInviteDetail detail = meeting.info.getDetail();
		ContentDetail contentDetail = new ContentDetail();
		contentDetail.setTitle(detail.getContent() == null ? "" : detail.getContent());
		contentDetail.setUser(meeting.info.getCreator());
		contentDetail.setStartTime(detail.getBeginTime());
		contentDetail.setEndTime(detail.getEndTime());
		contentDetail.setRemindTime(detail.getBeginTime());
		contentDetail.setEventStartTime(detail.getBeginTime());
		contentDetail.setEventEndTime(detail.getEndTime());
		Set<String> users = new LinkedHashSet<String>();
		for (MemberUser u : members(detail)) {
			if (!u.getIsDelete()) {
				users.add(u.getUid());
			}
		}
		if (detail.getMeetrecoeders() != null) {
			for (MemberUser u : detail.getMeetrecoeders()) {
				users.add(u.getUid());
			}
		}
		WorkbenchStore.Entry entry = store.put(3, meeting.id, contentDetail, meeting.info.getCreator().getUid(), users);
		if (meeting.info.getStatus() == STATUS_CANCEL) {
			entry.cancelStatus = 1;
		}
	}
}
