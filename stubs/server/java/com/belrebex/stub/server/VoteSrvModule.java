// Part of the backend stand-in (stubs/server): it stands in for the backend's "VoteSrv" service.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.protocol.votesrv.SimpVoteOption;
import com.belrebex.protocol.votesrv.VoteBasicInfo;
import com.belrebex.protocol.votesrv.VoteDetail;
import com.belrebex.protocol.votesrv.VoteOption;
import com.belrebex.protocol.votesrv.VoteOutline;
import com.belrebex.protocol.votesrv.VoteUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Votes kept in memory. A vote is open until its end time (voteStatus 0, then 1). For the caller
 * userStatus is 0 before it opened the vote, 1 after, 2 once it voted. The creator counts as an
 * attendee when isCreatorIncluded is set. Codes: 601 no such vote (or deleted), 602 only the
 * creator may do that, 603 the vote has ended, 604 already voted, 605 wrong number of options.
 */
public class VoteSrvModule implements StubModule {
	static final int NO_VOTE = 601;
	static final int NOT_CREATOR = 602;
	static final int ENDED = 603;
	static final int VOTED = 604;
	static final int BAD_COUNT = 605;

	static class Vote {
		long id;
		long orgId;
		long createTime;
		VoteBasicInfo info;
		final Map<String, List<Integer>> choices = new LinkedHashMap<String, List<Integer>>();
		final Set<String> opened = ConcurrentHashMap.newKeySet();
		final Set<String> removed = ConcurrentHashMap.newKeySet();
	}

	private final Map<Long, Vote> votes = new ConcurrentHashMap<Long, Vote>();
	private final AtomicLong ids = new AtomicLong(7000);

	@Override
	public void register(final StubServer server) {
		server.register("VoteSrv", "createNewVote", call -> {
			Args a = call.args();
			Vote v = new Vote();
			v.id = ids.incrementAndGet();
			v.orgId = a.i64(0);
			v.info = a.struct(2, new VoteBasicInfo());
			v.createTime = System.currentTimeMillis();
			v.info.getVoteParam().setCreateTime(v.createTime);
			if (v.info.getAttenders() == null) {
				v.info.setAttenders(new ArrayList<VoteUser>());
			}
			int n = 0;
			for (VoteOption o : v.info.getOptions()) {
				n++;
				if (o.getOptionId() == 0) {
					o.setOptionId(n);
				}
			}
			v.opened.add(TaskSrvModule.me(call));
			votes.put(v.id, v);
			return new Body().i64(v.id).i64(v.createTime).build(0);
		});
		server.register("VoteSrv", "getVoteListInProgress", call -> {
			String me = TaskSrvModule.me(call);
			List<VoteOutline> list = new ArrayList<VoteOutline>();
			for (Vote v : mine(me)) {
				if (status(v) == 0) {
					list.add(outline(v, me));
				}
			}
			return new Body().list(list).build(0);
		});
		server.register("VoteSrv", "getVoteListInHistory", call -> {
			Args a = call.args();
			String me = TaskSrvModule.me(call);
			List<VoteOutline> all = new ArrayList<VoteOutline>();
			for (Vote v : mine(me)) {
				if (status(v) == 1) {
					all.add(outline(v, me));
				}
			}
			int start = Math.max(0, a.i32(0));
			int end = Math.min(all.size(), start + Math.max(0, a.i32(1)));
			return new Body().list(start < end ? all.subList(start, end) : new ArrayList<VoteOutline>()).build(0);
		});
		server.register("VoteSrv", "deleteVoteByCreator", call -> {
			Vote v = votes.get(call.args().i64(0));
			if (v == null) {
				return Body.code(NO_VOTE);
			}
			if (!isCreator(v, TaskSrvModule.me(call))) {
				return Body.code(NOT_CREATOR);
			}
			votes.remove(v.id);
			return Body.code(0);
		});
		server.register("VoteSrv", "deleteVoteByAtt", call -> {
			Vote v = votes.get(call.args().i64(0));
			if (v == null) {
				return Body.code(NO_VOTE);
			}
			v.removed.add(TaskSrvModule.me(call));
			return Body.code(0);
		});
		server.register("VoteSrv", "getVoteInfo", call -> {
			Vote v = find(call);
			if (v == null) {
				return Body.code(NO_VOTE);
			}
			String me = TaskSrvModule.me(call);
			v.opened.add(me);
			VoteDetail d = new VoteDetail();
			d.setVoteId(v.id);
			d.setVoteParam(v.info.getVoteParam());
			d.setOptions(options(v));
			d.setCreator(v.info.getCreator());
			d.setVoteStatus(status(v));
			d.setUserStatus(userStatus(v, me));
			d.setAttenderCounts(attenders(v).size());
			d.setVoterCounts(v.choices.size());
			d.setOptType(v.info.getOptType());
			List<Integer> mine = v.choices.get(me);
			d.setMyOptions(mine == null ? new ArrayList<Integer>() : new ArrayList<Integer>(mine));
			return new Body().struct(d).build(0);
		});
		server.register("VoteSrv", "makeASelection", call -> {
			Vote v = find(call);
			if (v == null) {
				return Body.code(NO_VOTE);
			}
			if (status(v) == 1) {
				return Body.code(ENDED);
			}
			String me = TaskSrvModule.me(call);
			if (v.choices.containsKey(me)) {
				return Body.code(VOTED);
			}
			List<Integer> picked = new ArrayList<Integer>();
			for (Object o : call.args().list(1)) {
				picked.add(((Number) o).intValue());
			}
			int min = Math.max(1, v.info.getVoteParam().getMinSelectCount());
			int max = Math.max(min, v.info.getVoteParam().getOptCanBeSelected());
			if (picked.size() < min || picked.size() > max) {
				return Body.code(BAD_COUNT);
			}
			synchronized (v) {
				v.choices.put(me, picked);
			}
			return Body.code(0);
		});
		server.register("VoteSrv", "getSingleOptResult", call -> {
			Vote v = find(call);
			if (v == null) {
				return Body.code(NO_VOTE);
			}
			int option = call.args().i32(1);
			List<VoteUser> users = new ArrayList<VoteUser>();
			synchronized (v) {
				for (Map.Entry<String, List<Integer>> e : v.choices.entrySet()) {
					if (e.getValue().contains(option)) {
						users.add(user(v, e.getKey(), call.server));
					}
				}
			}
			return new Body().list(users).build(0);
		});
		server.register("VoteSrv", "getTheAttendersByAtt", call -> {
			Vote v = find(call);
			if (v == null) {
				return Body.code(NO_VOTE);
			}
			List<VoteUser> voted = new ArrayList<VoteUser>();
			synchronized (v) {
				for (String uid : v.choices.keySet()) {
					voted.add(user(v, uid, call.server));
				}
			}
			return new Body().list(voted).build(0);
		});
		server.register("VoteSrv", "getTheAttendersByCreator", call -> {
			Vote v = find(call);
			if (v == null) {
				return Body.code(NO_VOTE);
			}
			if (!isCreator(v, TaskSrvModule.me(call))) {
				return Body.code(NOT_CREATOR);
			}
			List<VoteUser> voted = new ArrayList<VoteUser>();
			List<VoteUser> notVoted = new ArrayList<VoteUser>();
			synchronized (v) {
				for (VoteUser u : attenders(v)) {
					(v.choices.containsKey(u.getUid()) ? voted : notVoted).add(u);
				}
			}
			return new Body().list(voted).list(notVoted).build(0);
		});
		server.register("VoteSrv", "exportVoteInfo", call -> {
			Vote v = find(call);
			if (v == null) {
				return Body.code(NO_VOTE);
			}
			return new Body().str("vote/export/" + v.id + ".xls").str("stub-key-" + v.id).str("").build(0);
		});
	}

