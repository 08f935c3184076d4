// Part of the backend stand-in (stubs/server): it stands in for the backend's "PublicEmail" key/value service.
package com.belrebex.stub.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A per-user key/value store (getValue/setValue): the mail screens keep the bound mail addresses
 * and each org's mail address in it.
 */
public class PublicEmailModule implements StubModule {
	private final Map<String, String> values = new ConcurrentHashMap<String, String>();

	@Override
	public void register(final StubServer server) {
		server.register("PublicEmail", "setValue", call -> {
			values.put(user(call, server) + "|" + call.args().str(0), call.args().str(1));
			return Body.code(0);
		});
		server.register("PublicEmail", "getValue", call -> {
			String value = values.get(user(call, server) + "|" + call.args().str(0));
			return new Body().str(value == null ? "" : value).bool(false).build(0);
		});
	}

	private static String user(Call call, StubServer server) {
		String uid = call.session == null ? null : call.session.userId();
		return uid != null ? uid : server.seed().getProperty("account.userId");
	}
}
