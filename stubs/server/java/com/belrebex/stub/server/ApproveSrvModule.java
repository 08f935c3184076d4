// Part of the backend stand-in (stubs/server): it stands in for the backend's "ApproveSrv" service
// as the work page's approval cards call it, and for MeetingInvite.checkIfCanApprove.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.protocol.approvestruct.AppCreator;
import com.belrebex.protocol.approvestruct.AppUserInfo;
import com.belrebex.protocol.approvestruct.ApproveBasicInfo;
import com.belrebex.protocol.approvestruct.OperInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Approvals kept in memory. Approvals are started from web pages, which the stand-in does not
 * serve, so at start it holds two in the seed org: user.30002's leave request waiting for the
 * seed account, and the seed account's expense claim waiting for user.30004. getMyApproveList
 * lists what waits for the caller (status 0), getCreateApproveList what the caller started and
 * is still open; isDoneApprove whether the caller started approvals and whether approvals come
 * to him (one waits for him or he handled one). doWorkFlow with operType 1 agrees, any other
 * rejects (status 1 or 2); either way the approval leaves the waiting lists. Codes: 701 no such
 * approval, 702 not the caller's turn, 3002 already handled (the app's own code for that).
 * checkIfCanApprove (MeetingInvite) answers true for any meeting invite not yet refused here.
 */
public class ApproveSrvModule implements StubModule {
	static final int NO_APPROVAL = 701;
	static final int NOT_YOURS = 702;
	static final int HANDLED = 3002;

	private static final Map<StubServer, ApproveSrvModule> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<StubServer, ApproveSrvModule>());

	static class Approval {
		long orgId;
		ApproveBasicInfo info;
		final List<String> handledBy = new CopyOnWriteArrayList<String>();
		int prompts;
	}

	final List<Approval> approvals = new CopyOnWriteArrayList<Approval>();

	/** The module registered with server, or null. */
	static ApproveSrvModule of(StubServer server) {
		return BY_SERVER.get(server);
	}

	@Override
	public void register(final StubServer server) {
		BY_SERVER.put(server, this);
		Properties seed = server.seed();
		long orgId = Long.parseLong(seed.getProperty("org.id", "0"));
		String me = seed.getProperty("account.userId");
		long now = System.currentTimeMillis();
		approvals.add(approval(seed, orgId, "9001", "请假", "30002", me, now - 3600000L));
		approvals.add(approval(seed, orgId, "9002", "报销", me, "30004", now - 7200000L));

		server.register("ApproveSrv", "getMyApproveList", call -> {
			String uid = TaskSrvModule.me(call);
			long org = call.args().i64(0);
			List<ApproveBasicInfo> list = new ArrayList<ApproveBasicInfo>();
			for (Approval a : approvals) {
				if (a.orgId == org && a.info.getStatus() == 0 && uid.equals(a.info.getApprover().getUid())) {
					list.add(a.info);
				}
			}
			return new Body().list(list).build(0);
		});
		server.register("ApproveSrv", "getCreateApproveList", call -> {
			String uid = TaskSrvModule.me(call);
			long org = call.args().i64(0);
			int count = call.args().i32(3);
			List<ApproveBasicInfo> list = new ArrayList<ApproveBasicInfo>();
			for (Approval a : approvals) {
				if (a.orgId == org && a.info.getStatus() == 0 && uid.equals(a.info.getCreator().getUid())
						&& (count <= 0 || list.size() < count)) {
					list.add(a.info);
				}
			}
			return new Body().list(list).build(0);
		});
		server.register("ApproveSrv", "isDoneApprove", call -> {
			String uid = TaskSrvModule.me(call);
			long org = call.args().i64(0);
			boolean created = false;
			boolean handled = false;
			for (Approval a : approvals) {
				if (a.orgId == org) {
					created |= uid.equals(a.info.getCreator().getUid());
					handled |= uid.equals(a.info.getApprover().getUid()) || a.handledBy.contains(uid);
				}
			}
			return new Body().bool(created).bool(handled).build(0);
		});
		server.register("ApproveSrv", "doWorkFlow", call -> {
			Approval approval = find(call);
			if (approval == null) {
				return Body.code(NO_APPROVAL);
			}
			String uid = TaskSrvModule.me(call);
			if (approval.info.getStatus() != 0) {
				return Body.code(HANDLED);
			}
			if (!uid.equals(approval.info.getApprover().getUid())) {
				return Body.code(NOT_YOURS);
			}
			OperInfo oper = call.args().struct(2, new OperInfo());
			approval.info.setStatus(oper.getOperType() == 1 ? 1 : 2);
			approval.info.setLastOperTime(System.currentTimeMillis());
			approval.handledBy.add(uid);
			return Body.code(0);
		});
		server.register("ApproveSrv", "sendPrompt", call -> {
			Approval approval = find(call);
			if (approval == null) {
				return Body.code(NO_APPROVAL);
			}
			approval.prompts++;
			approval.info.getCreator().setPromptTime(System.currentTimeMillis());
			return Body.code(0);
		});
		server.register("MeetingInvite", "checkIfCanApprove", call -> new Body().bool(true).str("").build(0));
	}

	/**
	 * The approval a call names. The app passes the org id as the long argument and the approval
	 * id as the string one; either position is accepted.
	 */
	private Approval find(Call call) throws PackException {
		String id = call.args().str(1);
		String numericId = String.valueOf(call.args().i64(0));
		for (Approval a : approvals) {
			if (a.info.getApproveId().equals(id) || a.info.getApproveId().equals(numericId)) {
				return a;
			}
		}
		return null;
	}

	/** Approvals waiting for uid (status 0). */
	int waitingFor(String uid) {
		int count = 0;
		for (Approval a : approvals) {
			if (a.info.getStatus() == 0 && uid.equals(a.info.getApprover().getUid())) {
				count++;
			}
		}
		return count;
	}

	/** Open approvals uid started. */
	int startedBy(String uid) {
		int count = 0;
		for (Approval a : approvals) {
			if (a.info.getStatus() == 0 && uid.equals(a.info.getCreator().getUid())) {
				count++;
			}
		}
		return count;
	}

	private static String name(Properties seed, String uid) {
		String user = seed.getProperty("user." + uid);
		return user == null ? uid : user.split(",")[0];
	}

	private static Approval approval(Properties seed, long orgId, String id, String template, String from, String to, long time) {
		Approval approval = new Approval();
		approval.orgId = orgId;
		ApproveBasicInfo info = new ApproveBasicInfo();
		info.setApproveId(id);
		info.setTemplateId(Long.parseLong(id));
		info.setTemplateName(template);
		info.setContent("[]");
		info.setLogo("");
		info.setPostName("");
		AppCreator creator = new AppCreator();
		creator.setUid(from);
		creator.setName(name(seed, from));
		creator.setCreateTime(time);
		info.setCreator(creator);
		AppUserInfo approver = new AppUserInfo();
		approver.setUid(to);
		approver.setName(name(seed, to));
		info.setApprover(approver);
		info.setNextApproves(new ArrayList<AppUserInfo>());
		info.setStatus(0);
		info.setLastOperTime(time);
		approval.info = info;
		return approval;
	}
}
