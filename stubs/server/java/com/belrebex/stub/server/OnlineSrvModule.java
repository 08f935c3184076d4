// Part of the backend stand-in (stubs/server): it stands in for the backend's "OnlineSrv" service,
// the app's chat with id 10003 (ConversationDataManager, ConversationImpl): its unread count and
// history.
package com.belrebex.stub.server;

import java.util.List;

/**
 * The chat of the signed-in user with 10003, as the IM modules keep it (ImStore): getUnreadMsgCount
 * counts its unread messages, clearUnreadMsgCount marks them read, getSingleMsg(seqId, count)
 * pages it, newest first, before seqId (0: the newest).
 */
public class OnlineSrvModule implements StubModule {
	static final String CHAT = "10003";

	@Override
	public void register(final StubServer server) {
		final ImStore store = ImStore.of(server);
		server.register("OnlineSrv", "getUnreadMsgCount", call -> {
			Integer unread = store.unreadOf(store.me(call)).get(CHAT);
			return new Body().i32(unread == null ? 0 : unread).build(0);
		});
		server.register("OnlineSrv", "clearUnreadMsgCount", call -> {
			store.clearUnread(store.me(call), CHAT);
			return Body.code(0);
		});
		server.register("OnlineSrv", "getSingleMsg", call -> {
			String me = store.me(call);
			boolean[] more = new boolean[1];
			List<ImStore.Msg> page = ImStore.page(store.single(me, CHAT), call.args().i64(0), call.args().i32(1), more);
			return new Body().list(OfflineMsgModule.records(page, me, CHAT)).bool(more[0]).build(0);
		});
	}
}
