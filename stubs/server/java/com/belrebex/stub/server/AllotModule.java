// Part of the backend stand-in (stubs/server): it stands in for the AACE dispatch (allot) server.
package com.belrebex.stub.server;

import com.belrebex.component.aace.client.AceUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The dispatch server's service "Allot": getServer answers AceManager with this server's own
 * address (and the transport key, when the seed sets one); queryUsers lists the seed account of
 * a phone number for AceClient.
 */
public class AllotModule implements StubModule {
	@Override
	public void register(final StubServer server) {
		server.register("Allot", "getServer", new ServiceHandler() {
			@Override
			public byte[] handle(Call call) {
				return new Body().str(server.advertisedHost()).i32(server.port()).bytes(server.transportKey()).build(0);
			}
		});
		server.register("Allot", "queryUsers", new ServiceHandler() {
			@Override
			public byte[] handle(Call call) throws com.belrebex.component.aace.packer.PackException {
				String phone = call.args().str(0);
				List<AceUser> users = new ArrayList<AceUser>();
				if (phone != null && phone.equals(server.seed().getProperty("account.phone"))) {
					AceUser user = new AceUser();
					user.setName(server.seed().getProperty("org.name"));
					user.setHost(server.advertisedHost());
					user.setPort(server.port());
					user.setExtra(-1);
					user.setUserId(server.seed().getProperty("account.userId"));
					user.setPassword("");
					users.add(user);
				}
				Body body = new Body().str(users.isEmpty() ? "" : "ok");
				body = users.isEmpty() ? body.emptyList((byte) 6) : body.list(users);
				return body.build(0);
			}
		});
	}
}
