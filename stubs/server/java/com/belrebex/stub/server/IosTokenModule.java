// Part of the backend stand-in (stubs/server): it stands in for the push center's "IosToken"
// service (a device's push token, the per-chat 消息免打扰 setting).
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.msgstruct.OptMessage;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps each user's push token (uploadDevToken, clearDevToken) and each chat's mute setting
 * (changeUserMuteByMe: cid, mute, top), and hands a changed mute to the user's other sessions as
 * the app's sync message (SingleChat.notifyMsg type 24: OptMessage type 2, status 2 on, 1 off).
 */
public class IosTokenModule implements StubModule {
	private static final int TYPE_SYNC = 24;

	/** uid -> push token. */
	private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	/** uid -> cid -> {mute, top}. */
	private final Map<String, Map<String, boolean[]>> flags = new ConcurrentHashMap<String, Map<String, boolean[]>>();

	@Override
	public void register(final StubServer server) {
		final ImStore im = ImStore.of(server);
		server.register("IosToken", "uploadDevToken", call -> {
			tokens.put(im.me(call), call.args().str(0));
			return Body.code(0);
		});
		server.register("IosToken", "clearDevToken", call -> {
			tokens.remove(im.me(call));
			return Body.code(0);
		});
		server.register("IosToken", "changeUserMuteByMe", call -> {
			Args args = call.args();
			String me = im.me(call);
			flags.putIfAbsent(me, new ConcurrentHashMap<String, boolean[]>());
			flags.get(me).put(args.str(0), new boolean[] { args.bool(1), args.bool(2) });
			server.log(me + " sets chat " + args.str(0) + (args.bool(1) ? " muted" : " not muted"));
			OptMessage sync = new OptMessage();
			sync.setType(2);
			sync.setStatus(args.bool(1) ? 2 : 1);
			sync.setChatUid(args.str(0));
			sync.setChatName("");
			for (Session s : server.sessions()) {
				if (s != call.session && me.equals(s.userId())) {
					try {
						s.push("SingleChat", "notifyMsg",
								ImStore.singleNotify(me, TYPE_SYNC, PackBuffer.pack(sync), false, 0, System.currentTimeMillis(), false));
					} catch (IOException e) {
						// the other session closed
					}
				}
			}
			return Body.code(0);
		});
	}
}
