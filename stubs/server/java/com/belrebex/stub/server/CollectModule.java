// Part of the backend stand-in (stubs/server): it stands in for the backend's "Collect" service.
package com.belrebex.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.belrebex.protocol.collect.CollectInfo;

/**
 * Each user's favourites: addInfo/addInfos keep an item (one per uniqueId, stamped now when it
 * carries no time), getData lists those collected in the time range, delInfo and clearAllInfo
 * remove them. The seed's collect.N=fromUid|fromName|contentType|content lines are the account's.
 */
public class CollectModule implements StubModule {
	private final Map<String, List<CollectInfo>> byUser = new ConcurrentHashMap<String, List<CollectInfo>>();

	private List<CollectInfo> of(Call call) {
		return byUser.computeIfAbsent(TaskSrvModule.me(call), k -> new CopyOnWriteArrayList<CollectInfo>());
	}

	private static void keep(List<CollectInfo> list, CollectInfo info) {
		for (CollectInfo c : list) {
			if (c.getUniqueId() != null && c.getUniqueId().equals(info.getUniqueId())) {
				list.remove(c);
			}
		}
		if (info.getCollectTime() == 0) {
			info.setCollectTime(System.currentTimeMillis());
		}
		list.add(0, info);
	}

	@Override
	public void register(final StubServer server) {
		for (String k : new java.util.TreeSet<String>(server.seed().stringPropertyNames())) {
			if (k.startsWith("collect.")) {
				String[] fields = server.seed().getProperty(k).split("\\|", 4);
				CollectInfo info = new CollectInfo();
				info.setUid(fields[0]);
				info.setName(fields[1]);
				info.setUniqueId(k);
				info.setContentType(Integer.parseInt(fields[2]));
				info.setContent(fields[3]);
				keep(byUser.computeIfAbsent(server.seed().getProperty("account.userId"), u -> new CopyOnWriteArrayList<CollectInfo>()), info);
			}
		}
		server.register("Collect", "getData", call -> {
			long from = call.args().i64(0);
			long to = call.args().i64(1);
			List<CollectInfo> found = new ArrayList<CollectInfo>();
			for (CollectInfo c : of(call)) {
				if (c.getCollectTime() >= from && c.getCollectTime() <= to) {
					found.add(c);
				}
			}
			// the client reads the trailing bytes field under tag 1: an empty one is the single
			// byte 0, which is how a false bool is written
			return new Body().list(found).bool(false).build(0);
		});
		server.register("Collect", "addInfo", call -> {
			keep(of(call), call.args().struct(0, new CollectInfo()));
			return Body.code(0);
		});
		server.register("Collect", "addInfos", call -> {
			for (Object o : call.args().list(0)) {
				keep(of(call), ((Args.Struct) o).as(new CollectInfo()));
			}
			return Body.code(0);
		});
		server.register("Collect", "delInfo", call -> {
			String id = call.args().str(0);
			for (CollectInfo c : of(call)) {
				if (id != null && id.equals(c.getUniqueId())) {
					of(call).remove(c);
				}
			}
			return Body.code(0);
		});
		server.register("Collect", "clearAllInfo", call -> {
			of(call).clear();
			return Body.code(0);
		});
	}
}
