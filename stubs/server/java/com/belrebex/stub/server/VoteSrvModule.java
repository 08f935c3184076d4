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
			Args args = call.args();
			Vote vote = new Vote();
			vote.id = ids.incrementAndGet();
			vote.orgId = args.i64(0);
			vote.info = args.struct(2, new VoteBasicInfo());
			vote.createTime = System.currentTimeMillis();
			vote.info.getVoteParam().setCreateTime(vote.createTime);
			if (vote.info.getAttenders() == null) {
				vote.info.setAttenders(new ArrayList<VoteUser>());
			}
			int count = 0;
			for (VoteOption o : vote.info.getOptions()) {
				count++;
				if (o.getOptionId() == 0) {
					o.setOptionId(count);
				}
			}
			vote.opened.add(TaskSrvModule.me(call));
			votes.put(vote.id, vote);
			return new Body().i64(vote.id).i64(vote.createTime).build(0);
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
			Args args = call.args();
			String me = TaskSrvModule.me(call);
			List<VoteOutline> all = new ArrayList<VoteOutline>();
			for (Vote v : mine(me)) {
				if (status(v) == 1) {
					all.add(outline(v, me));
				}
			}
			int start = Math.max(0, args.i32(0));
			int end = Math.min(all.size(), start + Math.max(0, args.i32(1)));
			return new Body().list(start < end ? all.subList(start, end) : new ArrayList<VoteOutline>()).build(0);
		});
		server.register("VoteSrv", "deleteVoteByCreator", call -> {
			Vote vote = votes.get(call.args().i64(0));
			if (vote == null) {
				return Body.code(NO_VOTE);
			}
			if (!isCreator(vote, TaskSrvModule.me(call))) {
				return Body.code(NOT_CREATOR);
			}
			votes.remove(vote.id);
			return Body.code(0);
		});
		server.register("VoteSrv", "deleteVoteByAtt", call -> {
			Vote vote = votes.get(call.args().i64(0));
			if (vote == null) {
				return Body.code(NO_VOTE);
			}
			vote.removed.add(TaskSrvModule.me(call));
			return Body.code(0);
		});
		server.register("VoteSrv", "getVoteInfo", call -> {
			Vote vote = find(call);
			if (vote == null) {
				return Body.code(NO_VOTE);
			}
			String me = TaskSrvModule.me(call);
			vote.opened.add(me);
			VoteDetail detail = new VoteDetail();
			detail.setVoteId(vote.id);
			detail.setVoteParam(vote.info.getVoteParam());
			detail.setOptions(options(vote));
			detail.setCreator(vote.info.getCreator());
			detail.setVoteStatus(status(vote));
			detail.setUserStatus(userStatus(vote, me));
			detail.setAttenderCounts(attenders(vote).size());
			detail.setVoterCounts(vote.choices.size());
			detail.setOptType(vote.info.getOptType());
			List<Integer> mine = vote.choices.get(me);
			detail.setMyOptions(mine == null ? new ArrayList<Integer>() : new ArrayList<Integer>(mine));
			return new Body().struct(detail).build(0);
		});
		server.register("VoteSrv", "makeASelection", call -> {
			Vote vote = find(call);
			if (vote == null) {
				return Body.code(NO_VOTE);
			}
			if (status(vote) == 1) {
				return Body.code(ENDED);
			}
			String me = TaskSrvModule.me(call);
			if (vote.choices.containsKey(me)) {
				return Body.code(VOTED);
			}
			List<Integer> picked = new ArrayList<Integer>();
			for (Object o : call.args().list(1)) {
				picked.add(((Number) o).intValue());
			}
			int min = Math.max(1, vote.info.getVoteParam().getMinSelectCount());
			int max = Math.max(min, vote.info.getVoteParam().getOptCanBeSelected());
			if (picked.size() < min || picked.size() > max) {
				return Body.code(BAD_COUNT);
			}
			synchronized (vote) {
				vote.choices.put(me, picked);
			}
			return Body.code(0);
		});
		server.register("VoteSrv", "getSingleOptResult", call -> {
			Vote vote = find(call);
			if (vote == null) {
				return Body.code(NO_VOTE);
			}
			int option = call.args().i32(1);
			List<VoteUser> users = new ArrayList<VoteUser>();
			synchronized (vote) {
				for (Map.Entry<String, List<Integer>> e : vote.choices.entrySet()) {
					if (e.getValue().contains(option)) {
						users.add(user(vote, e.getKey(), call.server));
					}
				}
			}
			return new Body().list(users).build(0);
		});
		server.register("VoteSrv", "getTheAttendersByAtt", call -> {
			Vote vote = find(call);
			if (vote == null) {
				return Body.code(NO_VOTE);
			}
			List<VoteUser> voted = new ArrayList<VoteUser>();
			synchronized (vote) {
				for (String uid : vote.choices.keySet()) {
					voted.add(user(vote, uid, call.server));
				}
			}
			return new Body().list(voted).build(0);
		});
		server.register("VoteSrv", "getTheAttendersByCreator", call -> {
			Vote vote = find(call);
			if (vote == null) {
				return Body.code(NO_VOTE);
			}
			if (!isCreator(vote, TaskSrvModule.me(call))) {
				return Body.code(NOT_CREATOR);
			}
			List<VoteUser> voted = new ArrayList<VoteUser>();
			List<VoteUser> notVoted = new ArrayList<VoteUser>();
			synchronized (vote) {
				for (VoteUser u : attenders(vote)) {
					(vote.choices.containsKey(u.getUid()) ? voted : notVoted).add(u);
				}
			}
			return new Body().list(voted).list(notVoted).build(0);
		});
		server.register("VoteSrv", "exportVoteInfo", call -> {
			Vote vote = find(call);
			if (vote == null) {
				return Body.code(NO_VOTE);
			}
			return new Body().str("vote/export/" + vote.id + ".xls").str("stub-key-" + vote.id).str("").build(0);
		});
	}

	private Vote find(Call call) throws PackException {
		return votes.get(call.args().i64(0));
	}

	private static boolean isCreator(Vote vote, String uid) {
		return vote.info.getCreator() != null && uid != null && uid.equals(vote.info.getCreator().getUid());
	}

	private static List<VoteUser> attenders(Vote vote) {
		List<VoteUser> list = new ArrayList<VoteUser>();
		if (vote.info.getVoteParam().getIsCreatorIncluded() && vote.info.getCreator() != null) {
			list.add(vote.info.getCreator());
		}
		for (VoteUser u : vote.info.getAttenders()) {
			if (!isCreator(vote, u.getUid())) {
				list.add(u);
			}
		}
		return list;
	}

	private static boolean sees(Vote vote, String uid) {
		if (vote.removed.contains(uid)) {
			return false;
		}
		if (isCreator(vote, uid)) {
			return true;
		}
		for (VoteUser u : vote.info.getAttenders()) {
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

	private static int status(Vote vote) {
		long end = vote.info.getVoteParam().getEndTime();
		return end > 0 && end <= System.currentTimeMillis() ? 1 : 0;
	}

	private static int userStatus(Vote vote, String uid) {
		if (vote.choices.containsKey(uid)) {
			return 2;
		}
		return vote.opened.contains(uid) ? 1 : 0;
	}

	private static VoteUser user(Vote vote, String uid, StubServer server) {
		for (VoteUser u : attenders(vote)) {
			if (uid.equals(u.getUid())) {
				return u;
			}
		}
		VoteUser user = new VoteUser();
		user.setUid(uid);
		String seed = server.seed().getProperty("user." + uid);
		user.setName(seed == null ? uid : seed.split(",")[0]);
		return user;
	}

	private static ArrayList<SimpVoteOption> options(Vote vote) {
		ArrayList<SimpVoteOption> list = new ArrayList<SimpVoteOption>();
		synchronized (vote) {
			for (VoteOption o : vote.info.getOptions()) {
				SimpVoteOption simpVoteOption = new SimpVoteOption();
				simpVoteOption.setOptionId(o.getOptionId());
				simpVoteOption.setName(o.getName());
				simpVoteOption.setImgUrl(o.getImgUrl());
				long count = 0;
				for (List<Integer> picked : vote.choices.values()) {
					if (picked.contains(o.getOptionId())) {
						count++;
					}
				}
				simpVoteOption.setVoterCounts(count);
				list.add(simpVoteOption);
			}
		}
		return list;
	}

	private static VoteOutline outline(Vote vote, String me) {
		VoteOutline voteOutline = new VoteOutline();
		voteOutline.setVoteId(vote.id);
		voteOutline.setVoteParam(vote.info.getVoteParam());
		voteOutline.setOptions(options(vote));
		voteOutline.setCreator(vote.info.getCreator());
		voteOutline.setVoteStatus(status(vote));
		voteOutline.setUserStatus(userStatus(vote, me));
		voteOutline.setVoterCounts(vote.choices.size());
		voteOutline.setOptType(vote.info.getOptType());
		return voteOutline;
	}
}
