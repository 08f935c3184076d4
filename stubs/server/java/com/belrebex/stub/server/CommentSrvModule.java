// Part of the backend stand-in (stubs/server): it stands in for the backend's "CommentSrv" service.
package com.belrebex.stub.server;

import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.protocol.commentstruct.CommentUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Comments on business objects (bizName + objId), kept in memory: add (the server sets the id,
 * time and author and answers the stored comment), list (oldest first when asc, else newest first),
 * delete by comment id (only its author; 403 otherwise, 404 for an unknown id).
 */
public class CommentSrvModule implements StubModule {
	private final Map<String, List<CommentInfo>> comments = new ConcurrentHashMap<String, List<CommentInfo>>();
	private final AtomicLong ids = new AtomicLong(9000);

	@Override
	public void register(final StubServer server) {
		final ImStore store = ImStore.of(server);
		server.register("CommentSrv", "addComment", call -> {
			Args args = call.args();
			String me = store.me(call);
			CommentInfo commentInfo = args.struct(3, new CommentInfo());
			commentInfo.setCommentId(ids.incrementAndGet());
			commentInfo.setCommentTime(System.currentTimeMillis());
			CommentUser from = new CommentUser();
			from.setUid(me);
			from.setName(store.nameOf(me));
			commentInfo.setFromUser(from);
			commentInfo.setStatus(0);
			if (commentInfo.getContent() == null) {
				commentInfo.setContent("");
			}
			list(args.str(0), args.i32(1)).add(commentInfo);
			return new Body().struct(commentInfo).build(0);
		});
		server.register("CommentSrv", "getCommentList", call -> {
			Args args = call.args();
			List<CommentInfo> all;
			List<CommentInfo> list = list(args.str(0), args.i32(1));
			synchronized (list) {
				all = new ArrayList<CommentInfo>(list);
			}
			// asc true is the default, which the app's packer leaves out
			if (args.get(2) != null && !args.bool(2)) {
				Collections.reverse(all);
			}
			return new Body().list(all).build(0);
		});
		server.register("CommentSrv", "delComment", call -> {
			Args args = call.args();
			String me = store.me(call);
			List<CommentInfo> list = list(args.str(0), args.i32(1));
			synchronized (list) {
				for (int i = 0; i < list.size(); i++) {
					CommentInfo commentInfo = list.get(i);
					if (commentInfo.getCommentId() == args.i64(2)) {
						if (commentInfo.getFromUser() != null && !me.equals(commentInfo.getFromUser().getUid())) {
							return Body.code(403);
						}
						list.remove(i);
						return Body.code(0);
					}
				}
			}
			return Body.code(404);
		});
	}

	private List<CommentInfo> list(String biz, int objId) {
		String key = biz + "/" + objId;
		List<CommentInfo> list = comments.get(key);
		if (list == null) {
			list = Collections.synchronizedList(new ArrayList<CommentInfo>());
			List<CommentInfo> old = ((ConcurrentHashMap<String, List<CommentInfo>>) comments).putIfAbsent(key, list);
			if (old != null) {
				list = old;
			}
		}
		return list;
	}
}
