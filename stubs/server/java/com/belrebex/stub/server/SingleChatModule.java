// Part of the backend stand-in (stubs/server): it stands in for the backend's "SingleChat" service.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.protocol.msgstruct.AckMessage;
import com.belrebex.protocol.msgstruct.AckSingleMsg;
import com.belrebex.protocol.msgstruct.ImMessage;

import java.util.List;

/**
 * One-to-one messages: sendMsg stores the message (all types but 2, the delivery/read receipts)
 * and pushes it to the peer's sessions as SingleChat.notifyMsg (with the sender as peer id);
 * ackReadMsg marks messages read and pushes a read receipt (type 2, AckMessage status 2) to their
 * senders; clearUnreadMsgCount resets the caller's unread count of a chat.
 *
 * With im.echo=true a seeded user who has no open session answers a type-1 message with the same
 * content under their own name, and reports a message that asks for a receipt read.
 */
public class SingleChatModule implements StubModule {
	static final int TYPE_NORMAL = 1;
	static final int TYPE_RECEIPT = 2;

	@Override
	public void register(final StubServer server) {
		final ImStore store = ImStore.of(server);
		server.register("SingleChat", "sendMsg", call -> {
			Args args = call.args();
			String me = store.me(call);
			String peer = args.str(0);
			if (peer == null || peer.isEmpty()) {
				return Body.code(-1);
			}
			ImStore.Msg msg = new ImStore.Msg();
			msg.id = store.nextMsgId();
			msg.from = me;
			msg.to = peer;
			msg.type = args.i32(1);
			msg.content = args.bytes(2);
			msg.needAck = args.bool(3);
			msg.bida = args.bool(4);
			msg.time = System.currentTimeMillis();
			if (msg.type != TYPE_RECEIPT) {
				store.single(me, peer).add(msg);
				if (!peer.equals(me)) {
					store.addUnread(peer, me);
				}
				ImStore.setOf(store.deleted, me).remove(peer);
			}
			int reached = peer.equals(me) ? 0
					: store.pushSingle(peer, ImStore.singleNotify(me, msg.type, msg.content, msg.needAck, msg.id, msg.time, msg.bida));
			if (reached == 0 && store.echo && msg.type == TYPE_NORMAL && store.isUser(peer) && !peer.equals(me)
					&& !store.online(peer)) {
				echo(store, peer, me, msg);
			}
			return new Body().i64(msg.id).i64(msg.time).build(0);
		});
		server.register("SingleChat", "ackReadMsg", call -> {
			String me = store.me(call);
			for (Object o : call.args().list(0)) {
				AckSingleMsg ack = ((Args.Struct) o).as(new AckSingleMsg());
				String sender = ack.getUserId();
				if (sender == null || sender.equals(me)) {
					continue;
				}
				store.clearUnread(me, sender);
				ImStore.Msg msg = find(store.single(me, sender), ack.getMsgId());
				if (msg != null) {
					msg.readBy.add(me);
					if (msg.needAck || msg.bida) {
						store.pushSingle(sender, receipt(me, msg.id));
					}
				}
			}
			return Body.code(0);
		});
		server.register("SingleChat", "clearUnreadMsgCount", call -> {
			store.clearUnread(store.me(call), call.args().str(0));
			return Body.code(0);
		});
	}

	static ImStore.Msg find(List<ImStore.Msg> msgs, long id) {
		synchronized (msgs) {
			for (ImStore.Msg m : msgs) {
				if (m.id == id) {
					return m;
				}
			}
		}
		return null;
	}

	/** A read receipt from reader for msgId, as SingleChat.notifyMsg arguments. */
	static byte[] receipt(String reader, long msgId) {
		AckMessage ack = new AckMessage();
		ack.setMsgId(msgId);
		ack.setStatus(2);
		ack.setUserId(reader);
		ack.setCount(0);
		return ImStore.singleNotify(reader, TYPE_RECEIPT, PackBuffer.pack(ack), false, 0, System.currentTimeMillis(), false);
	}

	/** peer answers me with the content of m (re-signed with peer's name), a moment later. */
	private static void echo(final ImStore store, final String peer, final String me, final ImStore.Msg msg) {
		store.later(() -> {
			byte[] content = msg.content;
			ImMessage im = new ImMessage();
			try {
				im.unpackData(new PackBuffer(content));
				im.setUserName(store.nameOf(peer));
				// the answer is a new message of the peer's device, not a copy of the app's own; its seqId (the
				// sender's own id) keeps the app's clock: 300 ms after the app's message
				im.setSeqId(im.getSeqId() + 300);
				content = PackBuffer.pack(im);
			} catch (PackException e) {
				// not an ImMessage: echoed as it came
			}
			ImStore.Msg reply = new ImStore.Msg();
			reply.id = store.nextMsgId();
			reply.from = peer;
			reply.to = me;
			reply.type = TYPE_NORMAL;
			reply.content = content;
			reply.time = System.currentTimeMillis();
			store.single(peer, me).add(reply);
			store.addUnread(me, peer);
			if (msg.needAck || msg.bida) {
				msg.readBy.add(peer);
				store.pushSingle(me, receipt(peer, msg.id));
			}
			store.pushSingle(me, ImStore.singleNotify(peer, TYPE_NORMAL, content, false, reply.id, reply.time, false));
		}, 300);
	}
}
