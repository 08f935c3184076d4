// Part of the backend stand-in (stubs/server): it stands in for the backend's "FriendCenter" and
// "ContactsMatching" services.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.contactsmatching.MatchingPeople;
import com.belrebex.protocol.friendcenter.FriendInfo;
import com.belrebex.protocol.friendcenter.FriendRequestInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Friends of the seeded users: look a user up by mobile (an unknown number answers empty ids),
 * ask for a friendship (the request waits for the other user, who is told by the push
 * FriendCenter.notifyModify), accept one (both become friends; both are told), remove a friend,
 * the caller's friends and pending requests. ContactsMatching: the numbers the app uploads that
 * belong to seeded users come back as matched, the rest as unmatched. Seed friend.N=a,b and
 * friendRequest.N=from,to,text (ImStore).
 */
public class FriendCenterModule implements StubModule {

	@Override
	public void register(final StubServer server) {
		final ImStore store = ImStore.of(server);
		final Map<String, List<String>> uploaded = new ConcurrentHashMap<String, List<String>>();

		server.register("FriendCenter", "searchMobile", call -> {
			String uid = store.uidOfMobile(call.args().str(0));
			return new Body().str(uid == null ? "" : uid).str(uid == null ? "" : store.nameOf(uid)).build(0);
		});
		server.register("FriendCenter", "isMobileRegister", call ->
				new Body().bool(store.uidOfMobile(call.args().str(0)) != null).build(0));
		server.register("FriendCenter", "getUserName", call -> {
			String uid = call.args().str(0);
			return new Body().str(store.isUser(uid) ? store.nameOf(uid) : "").build(0);
		});
		server.register("FriendCenter", "addFriend", call -> {
			Args args = call.args();
			String me = store.me(call);
			String to = args.str(0);
			if (to == null || to.isEmpty()) {
				to = store.uidOfMobile(args.str(1));
			}
			if (to == null || to.equals(me)) {
				return Body.code(-1);
			}
			if (ImStore.setOf(store.friends, me).contains(to)) {
				return Body.code(0);
			}
			synchronized (store.requests) {
				for (int i = store.requests.size() - 1; i >= 0; i--) {
					ImStore.Request request = store.requests.get(i);
					if (request.from.equals(me) && request.to.equals(to)) {
						store.requests.remove(i);
					}
				}
				ImStore.Request friendRequest = new ImStore.Request();
				friendRequest.from = me;
				friendRequest.to = to;
				friendRequest.content = args.str(5) == null ? "" : args.str(5);
				friendRequest.source = args.str(6) == null ? "" : args.str(6);
				friendRequest.time = System.currentTimeMillis();
				store.requests.add(friendRequest);
			}
			store.friendVersion.incrementAndGet();
			notifyModify(store, to, me);
			return Body.code(0);
		});
		server.register("FriendCenter", "acceptFriend", call -> {
			String me = store.me(call);
			String from = call.args().str(0);
			if (from == null || from.isEmpty()) {
				from = store.uidOfMobile(call.args().str(1));
			}
			if (from == null) {
				return Body.code(-1);
			}
			synchronized (store.requests) {
				for (int i = store.requests.size() - 1; i >= 0; i--) {
					ImStore.Request request = store.requests.get(i);
					if ((request.from.equals(from) && request.to.equals(me)) || (request.from.equals(me) && request.to.equals(from))) {
						store.requests.remove(i);
					}
				}
			}
			store.befriend(me, from);
			notifyModify(store, from, me);
			notifyModify(store, me, from);
			return new Body().i64(store.friendVersion.get()).build(0);
		});
		server.register("FriendCenter", "removeFriend", call -> {
			String me = store.me(call);
			String other = call.args().str(0);
			ImStore.setOf(store.friends, me).remove(other);
			ImStore.setOf(store.friends, other).remove(me);
			store.friendVersion.incrementAndGet();
			notifyModify(store, other, me);
			return new Body().i64(store.friendVersion.get()).build(0);
		});
		server.register("FriendCenter", "getFriendData", call -> {
			String me = store.me(call);
			List<FriendInfo> list = new ArrayList<FriendInfo>();
			for (String uid : new ArrayList<String>(ImStore.setOf(store.friends, me))) {
				FriendInfo friendInfo = new FriendInfo();
				friendInfo.setUid(uid);
				friendInfo.setMobile(store.mobileOf(uid));
				friendInfo.setName(store.nameOf(uid));
				friendInfo.setSponsor(false);
				list.add(friendInfo);
			}
			return new Body().list(list).emptyList(PackBuffer.TYPE_STRUCT).i64(store.friendVersion.get()).bool(false).build(0);
		});
		server.register("FriendCenter", "getRequestData", call -> {
			String me = store.me(call);
			List<FriendRequestInfo> list = new ArrayList<FriendRequestInfo>();
			List<String> clients = new ArrayList<String>();
			synchronized (store.requests) {
				for (ImStore.Request r : store.requests) {
					if (!r.to.equals(me)) {
						continue;
					}
					FriendRequestInfo friendRequestInfo = new FriendRequestInfo();
					friendRequestInfo.setUid(r.from);
					friendRequestInfo.setMobile(store.mobileOf(r.from));
					friendRequestInfo.setName(store.nameOf(r.from));
					friendRequestInfo.setGmtTime(r.time);
					friendRequestInfo.setSource(r.source == null ? "" : r.source);
					friendRequestInfo.setContent(r.content == null ? "" : r.content);
					friendRequestInfo.setOrgName("");
					list.add(friendRequestInfo);
					clients.add(r.source == null ? "" : r.source);
				}
			}
			Body body = new Body().list(list);
			body = clients.isEmpty() ? body.emptyList(PackBuffer.TYPE_STRING) : body.list(clients);
			return body.i64(store.friendVersion.get()).bool(false).build(0);
		});

		server.register("ContactsMatching", "uploadContacts", call -> {
			List<String> numbers = new ArrayList<String>();
			for (Object o : call.args().list(0)) {
				numbers.add(String.valueOf(o));
			}
			uploaded.put(store.me(call), numbers);
			return Body.code(0);
		});
		server.register("ContactsMatching", "getMatchingPeople", call -> {
			String me = store.me(call);
			List<MatchingPeople> matched = new ArrayList<MatchingPeople>();
			List<MatchingPeople> unmatched = new ArrayList<MatchingPeople>();
			List<String> numbers = uploaded.get(me);
			if (numbers != null) {
				for (String n : numbers) {
					String uid = store.uidOfMobile(n);
					MatchingPeople people = new MatchingPeople();
					people.setMobile(n);
					people.setUid(uid == null ? "" : uid);
					if (uid != null && !uid.equals(me)) {
						matched.add(people);
					} else if (uid == null) {
						unmatched.add(people);
					}
				}
			}
			Body body = new Body().i32(0);
			body = matched.isEmpty() ? body.emptyList(PackBuffer.TYPE_STRUCT) : body.list(matched);
			body = unmatched.isEmpty() ? body.emptyList(PackBuffer.TYPE_STRUCT) : body.list(unmatched);
			return body.build(0);
		});
	}

	/** Tells user (if connected) that who changed a friendship or request. */
	private static void notifyModify(ImStore store, String user, String who) {
		store.pushTo(user, "FriendCenter", "notifyModify",
				new Body().i32((int) store.friendVersion.get()).str(who).buildArgs());
	}
}