	private Vote find(Call call) throws PackException {
		return votes.get(call.args().i64(0));
	}

	private static boolean isCreator(Vote v, String uid) {
		return v.info.getCreator() != null && uid != null && uid.equals(v.info.getCreator().getUid());
	}

	private static List<VoteUser> attenders(Vote v) {
		List<VoteUser> list = new ArrayList<VoteUser>();
		if (v.info.getVoteParam().getIsCreatorIncluded() && v.info.getCreator() != null) {
			list.add(v.info.getCreator());
		}
		for (VoteUser u : v.info.getAttenders()) {
			if (!isCreator(v, u.getUid())) {
				list.add(u);
			}
		}
		return list;
	}

	private static boolean sees(Vote v, String uid) {
		if (v.removed.contains(uid)) {
			return false;
		}
		if (isCreator(v, uid)) {
			return true;
		}
		for (VoteUser u : v.info.getAttenders()) {
			if (uid.equals(u.getUid())) {
				return true;
			}
		}
		return false;
	}

	/** The caller's votes, newest first. */
	private List<Vote> mine(String uid) {
		List<Vote> list = new ArrayList<Vote>();
		for (Vote v : votes.values()) {
			if (sees(v, uid)) {
				list.add(v);
			}
		}
		Collections.sort(list, (x, y) -> Long.compare(y.createTime, x.createTime));
		return list;
	}

	private static int status(Vote v) {
		long end = v.info.getVoteParam().getEndTime();
		return end > 0 && end <= System.currentTimeMillis() ? 1 : 0;
	}

	private static int userStatus(Vote v, String uid) {
		if (v.choices.containsKey(uid)) {
			return 2;
		}
		return v.opened.contains(uid) ? 1 : 0;
	}

	private static VoteUser user(Vote v, String uid, StubServer server) {
		for (VoteUser u : attenders(v)) {
			if (uid.equals(u.getUid())) {
				return u;
			}
		}
		VoteUser u = new VoteUser();
		u.setUid(uid);
		String seed = server.seed().getProperty("user." + uid);
		u.setName(seed == null ? uid : seed.split(",")[0]);
		return u;
	}

	private static ArrayList<SimpVoteOption> options(Vote v) {
		ArrayList<SimpVoteOption> list = new ArrayList<SimpVoteOption>();
		synchronized (v) {
			for (VoteOption o : v.info.getOptions()) {
				SimpVoteOption s = new SimpVoteOption();
				s.setOptionId(o.getOptionId());
				s.setName(o.getName());
				s.setImgUrl(o.getImgUrl());
				long n = 0;
				for (List<Integer> picked : v.choices.values()) {
					if (picked.contains(o.getOptionId())) {
						n++;
					}
				}
				s.setVoterCounts(n);
				list.add(s);
			}
		}
		return list;
	}

	private static VoteOutline outline(Vote v, String me) {
		VoteOutline o = new VoteOutline();
		o.setVoteId(v.id);
		o.setVoteParam(v.info.getVoteParam());
		o.setOptions(options(v));
		o.setCreator(v.info.getCreator());
		o.setVoteStatus(status(v));
		o.setUserStatus(userStatus(v, me));
		o.setVoterCounts(v.choices.size());
		o.setOptType(v.info.getOptType());
		return o;
	}
}
