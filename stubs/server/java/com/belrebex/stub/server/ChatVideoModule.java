// Part of the backend stand-in (stubs/server): a colleague's chat video, kept in the IM store (ImStore) as
// SingleChat would keep it.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.msgstruct.ImMessage;

import java.util.Properties;

/**
 * Videos colleagues sent in one-to-one chats, from the seed: chat.video.N=from|to|video url|cover url|seconds
 * (HOST: the stand-in's host). Each is an unread video message (ImMessage type 35) of the chat.
 */
public class ChatVideoModule implements StubModule {

	@Override
	public void register(StubServer server) {
		Properties seed = server.seed();
		ImStore store = ImStore.of(server);
		for (int i = 1; seed.getProperty("chat.video." + i) != null; i++) {
			String[] fields = seed.getProperty("chat.video." + i).replace("HOST", server.advertisedHost()).split("\\|", -1);
			ImMessage im = new ImMessage();
			im.setType(35);
			im.setUserName(store.nameOf(fields[0]));
			im.setMessage(new byte[0]);
			im.setExtdata(("{\"vedioUrl\":\"" + fields[2] + "\",\"pictureUrl\":\"" + fields[3] + "\",\"duration\":" + fields[4]
					+ ",\"width\":240,\"height\":160}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
			ImStore.Msg msg = new ImStore.Msg();
			msg.id = store.nextMsgId();
			msg.from = fields[0];
			msg.to = fields[1];
			msg.type = SingleChatModule.TYPE_NORMAL;
			msg.time = System.currentTimeMillis() - 600000L;
			im.setSeqId(msg.time + i); // in ms, as the app numbers its own messages (older pages are read by seqId)
			msg.content = PackBuffer.pack(im);
			store.single(fields[0], fields[1]).add(msg);
			store.addUnread(fields[1], fields[0]);
		}
	}
}
